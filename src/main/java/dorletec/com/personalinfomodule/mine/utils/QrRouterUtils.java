/*
 * Opens QRCodeActivity to show the user's personal QR card, built from the profile cached in
 * shared preferences under "PersonalInfoBean". The code string joins the H5 base URL, the
 * friend-link segment and the account id. The avatar URL, address and nickname are passed as
 * extras.
 */
package dorletec.com.personalinfomodule.mine.utils;

import android.app.Activity;
import android.content.Intent;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.zxing.QRCodeActivity;

/**
 * @description 扫一扫功能路由
 */
public class QrRouterUtils {
    /**
     * @param mActivity 设置个人二维码名片，用户先计算出个人二维码内容，然后跳转至QRCODE界面，QRcode是公共base类，该类主要用于显示用户的个人二维码名片
     */
    public static void openShowPersonalQrActivity(Activity mActivity){
        //获取用户信息
        PersonalInfoBean dataBean = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);
        // With no cached profile, or no data inside it, nothing opens and the caller gets no
        // signal.
        if(dataBean == null || dataBean.getData()==null){
            return;
        }
        //获取用户的头像地址
        String path = BaseImageUtils.getImageUrl(dataBean.getData().getAvatar());
        //设置用户二维码内容：包含用户的账号ID
        String data = CoreLib.BASE_H5_URL + CoreLib.QRCODE_LINE_FRIEND+ dataBean.getData().getAccId();
        //获取区域信息
        String area = dataBean.getData().getAddress();
        //开启二维码页面
        Intent intent = new Intent(mActivity, QRCodeActivity.class);
        intent.putExtra("icon_url", path);
        intent.putExtra("code", data);
        intent.putExtra("area", area);
        intent.putExtra("name", dataBean.getData().getNickName());
        // type is fixed at "0" for every personal card opened here.
        intent.putExtra("type", "0");
        mActivity.startActivity(intent);
    }
}
