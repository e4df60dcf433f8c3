/*
 * Shows the latest messages in three tabbed pages: scene, application and device. The class is
 * registered under an ARouter path so it can be opened by route. Each page is a
 * WorkMessageListFragment built with a type code. The ViewPagerAdapter pairs fragments with titles
 * by position, and the TabLayout takes its tabs from the pager.
 */
package dorletec.com.workmodule.work.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.work.ui.fragment.WorkMessageListFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.adapter.ViewPagerAdapter;
import com.zenvatra.coreuimodule.base.widget.ScrollControlViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 最新消息（场景、应用、设备）
 */
@Route(path = "/WorkModule/LatestMessageActivity")
public class LatestMessageActivity extends CommonBaseActivity {

    /**
     * The order of these titles must match the order of fragmentList, because the adapter pairs
     * them by index.
     */
    private String[] titles = new String[]{"场景","应用",
            "设备"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_latest_message;
    }

    @Override
    protected void initView() {

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ScrollControlViewPager viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        // The type codes "0", "1" and "4" line up with the scene, application and device titles in
        // that order.
        fragmentList.add(WorkMessageListFragment.newInstance("0"));
        fragmentList.add(WorkMessageListFragment.newInstance("1"));
        fragmentList.add(WorkMessageListFragment.newInstance("4"));
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragmentList,
                Arrays.asList(titles)));

        // A limit of 4 is more than the 3 pages, so all pages stay alive and are not recreated
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        // With autoRefresh set to false, the tabs are built from the adapter once and are not
        // rebuilt if the adapter's data changes later.
        tabLayout.setupWithViewPager(viewPager,false);
    }

    @Override
    protected void initData() {

    }

}
