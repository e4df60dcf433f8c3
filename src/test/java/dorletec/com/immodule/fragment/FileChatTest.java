/*
 * Checks receiving a file message and the file screen's download and open steps. Before each test
 * the server is cleared, u1001 and u1002 become friends, the second device connects as u1002,
 * storage permissions are granted and the docx extension is mapped to the Word MIME type. The
 * second device uploads bytes and sends a type-5 message built from the upload's JSON. The
 * signed-in user taps that message to reach DownLoadFileActivity. After the download, the saved
 * file must equal the uploaded bytes, and its path must be stored on the message both in the chat
 * and in CmeIM. A second click must then start an ACTION_VIEW intent for that path and type.
 */
package dorletec.com.immodule.fragment;

import android.Manifest;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.google.gson.JsonObject;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.DownLoadFileActivity;
import dorletec.com.immodule.CmeIM;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.StandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileChatTest {
    /**
     * Used both to register the docx mapping and as the expected intent type, so the two always
     * match.
     */
    private static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    private OtherDevice lisi;

    @Before
    public void otherUser() throws Exception {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        lisi = OtherDevice.connect("u1002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("docx", DOCX); // the phone knows Word files
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        lisi.closeBlocking();
    }

    @Test
    public void aReceivedFileDownloadsKeepsItsPathAndOpensInAnotherApp() throws Exception {
        // Mixed-script text is encoded as UTF-8 and later compared byte for byte with the
        // downloaded file.
        byte[] report = "季度报告 the quarter in numbers".getBytes("UTF-8");
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");
        JsonObject file = lisi.upload(report, "季度报告.docx");
        // The upload's JSON gets a fileType and is sent as a one-element JSON array as the message
        // content.
        file.addProperty("fileType", "docx");
        lisi.sendSingle("u1001", 5, "[" + file + "]");
        Chats.waitUntil(() -> chat.lastIndexOfType(5) >= 0);
        assertEquals("季度报告.docx", ((TextView) chat.shownRow(chat.lastIndexOfType(5)).findViewById(R.id.tv_file_name)).getText().toString());

        Chats.tap(chat.shownRow(chat.lastIndexOfType(5)).findViewById(R.id.rl_content));
        DownLoadFileActivity download = host.waitFor(DownLoadFileActivity.class, 20000);
        TextView button = download.findViewById(R.id.tv_download);
        assertEquals(download.getString(R.string.start_download), button.getText().toString());
        button.performClick();
        // When the download finishes, the button's label changes from start_download to
        // open_by_other_app, so the test waits on that text.
        Chats.waitUntil(() -> download.getString(R.string.open_by_other_app).equals(button.getText().toString()));

        String path = chat.lastOfType(5).getLocalFilePath();
        assertArrayEquals(report, Files.readAllBytes(new File(path).toPath()));
        // Reading the message back through CmeIM.getMessage shows that the path was stored, not
        // only set on the shown message object.
        assertEquals(path, CmeIM.getMessage(chat.lastOfType(5).getMsgId()).getLocalFilePath());

        button.performClick();
        // The second click on the same button starts the viewer intent, which Robolectric records
        // as the next started activity.
        Intent open = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(path, open.getData().getPath());
        assertEquals(DOCX, open.getType());
    }
}
