/*
 * A two-tab screen where each tab is a MyCreateSceneFragment, one in "create" mode and one in
 * "add" mode, and the user picks scenes to add. The title-bar right button submits the ids
 * selected in the tab currently shown. The ids go to getMySceneAdd as a bracketed, comma-joined
 * string, and a state of 1 posts event_add_scene_list_success, shows a toast and finishes.
 * styleTabs adds dividers between the tabs and then uses setIndicator to resize each tab view by
 * reflection once layout has run.
 */
package dorletec.com.workmodule.scene;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.scene.fragment.MyCreateSceneFragment;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.adapter.ViewPagerAdapter;
import com.zenvatra.coreuimodule.base.widget.ScrollControlViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddSceneActivity extends CommonBaseActivity implements View.OnClickListener {
    MyCreateSceneFragment createFragment;
    /**
     * The second tab uses the same fragment class as createFragment, created in "add" mode.
     */
    MyCreateSceneFragment joinFragment;
    StringBuffer idBuffer;
    TabLayout tabLayout;

    /**
     * The number of labels also sets the offscreen page limit, so both fragments stay alive and
     * keep their selections while the user switches tabs.
     */
    private String[] titles = {"我创建的场景","我加入的场景"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        ScrollControlViewPager viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        List<Fragment> fragments = new ArrayList<>();
        createFragment = MyCreateSceneFragment.newInstance("create");
        joinFragment = MyCreateSceneFragment.newInstance("add");
        fragments.add(createFragment);
        fragments.add(joinFragment);
        // Fragment order must match titles, so tab 0 is createFragment and tab 1 is joinFragment,
        // which onClick relies on.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager() , fragments, Arrays.asList(titles)));
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setCurrentItem(0);
        // Passing false turns off auto-refresh, so tabs are not rebuilt from the adapter when its
        // data changes.
        tabLayout.setupWithViewPager(viewPager,false);
        styleTabs(tabLayout);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            List<String> ids;
            // Only the selected tab's picks are sent, and selections in the other tab are ignored.
            switch (tabLayout.getSelectedTabPosition()) {
                case 0:
                    ids = createFragment.getIds();
                    if (ids!=null&&ids.size()>0) {
                        showProgress();
                        LogUtils.logL("devtag", ids.toString());
                        // For ids "3", "5" and "9", the loop yields [3,5,9]: every id but the last
                        // is followed by a comma, and the last by the closing bracket.
                        idBuffer = new StringBuffer();
                        idBuffer.append("[");
                        for (int i = 0; i < ids.size(); i++) {
                            if (i == ids.size() - 1) {
                                idBuffer.append(ids.get(i)).append("]");
                            } else {
                                idBuffer.append(ids.get(i)).append(",");
                            }
                        }
                        showProgress();
                        // Both tabs call the same getMySceneAdd endpoint; only the fragment the
                        // ids come from differs.
                        WorkHttpUtils.getMySceneAdd(idBuffer.toString()).subscribe(new MySubscribe<BaseModule>() {
                            @Override
                            public void onNext(BaseModule baseModule) {
                                hideProgress();

                                if (baseModule.getState() == 1) {
                                    new UIEvent("event_add_scene_list_success").post();
                                    UiUtil.showToast("添加成功");
                                    finish();
                                } else {
                                    UiUtil.showToast(baseModule.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                hideProgress();
                                UiUtil.showToast("网路异常");
                            }
                        });
                    }else {
                        UiUtil.showToast("至少选择添加一个");
                    }
                    break;
                case 1:
                    ids = joinFragment.getIds();
                    if (ids!=null&&ids.size()>0) {
                        showProgress();
                        LogUtils.logL("devtag", ids.toString());
                        idBuffer = new StringBuffer();
                        idBuffer.append("[");
                        for (int i = 0; i < ids.size(); i++) {
                            if (i == ids.size() - 1) {
                                idBuffer.append(ids.get(i)).append("]");
                            } else {
                                idBuffer.append(ids.get(i)).append(",");
                            }
                        }
                        // This branch handles the response the same way as the first tab.
                        WorkHttpUtils.getMySceneAdd(idBuffer.toString()).subscribe(new MySubscribe<BaseModule>() {
                            @Override
                            public void onNext(BaseModule baseModule) {
                                hideProgress();

                                if (baseModule.getState() == 1) {
                                    new UIEvent("event_add_scene_list_success").post();
                                    UiUtil.showToast("添加成功");
                                    finish();
                                } else {
                                    UiUtil.showToast(baseModule.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                hideProgress();
                                UiUtil.showToast("网路异常");
                            }
                        });
                    }else {
                        UiUtil.showToast("至少选择添加一个");
                    }
                    break;
            }
        }
    }

    public void styleTabs(final TabLayout tabLayout){
        // post defers the work until after setupWithViewPager has filled the tab strip, whose
        // first child is the LinearLayout holding the tab views.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //拿到tabLayout的mTabStrip属性
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                mTabStrip.setDividerDrawable(ContextCompat.getDrawable(AddSceneActivity.this, R.drawable.layout_divider_vertical));
                // LinearLayout divider padding is in pixels, so this is 12 px at the top and
                // bottom of each divider.
                mTabStrip.setDividerPadding(12);
                // This runs in the same posted block, so the margins apply to tab views that
                // already exist.
                setIndicator(tabLayout, 40, 40);
            }
        });
    }
    /**
     * Reaches TabLayout's private field "slidingTabIndicator" (support 28) by reflection, so it depends on that field
     * name in the support library.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField looks only at the runtime class itself, so on a TabLayout subclass the
        // lookup throws and the method returns early.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dips convert to pixels with the system display metrics: at density 3.0, 40 dp becomes
        // 120 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives each tab an equal share of the strip once the left and
            // right margins are taken out.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
