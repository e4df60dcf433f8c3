/*
 * Screen reached through the ARouter path "/WorkModule/DJFlyActivity". Its back button closes it,
 * and its start button passes a fixed package name to CommonUtils.openOtherAppByPackageName.
 */
package dorletec.com.workmodule.activity;

import android.view.View;

import dorletec.com.workmodule.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.utils.CommonUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

@Route(path = "/WorkModule/DJFlyActivity")
public class DJFlyActivity extends CommonBaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_djfly;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_start_fly).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, so clicks from any other view do nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_start_fly) {
            CommonUtils.openOtherAppByPackageName(this, "dji.go.v4");
        }
    }
}
