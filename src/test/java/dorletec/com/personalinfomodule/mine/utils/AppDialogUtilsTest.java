/*
 * Checks the share sheet that the personal centre opens when WeChat is installed. With the WeChat
 * package registered in Robolectric's package manager, the sheet shows only the WeChat option.
 * Tapping it sends a plain-text ACTION_SEND to that package carrying the download link, and
 * reports success. The package is then removed while a second sheet is open, and the same tap
 * reports failure.
 */
package dorletec.com.personalinfomodule.mine.utils;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.ixdezo.zjscapp.dialog.ShareDialog;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.minefragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppDialogUtilsTest {

    @Test
    public void sharingTheAppHandsTheDownloadLinkToWeChat() {
        // Registering this package makes the share row open a ShareDialog instead of the no-WeChat
        // toast.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MeTab tab = MeTab.loggedIn();
        MineFragment mine = tab.openPersonalCentre();
        mine.getView().findViewById(R.id.item_share).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_wechat).getVisibility());
        // Only WeChat is installed, so the QQ option stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.share_qq).getVisibility());
        dialog.findViewById(R.id.share_wechat).performClick();
        // Lets the main looper run the work the tap posted, so the dialog is dismissed and the
        // send intent is started before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("text/plain", sent.getType());
        // The shared text carries the app's download page link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.intelligent"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // WeChat is removed while the share sheet is open
        mine.getView().findViewById(R.id.item_share).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Removed after the sheet is shown, so the sheet still offers WeChat but the send can no
        // longer reach it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tencent.mm");
        dialog.findViewById(R.id.share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
