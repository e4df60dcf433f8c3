/*
 * Shows the app's name, logo and version, and reacts to three taps. One checks for an update after
 * storage permission is granted, one dials the hotline from a confirm dialog, and one is the
 * web-address entry. The product type picks the name and logo, while the version text joins the
 * version name with a build type read from shared preferences.
 */
package dorletec.com.personalinfomodule.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.CommonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vector.update_app.update.UpdateUtils;

/**
 * 首页-我的-关于我们
 *
 */
@Route(path = "/PersonalInfoModule/AboutUsActivity")
public class AboutUsActivity extends CommonBaseActivity implements View.OnClickListener {
    private TextView tv_version;
    private ImageView iv_logo;
    private TextView tv_app_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        iv_logo = findViewById(R.id.iv_logo);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_version = findViewById(R.id.tv_version);
        findViewById(R.id.tv_checkUpdate).setOnClickListener(this);
        findViewById(R.id.tv_server_phone).setOnClickListener(this);
        findViewById(R.id.tv_webUrl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only the two known product types change the name and logo; any other type keeps the
        // layout's defaults.
        if (ProductUtil.getProductType() == ProductUtil.ENTP) {
            tv_app_name.setText("智人");
            iv_logo.setImageResource(R.mipmap.ic_launcher);
        } else if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
            iv_logo.setImageResource(R.mipmap.ic_launcher_man);
            tv_app_name.setText("智能人");
        }
        // A missing or empty stored build type falls back to entpRelease. The two parts are joined
        // with no separator, so a version name of 1.0 yields 1.0entpRelease inside the version
        // string resource.
        String buildType = SharedPreferencesUtil.getInstance().get("BUILD_TYPE", "");
        if (TextUtils.isEmpty(buildType))
            buildType = "entpRelease";
        tv_version.setText(getString(R.string.version, CommonUtils.getVersionName() + buildType));
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_checkUpdate) {
            requestStoragePermissions();
        } else if (i == R.id.tv_server_phone) {
            // The dialer opens only after the user confirms; ACTION_DIAL fills in the hotline
            // number without placing the call.
            CommonDialogUtils.showConfirmDialog(this, "取消", "呼叫", "" + getString(R.string.hot_number), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.hot_number)));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

        } else if (i == R.id.tv_webUrl) {
            // Tapping the web-address entry only calls LogUtils.showLog with true; no page is
            // opened.
            LogUtils.showLog(true);

        }
    }

    /**
     * 检查储存权限
     */
    private void requestStoragePermissions() {
        // The update check needs write access to external storage, so it runs only once that
        // permission is granted. On denial, a settings-hint dialog is shown with no click handler.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new MySubscribe<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            checkUpdate();
                        } else {
                            CommonDialogUtils.showSetPermissionDialog(AboutUsActivity.this, getString(R.string.downloadPermissionTip), null, null);
                        }
                    }
                });
    }

    private void checkUpdate() {
        UpdateUtils updateUtils = new UpdateUtils();
        updateUtils.checkUpdate(this, true);
    }
}
