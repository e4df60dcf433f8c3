/*
 * Shows one place passed in as a serialized LocationDataBean and lets the user open it on a map.
 * initView reads the bean from the LOCATION_BEAN extra and fills the name, type and description
 * views from its detail, type and description fields. Tapping the description row opens
 * ShowMapActivity with the same bean under "from_location_data", but only when both longitude and
 * latitude are non-empty; otherwise a toast is shown.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.mapmodule.ShowMapActivity;
import dorletec.com.mapmodule.bean.LocationDataBean;

import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

/**
 * 位置详细页面
 */
public class LocationDeatailsActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Callers must put a Serializable LocationDataBean under this key, because initView casts the
     * extra to that type.
     */
    public static final String LOCATION_BEAN = "location_bean";
    private TextView tvName, tvType, tvLocation;
    private LocationDataBean locationDataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_details;
    }

    @Override
    protected void initView() {
        tvName = findViewById(R.id.tv_name);
        tvType = findViewById(R.id.tv_type);
        tvLocation = findViewById(R.id.tv_location);

        findViewById(R.id.rv_location_des).setOnClickListener(this);

        // Without the extra the bean stays null, so the text views keep their layout defaults and
        // the row click does nothing.
        if (getIntent().hasExtra(LOCATION_BEAN)) {
            locationDataBean = (LocationDataBean) getIntent().getSerializableExtra(LOCATION_BEAN);
        }

        if (locationDataBean != null) {
            LogUtils.i(locationDataBean.toString());
            tvName.setText(locationDataBean.getLocation_detail());
            tvType.setText(locationDataBean.getLocation_type());
            tvLocation.setText(locationDataBean.getLocation_des());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rv_location_des) {
            if (locationDataBean != null) {
                String longitude = locationDataBean.getLongitude();
                String latitude = locationDataBean.getLatitude();
                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    Intent intent = new Intent(LocationDeatailsActivity.this, ShowMapActivity.class);
                    intent.putExtra("from_location_data",locationDataBean);
                    startActivity(intent);
                } else {
                    UiUtil.showToast("暂无此位置详细信息");
                }
            }
        }
    }
}
