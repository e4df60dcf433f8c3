/*
 * Collects a work report, attaches the device location and returns it to the caller as an activity
 * result. initData first asks for fine-location permission; when granted, getLocation starts a
 * LocationClient whose callback writes coordinates and address into messageBean, and when refused
 * a dialog either closes the screen or opens the app settings and then closes it. Tapping the
 * title's right-hand action validates the text and hands messageBean back under the "content"
 * extra with RESULT_OK.
 */
package dorletec.com.immodule.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ReportWorkMessageBean;
import dorletec.com.mapmodule.location.LocationClient;
import dorletec.com.mapmodule.location.MyLocationListener;

import com.amap.api.location.AMapLocation;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.dorletec.intelligent.emojimodule.widget.MyEditText;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class ReportWorkActivity extends CommonBaseActivity implements View.OnClickListener {

    private MyEditText etContent;

    /**
     * Created in initData and filled from two places, the location callback and sendReport; its
     * location fields stay unset until the callback runs.
     */
    private ReportWorkMessageBean messageBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_work;
    }

    @Override
    protected void initView() {
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        messageBean = new ReportWorkMessageBean();
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isGet) {
                if (isGet){
                    getLocation();
                }else {
                    // Both dialog buttons finish the activity; the second first opens this app's
                    // detail settings page so the permission can be granted there.
                    CommonDialogUtils.showSetPermissionDialog(ReportWorkActivity.this, "发送工作汇报，需要定位权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent localIntent = UiUtil.getAppDetailSettingIntent(ReportWorkActivity.this);
                            startActivity(localIntent);
                            finish();
                        }
                    });

                }
            }
        });

    }

    private void getLocation() {
        LocationClient locationClient = new LocationClient(this);
        locationClient.start(this, new MyLocationListener() {
            @Override
            public void onGetLocation(AMapLocation location) {
                LogUtils.i("定位成功: " + location.getAddress());
                // Coordinates are stored as strings through String.valueOf, so a latitude of 31.2
                // becomes "31.2".
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                messageBean.setLatitude(String.valueOf(latitude));
                messageBean.setLongitude(String.valueOf(longitude));
                messageBean.setLocation_des(location.getAddress());
            }

            @Override
            public void onError(String error) {
                // A failed fix is only logged, so messageBean keeps no location and the report can
                // still be sent.
                LogUtils.i("定位失败  " + error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            sendReport();
        }
    }

    private void sendReport() {
        // The text is trimmed first, so input made only of whitespace counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UiUtil.showToast("请输入汇报内容");
        } else {
            // The limit counts UTF-16 chars after trimming: 2000 passes, while 2001 is rejected
            // with a toast asking to split the text.
            if (content.length() > 2000) {
                UiUtil.showToast("字数过多，请分开发送");
            } else {
                messageBean.setContent(content);
                Intent intent = new Intent();
                // The whole bean goes back under the "content" key, not just the text, so any
                // location already received travels with it.
                intent.putExtra("content", messageBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
