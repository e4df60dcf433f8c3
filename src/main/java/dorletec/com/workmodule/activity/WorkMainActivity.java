/*
 * Hosts MyWorkFragment as the whole screen, putting it into the frameLayout container during view
 * setup; commitAllowingStateLoss lets the transaction run even after the state has been saved.
 */
package dorletec.com.workmodule.activity;

import dorletec.com.workmodule.MyWorkFragment;
import dorletec.com.workmodule.R;

import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

public class WorkMainActivity extends CommonBaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_main;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,new MyWorkFragment()).commitAllowingStateLoss();
    }
}
