/*
 * Invites the user to download the app through a share dialog limited to WeChat, after checking
 * that WeChat is installed. If it is not installed, only a toast is shown.
 */
package dorletec.com.personalinfomodule.mine.utils;

import android.app.Activity;

import dorletec.com.personalinfomodule.R;

import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixdezo.zjscapp.dialog.ShareDialog;

public class AppDialogUtils extends CommonDialogUtils{
    public static void showShareDownload(final Activity activity) {
        UMShareAPI uMShareAPI = UMShareAPI.get(activity);
        // Checking first keeps the WeChat-only dialog from opening when it could not share.
        if (uMShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            new ShareDialog(activity)
                    .setTitle("欢迎下载智人")
                    .setTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.intelligent")
                    .setText("成为智人，与你的朋友在智能的时代进行PK,开启您的智能时代。成就您的智能酋长霸业！")
                    .setIcon(R.mipmap.ic_launcher)
                    .setOnlyShowWeiXin(true)
                    .setOnShareListener(new ShareDialog.OnShareListener() {
                        // Only the success callback is overridden here, so it alone gives a toast.
                        @Override
                        public void onShareSuccess() {
                            UiUtil.showToast("分享成功");
                        }
                    })
                    .show();
        } else {
            UiUtil.showToast("您没有安装微信");
        }
    }
}
