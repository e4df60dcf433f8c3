/*
 * Checks video messages in a one-to-one chat. A clip picked from the gallery is uploaded and sent,
 * a clip sent by the other user is downloaded before it plays, and a download that finishes while
 * the player is in the background starts playing only on return. Setup makes the users friends,
 * connects the second device and grants storage, camera and audio permissions. Gallery clips get a
 * duration and a frame through ShadowMediaMetadataRetriever, while received clips are put on the
 * server by the second device in receiveVideo before it sends the message.
 */
package dorletec.com.immodule.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hai.mediapicker.activity.PickerActivity;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.Pictures;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.PlayVideoActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;


import standin.StandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {
    /** what stands for a recorded clip: the player and the picker read it through Robolectric's shadows */
    private static final byte[] CLIP = "....ftypmp42 a short clip".getBytes();
    private OtherDevice lisi;

    @Before
    public void otherUser() throws Exception {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        lisi = OtherDevice.connect("u1002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        lisi.closeBlocking();
    }

    @Test
    public void aVideoFromTheGalleryUploadsArrivesAndPlaysFromItsFile() throws Exception {
        // The clip goes into DCIM/Camera on external storage, where the picker finds it, and its
        // metadata and frame are registered under that exact path.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File clip = Pictures.write(camera, "clip.mp4", CLIP);
        // A duration of 15300 ms comes out as 15 whole seconds: "15" in the message and "00:15" on
        // the row.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15300");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), -1, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");

        chat.more("从相册选择");
        PickerActivity picker = host.waitFor(PickerActivity.class, 20000);
        GridView grid = Chats.find(picker.getWindow().getDecorView(), GridView.class);
        // The first grid cell is built from the adapter and clicked directly rather than taken
        // from laid-out children, and clicking the first TextView under the content root then
        // sends the selection.
        grid.getAdapter().getView(0, null, grid).performClick();
        Chats.find(picker.findViewById(android.R.id.content), TextView.class).performClick();

        Chats.waitUntil(() -> lisi.received("4", "\"contentType\":\"4\"") != null);
        JsonObject video = JsonParser.parseString(lisi.received("4", "\"contentType\":\"4\"").get("content").getAsString()).getAsJsonObject();
        // The server copy must match CLIP byte for byte, and the width must be 512 even though the
        // frame registered for the clip is 640 pixels wide.
        assertEquals("15", video.get("videoDuration").getAsString());
        assertArrayEquals(CLIP, standin.FileApi.file(video.get("videoId").getAsString()));
        assertEquals(512, video.get("width").getAsInt());
        Chats.waitUntil(() -> chat.lastOfType(4).getSendState() == 1);
        assertEquals("00:15", ((TextView) chat.shownRow(chat.lastIndexOfType(4)).findViewById(R.id.tv_video_duration)).getText().toString());

        // A sent video plays from the picked local file, so the player's path equals the gallery
        // clip's path and no download is involved.
        Chats.tap(chat.shownRow(chat.lastIndexOfType(4)).findViewById(R.id.rl_content));
        PlayVideoActivity player = host.waitFor(PlayVideoActivity.class, 20000);
        VideoView view = Chats.find(player.findViewById(R.id.frameLayout), VideoView.class);
        assertEquals(clip.getPath(), shadowOf(view).getVideoPath());
        assertTrue(view.isPlaying());
    }

    @Test
    public void aReceivedVideoIsDownloadedAndPlays() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");
        receiveVideo(chat);

        Chats.tap(chat.shownRow(chat.lastIndexOfType(4)).findViewById(R.id.rl_content));
        PlayVideoActivity player = host.waitFor(PlayVideoActivity.class, 20000);
        VideoView view = Chats.find(player.findViewById(R.id.frameLayout), VideoView.class);
        // The path stays null until the download completes, so the test waits for it and then
        // checks that the file holds the uploaded bytes.
        Chats.waitUntil(() -> shadowOf(view).getVideoPath() != null);
        File downloaded = new File(shadowOf(view).getVideoPath());
        assertArrayEquals(CLIP, Files.readAllBytes(downloaded.toPath()));
        assertTrue(view.isPlaying());
    }

    @Test
    public void aVideoDownloadedWhileThePlayerIsInTheBackgroundPlaysWhenItComesBack() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");
        receiveVideo(chat);
        // Replacing the IO scheduler with a TestScheduler holds any IO work scheduled while the
        // player opens until triggerActions, so the download finishes at a moment the test picks.
        TestScheduler download = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> download);
        try {
            Chats.tap(chat.shownRow(chat.lastIndexOfType(4)).findViewById(R.id.rl_content));
            PlayVideoActivity player = host.waitFor(PlayVideoActivity.class, 20000);
            VideoView view = Chats.find(player.findViewById(R.id.frameLayout), VideoView.class);
            // The player goes to the background before the download is released, and the hook is
            // cleared first so IO work scheduled from here on uses the normal scheduler.
            host.toBackground();
            RxJavaHooks.setOnIOScheduler(null);
            download.triggerActions();
            // Even with the download done and the main looper idle, no path is set while the
            // player is in the background; playback starts only after the host comes back to the
            // foreground.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(view).getVideoPath());

            host.toForeground();
            assertTrue(view.isPlaying());
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    /**
     * Uploads the clip and a 320x240 PNG thumbnail from the second device, then sends a
     * contentType 4 message naming both file ids with an 8-second duration and the matching size.
     * Returns once a type-4 message is listed in the chat.
     */
    private void receiveVideo(Chats chat) throws Exception {
        JsonObject clip = lisi.upload(CLIP, "clip.mp4");
        JsonObject frame = lisi.upload(Pictures.png(320, 240, 0x224466), "clip.jpg");
        JsonObject video = new JsonObject();
        video.addProperty("videoId", clip.get("id").getAsString());
        video.addProperty("videoThumbnailId", frame.get("id").getAsString());
        video.addProperty("videoDuration", "8");
        video.addProperty("width", 320);
        video.addProperty("height", 240);
        lisi.sendSingle("u1001", 4, video.toString());
        Chats.waitUntil(() -> chat.lastIndexOfType(4) >= 0);
    }
}
