/*
 * Shows three tabs, each a PlatformFragment built for one kind ("person", "city", "Com"), in a
 * ViewPager tied to a TabLayout. It closes itself when the "event_add_scene_success" event
 * arrives, which AllSceneActivity posts after a successful add.
 */
package dorletec.com.workmodule.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.fragment.PlatformFragment;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AllPlatFormActivity extends CommonBaseActivity{

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Titles read by getPageTitle. Entry i must match the fragment at index i, or titles and pages
     * fall out of step; a shorter list throws.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_plat_form;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        titleList.add("个人");
        titleList.add("城市");
        titleList.add("企业");
        tabLayout.addTab(tabLayout.newTab().setText("个人"));//添加tab选项卡
        tabLayout.addTab(tabLayout.newTab().setText("城市"));
        tabLayout.addTab(tabLayout.newTab().setText("企业"));

        List<Fragment> list = new ArrayList<>();
        list.add(PlatformFragment.newInstance("person"));
        list.add(PlatformFragment.newInstance("city"));
        list.add(PlatformFragment.newInstance("Com"));


        MyViewPagerAdapter adapter1 = new MyViewPagerAdapter(getSupportFragmentManager(),
                list);
        viewPager.setAdapter(adapter1);
        // A limit of 2 with three pages keeps all three fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tabs added
        // above are replaced by the titleList entries.
        tabLayout.setupWithViewPager(viewPager);//绑定
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            case "event_add_scene_success":
                finish();
                break;
        }
    }

    /**
     * 内容页的Adapter
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        private BaseFragment fragment;
        private List<Fragment> fragmentList;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the page currently shown so that getCurrentFragment can return it. The cast
            // needs every page to be a BaseFragment, and the field stays null until the first page
            // is shown.
            this.fragment = (BaseFragment) object;
        }

        public BaseFragment getCurrentFragment() {
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
