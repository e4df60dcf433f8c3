/*
 * Displays department, group and job fields from the organization layout. The views are looked up
 * in initView, and initData only calls the base class, so no text is set here and the fields show
 * what the layout provides.
 */
package dorletec.com.personalinfomodule.mine;

import android.widget.TextView;

import dorletec.com.personalinfomodule.R;

import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

public class OrganizationActivity extends CommonBaseActivity {


    TextView tvDepartment;
    TextView tvGroup;
    TextView tvJobs1;
    TextView tvJobs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization;
    }

    @Override
    protected void initView() {
        tvDepartment = findViewById(R.id.tv_department);
        tvGroup = findViewById(R.id.tv_group);
        tvJobs1 = findViewById(R.id.tv_jobs1);
        tvJobs = findViewById(R.id.tv_jobs);
    }

    @Override
    protected void initData() {
        super.initData();

    }
}
