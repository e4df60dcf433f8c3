/*
 * Tests picture messaging between u1001 and peer u1002 under Robolectric. It covers sending two
 * gallery pictures, a gallery pick where one file is not an image, and a camera photo. It also
 * covers the full-screen viewer's paging, saving, code reading and all-pictures screen, and saving
 * on a video page. Pictures are real PNG bytes written by the Pictures helper. The peer device
 * uploads files, sends messages and records what reached it. Setup grants storage, camera and
 * audio permissions so no screen stops at a permission prompt.
 */
package dorletec.com.immodule.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.google.gson.JsonObject;
import com.hai.mediapicker.activity.PickerActivity;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.Pictures;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.AllChatPicActivity;
import dorletec.com.immodule.activity.ChatPicScanActivity;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.video.activity.CameraActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;


import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureChatTest {
    /**
     * Peer device for u1002; its frames list and await calls confirm delivery.
     */
    private OtherDevice lisi;

    @Before
    public void otherUser() throws Exception {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        lisi = OtherDevice.connect("u1002");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        lisi.closeBlocking();
    }

    @Test
    public void picturesFromTheGalleryUploadAndArrive() throws Exception {
        // Two PNGs of different sizes go into the public Pictures folder, which the picker then
        // lists as its two items.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Pictures.write(pictures, "red.png", Pictures.png(400, 300, 0xFF0000));
        Pictures.write(pictures, "green.png", Pictures.png(300, 600, 0x00FF00));
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");

        sendBothFromTheGallery(host, chat);

        // Both pictures must reach the peer as content type 2 frames before the first is parsed;
        // its content is a JSON array whose first element's id must name a stored file.
        Chats.waitUntil(() -> lisi.frames.stream().filter(f -> f.toString().contains("\"contentType\":\"2\"")).count() == 2);
        JsonObject first = lisi.await("4", "\"contentType\":\"2\"", 1000);
        assertNotNull(first);
        String content = first.get("content").getAsString();
        String id = com.google.gson.JsonParser.parseString(content).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        assertNotNull(standin.FileApi.file(id));
        // Waiting for state 1 on the newest picture shows the local side also recorded the send as
        // done.
        Chats.waitUntil(() -> chat.lastOfType(2).getSendState() == 1);
        assertEquals(1, chat.lastOfType(2).getSendState());
    }

    @Test
    public void aPictureThatCannotBeReadFailsAndTheOtherOneIsStillSent() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File red = Pictures.write(pictures, "red.png", Pictures.png(400, 300, 0xFF0000));
        // The broken file holds plain text bytes, not an image.
        File broken = Pictures.write(pictures, "broken.png", "half a download".getBytes());
        // as on a phone, a file that holds no picture decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");

        sendBothFromTheGallery(host, chat);

        // Matching by local path ties each state to its file: the readable picture must reach 1
        // and the broken one 2, and the peer still gets a picture message.
        Chats.waitUntil(() -> sendState(chat, red) == 1 && sendState(chat, broken) == 2);
        assertEquals(1, sendState(chat, red));
        assertEquals(2, sendState(chat, broken));
        assertNotNull(lisi.await("4", "\"contentType\":\"2\"", 1000));
    }

    /** Picks the gallery's two pictures and sends them. */
    private static void sendBothFromTheGallery(AppHost host, Chats chat) throws Exception {
        // Opens the picker from the chat's more panel; exactly two grid items are expected, so any
        // extra file in the folder fails here.
        chat.more("从相册选择");
        PickerActivity picker = host.waitFor(PickerActivity.class, 20000);
        GridView grid = Chats.find(picker.getWindow().getDecorView(), GridView.class);
        assertEquals(2, grid.getAdapter().getCount());
        // Each cell view comes straight from the adapter and is clicked without the grid laying
        // out; then the first TextView found under the picker's content view is clicked to finish
        // the pick.
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(1, null, grid).performClick();
        Chats.find(picker.findViewById(android.R.id.content), TextView.class).performClick();
    }

    /**
     * Returns the send state of the message whose local file is this picture, or -1 when no
     * message has that path.
     */
    private static int sendState(Chats chat, File picture) {
        for (ChatMessageBean message : chat.messages()) {
            if (picture.getPath().equals(message.getLocalFilePath())) {
                return message.getSendState();
            }
        }
        return -1;
    }

    @Test
    public void aPhotoFromTheCameraUploadsAndArrives() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");

        chat.more("拍摄");
        CameraActivity camera = host.waitFor(CameraActivity.class, 20000);
        // The photo button starts the capture intent for a result; the test writes a 320 by 240
        // PNG to the output URI the intent names and returns RESULT_OK, as a camera app would.
        camera.findViewById(R.id.tv_take_photo).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            out.write(Pictures.png(320, 240, 0x3366CC));
        }
        shadowOf(camera).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null);
        host.follow(500, null);

        // The photo must reach the peer, and the newest picture message must point at an existing
        // local file.
        assertNotNull(lisi.await("4", "\"contentType\":\"2\"", 20000));
        ChatMessageBean photo = chat.lastOfType(2);
        assertTrue(new File(photo.getLocalFilePath()).isFile());
    }

    @Test
    public void theViewerPagesSavesReadsACodeAndShowsAllPictures() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");
        // The peer uploads a plain image and a code image and sends each as a one-element JSON
        // array; the first must show before the second is sent, so the chat holds them in that
        // order.
        JsonObject plain = lisi.upload(Pictures.png(200, 200, 0xFFCC00), "yellow.png");
        JsonObject code = lisi.upload(Pictures.qr("http://app.example/card?id=u1002"), "code.png");
        lisi.sendSingle("u1001", 2, "[" + plain + "]");
        Chats.waitUntil(() -> chat.messages().stream().filter(m -> m.getType() == 2).count() == 1);
        lisi.sendSingle("u1001", 2, "[" + code + "]");
        Chats.waitUntil(() -> chat.messages().stream().filter(m -> m.getType() == 2).count() == 2);

        // Tapping the newer picture opens the viewer on page 1 of 2.
        Chats.tap(chat.shownRow(chat.lastIndexOfType(2)).findViewById(R.id.rl_content));
        ChatPicScanActivity viewer = host.waitFor(ChatPicScanActivity.class, 20000);
        assertNotNull(viewer);
        android.support.v4.view.ViewPager pages = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        // The long press is made only after the page's image has loaded as a bitmap; the decoded
        // code text then appears as the content argument of a dialog fragment tagged qrcode.
        Chats.waitUntil(() -> shownPhoto(viewer) != null
                && shownPhoto(viewer).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        shownPhoto(viewer).performLongClick();
        Chats.waitUntil(() -> viewer.getSupportFragmentManager().findFragmentByTag("qrcode") != null);
        DialogFragment result = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("qrcode");
        assertEquals("http://app.example/card?id=u1002", result.getArguments().getString("content"));

        // Saving shows a toast made of a fixed prefix plus a path; the part after the prefix must
        // be an existing file under the public Pictures folder.
        viewer.findViewById(R.id.iv_downLoad).performClick();
        Chats.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
        String saved = ShadowToast.getTextOfLatestToast().substring("图片已保存至".length());
        assertTrue(new File(saved).isFile());
        assertTrue(saved.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));

        // The all-pictures screen lists both pictures and shows its time label.
        viewer.findViewById(R.id.iv_all_pic).performClick();
        AllChatPicActivity all = host.waitFor(AllChatPicActivity.class, 20000);
        android.support.v7.widget.RecyclerView grid = all.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, all.findViewById(R.id.tv_time).getVisibility());
    }

    @Test
    public void saveOnAVideoPageOfTheViewerKeepsTheViewerOpen() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");
        // A video message carries ids for an uploaded clip and thumbnail plus a duration; it is
        // sent as type 4 and waited for before the picture, so the viewer holds the video at page
        // 0 and the picture at page 1.
        JsonObject video = new JsonObject();
        video.addProperty("videoId", lisi.upload("....ftypmp42 a short clip".getBytes(), "clip.mp4").get("id").getAsString());
        video.addProperty("videoThumbnailId", lisi.upload(Pictures.png(320, 240, 0x224466), "clip.jpg").get("id").getAsString());
        video.addProperty("videoDuration", "8");
        lisi.sendSingle("u1001", 4, video.toString());
        Chats.waitUntil(() -> chat.lastIndexOfType(4) >= 0);
        lisi.sendSingle("u1001", 2, "[" + lisi.upload(Pictures.png(200, 200, 0xFFCC00), "yellow.png") + "]");
        Chats.waitUntil(() -> chat.lastIndexOfType(2) >= 0);

        Chats.tap(chat.shownRow(chat.lastIndexOfType(2)).findViewById(R.id.rl_content));
        ChatPicScanActivity viewer = host.waitFor(ChatPicScanActivity.class, 20000);
        android.support.v4.view.ViewPager pages = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pages.getCurrentItem());
        // After switching to the video page without animation and pressing save, the viewer must
        // still be the current screen 300 ms later.
        pages.setCurrentItem(0, false);
        viewer.findViewById(R.id.iv_downLoad).performClick();
        host.follow(300, null);
        assertEquals(viewer, host.current());
    }

    /**
     * Returns the image view of the viewer page whose PIC_POSITION argument equals the current
     * page and whose view exists, or null while no such page is attached.
     */
    private static PhotoView shownPhoto(ChatPicScanActivity viewer) {
        android.support.v4.view.ViewPager pages = viewer.findViewById(R.id.viewPager);
        for (android.support.v4.app.Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            if (page instanceof BigPicFragment && page.getView() != null
                    && ((BigPicFragment) page).getArguments().getInt(BigPicFragment.PIC_POSITION) == pages.getCurrentItem()) {
                return page.getView().findViewById(R.id.iv_image);
            }
        }
        return null;
    }
}
