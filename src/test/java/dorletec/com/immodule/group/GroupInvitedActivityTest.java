package dorletec.com.immodule.group;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.zxing.QRUtils;
import com.zenvatra.coreuimodule.base.zxing.ScanActivity;

import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupInvitedActivityTest {

    @After
    public void settle() {
        GroupScreens.settle();
    }

    /**
     * A camera frame (NV21) of the code held up in the middle of the view, turned a quarter to the
     * left as the sensor holds it (the screen shows the preview turned 90 degrees back).
     */
    private static byte[] frame(Bitmap code, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 200);
        int size = Math.min(code.getWidth(), height - 40);
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int pixel = code.getPixel((size - 1 - y) * code.getWidth() / size, x * code.getHeight() / size);
                frame[(top + y) * width + left + x] = (byte) ((((pixel >> 16) & 0xFF) + ((pixel >> 8) & 0xFF) + (pixel & 0xFF)) / 3);
            }
        }
        return frame;
    }

    @Test
    public void anInvitationShowsTheGroupAndJoiningOpensItsChat() throws Exception {
        Store.User owner = GroupScreens.user("张三");
        Store.User other = GroupScreens.user("王五");
        Store.User me = GroupScreens.user("李四");
        Store.Group group = GroupScreens.group("读书会", owner, other);
        GroupScreens.Device wangwu = new GroupScreens.Device(other.id);
        AppHost host = GroupScreens.signIn(me);
        ARouterUtils.getIMARouter().goGroupInvitedActivity(group.id);
        GroupInvitedActivity invited = GroupScreens.shown(host, GroupInvitedActivity.class);
        GroupScreens.until(host, () -> GroupScreens.texts(invited.getWindow().getDecorView()).contains("读书会"));
        assertTrue(GroupScreens.texts(invited.getWindow().getDecorView()).contains("(共2人)"));

        invited.findViewById(R.id.btn_confirm).performClick();
        Intent chat = GroupScreens.chat(host);
        assertEquals(group.id, chat.getStringExtra("conversationId"));
        assertEquals("读书会", chat.getStringExtra("conversationName"));
        assertEquals(Arrays.asList(owner.id, other.id, me.id), group.members);
        try {
            wangwu.groupMessage(group.id, "\"李四\"通过扫描二维码加入了群聊");
        } finally {
            wangwu.close();
        }

        ARouterUtils.getIMARouter().goGroupInvitedActivity(group.id);
        assertEquals(group.id, GroupScreens.chat(host).getStringExtra("conversationId"));
    }

    @Test
    public void aScannedGroupCodeLeadsToTheInvitation() throws Exception {
        Store.Group group = GroupScreens.group("摄影群", GroupScreens.user("张三"));
        AppHost host = GroupScreens.signIn(GroupScreens.user("李四"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = (ScanActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
        SurfaceView preview = scan.findViewById(com.common.coreuimodule.R.id.sv_scan);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Field camera = ScanActivity.class.getDeclaredField("camera");
        camera.setAccessible(true);
        Bitmap code = QRUtils.encodeToQRWidth("circle/front/share/jc-tip?groupId=" + group.id, 400);
        shadowOf((Camera) camera.get(scan)).invokePreviewCallback(frame(code, 640, 480));

        // the camera frame is read off the main thread
        GroupInvitedActivity invited = GroupScreens.shown(host, GroupInvitedActivity.class, 20000);
        assertEquals(group.id, invited.getIntent().getStringExtra(GroupInvitedActivity.GROUP_ID));
        GroupScreens.until(host, () -> GroupScreens.texts(invited.getWindow().getDecorView()).contains("摄影群"));
    }

    @Test
    public void aGroupThatNeedsTheOwnersConsentCannotBeJoinedByCode() throws Exception {
        Store.User me = GroupScreens.user("李四");
        Store.Group group = GroupScreens.group("董事会", GroupScreens.user("张三"));
        StandIn.store().groupData.detail(group.id).inviteSwitch = "3";
        AppHost host = GroupScreens.signIn(me);
        ARouterUtils.getIMARouter().goGroupInvitedActivity(group.id);
        GroupInvitedActivity invited = GroupScreens.shown(host, GroupInvitedActivity.class);
        GroupScreens.until(host, () -> GroupScreens.texts(invited.getWindow().getDecorView()).contains("董事会"));

        invited.findViewById(R.id.btn_confirm).performClick();
        GroupScreens.until(host, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("群主已开启进群验证，只能通过邀请进群", ShadowToast.getTextOfLatestToast());
        assertFalse(group.members.contains(me.id));
    }
}
