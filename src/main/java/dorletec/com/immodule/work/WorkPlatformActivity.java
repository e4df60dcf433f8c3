package dorletec.com.immodule.work;

import android.text.TextUtils;
import android.view.View;

import dorletec.com.immodule.R;

import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

/**
 * The work platform of a group's circle: its scene work and its approvals (extras scene_url,
 * approval_url), each opening its web page; one without an address is not shown.
 */
public class WorkPlatformActivity extends CommonBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_platform;
    }

    @Override
    protected void initView() {
        entry(R.id.tv_scene_work, getIntent().getStringExtra("scene_url"));
        entry(R.id.tv_approval, getIntent().getStringExtra("approval_url"));
    }

    private void entry(int id, final String url) {
        final View view = findViewById(id);
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setOnClickListener(v -> SimpleWebActivity.startActivity(this, url, ((android.widget.TextView) view).getText().toString()));
    }
}
