/*
 * Lets the user pick lives to add, from two tabs that each hold a LifeListFragment (one made with
 * "create", one with "add") in a view pager linked to a TabLayout. The title bar's right button
 * asks the fragment of the selected tab for its selected ids. It joins them into a bracketed list
 * and sends them with WorkHttpUtils.lifeCommonlyAdd. When the reply has state 1, it posts
 * "event_add_life_list_success" and finishes; otherwise it shows the server message. reflex runs
 * after layout and adds dividers between tabs, and setIndicator reaches the tab strip by
 * reflection to set equal-width tabs with side margins.
 */
package dorletec.com.workmodule.life;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.life.fragment.LifeListFragment;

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

public class CreateAndJoinLifeActivity extends CommonBaseActivity  implements View.OnClickListener {
    /**
     * Tab labels, in the same order as the fragments added in initView: index 0 belongs to
     * createFragment and index 1 to addFragment.
     */
    private String[] titles = {"我创建的生活", "社会化生活"};
    TabLayout tabLayout;
    /**
     * Both fragments are kept as fields so onClick can call getIds on the one matching the
     * selected tab position.
     */
    LifeListFragment createFragment;
    LifeListFragment addFragment;
    /**
     * Rebuilt from scratch on every submit, so ids from an earlier attempt never carry over.
     */
    StringBuffer idsBuffer;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene;
    }

    @Override
    protected void initView() {

        setTopTitle(R.string.add_life);
        tabLayout = findViewById(R.id.tabLayout);
        ScrollControlViewPager viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        List<Fragment> fragments = new ArrayList<>();
        createFragment = LifeListFragment.newInstance("create");
        addFragment = LifeListFragment.newInstance("add");
        fragments.add(createFragment);
        fragments.add(addFragment);
        // The adapter pairs fragments and titles by index, so both lists must stay the same length
        // and order.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));
        viewPager.setAdapter(viewPagerAdapter);
        // With only two pages, a limit of 4 keeps both fragments alive, so selections made in one
        // tab survive switching to the other.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        // Passing false means the tabs are not rebuilt automatically if the adapter's data changes
        // later.
        tabLayout.setupWithViewPager(viewPager, false);
        // Called only after setupWithViewPager, so the tab views that reflex and setIndicator
        // change already exist.
        reflex(tabLayout);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right){
            // Position 0 or 1 follows the order the fragments were added; any other value falls
            // through the switch and sends nothing.
            int position = tabLayout.getSelectedTabPosition();
            switch (position){
                case 0://我的创建
                    List<String> creatIds = createFragment.getIds();
                    // Null or empty selections stop here, before any progress is shown, so the
                    // loop below always has at least one id.
                    if (creatIds == null || creatIds.size() <= 0){
                        UiUtil.showToast("至少选择添加一个");
                        return;
                    }
                    showProgress();
                    LogUtils.logL("tracelog", creatIds.toString());
                    // Builds a bracketed list: ids "3" and "7" give "[3,7]", and a single "5"
                    // gives "[5]", because "]" is appended only at the last index.
                    idsBuffer = new StringBuffer();
                    idsBuffer.append("[");
                    for (int i = 0; i < creatIds.size();i++){
                        if (i== creatIds.size()-1){
                            idsBuffer.append(creatIds.get(i)).append("]");
                        }else{
                            idsBuffer.append(creatIds.get(i)).append(",");
                        }
                    }
                    showProgress();
                    WorkHttpUtils.lifeCommonlyAdd(idsBuffer.toString()).subscribe(new MySubscribe<BaseModule>() {
                        @Override
                        public void onNext(BaseModule bean) {
                            hideProgress();
                            // Only state 1 counts as success; the posted event is what makes
                            // LifeCommonlyActivity reload its list before this screen closes.
                            if (bean.getState() == 1) {
                                new UIEvent("event_add_life_list_success").post();
                                UiUtil.showToast("添加成功");
                                finish();
                            }else{
                                UiUtil.showToast(bean.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Each failure path hides the progress shown before the request, so
                            // the dialog is not left on screen.
                            super.onError(e);
                            hideProgress();
                            UiUtil.showToast("网路异常");
                        }
                    });

                    break;
                case 1://社交化
                    // Same flow as the first tab, but the ids come from addFragment; both tabs
                    // submit through the same lifeCommonlyAdd call.
                    List<String> joinIds = addFragment.getIds();
                    if (joinIds == null || joinIds.size() <= 0){
                        UiUtil.showToast("至少选择添加一个");
                        return;
                    }
                    showProgress();
                    LogUtils.logL("tracelog", joinIds.toString());
                    idsBuffer = new StringBuffer();
                    idsBuffer.append("[");
                    for (int i = 0; i < joinIds.size();i++){
                        if (i== joinIds.size()-1){
                            idsBuffer.append(joinIds.get(i)).append("]");
                        }else{
                            idsBuffer.append(joinIds.get(i)).append(",");
                        }
                    }
                    WorkHttpUtils.lifeCommonlyAdd(idsBuffer.toString()).subscribe(new MySubscribe<BaseModule>() {
                        @Override
                        public void onNext(BaseModule bean) {
                            hideProgress();
                            if (bean.getState() == 1) {
                                new UIEvent("event_add_life_list_success").post();
                                UiUtil.showToast("添加成功");
                                finish();
                            }else{
                                UiUtil.showToast(bean.getMessage());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideProgress();
                            UiUtil.showToast("网路异常");

                        }
                    });
                    break;
            }
        }

    }
    /**
     * tab两个文本的间距处理
     *
     * @param tabs tab
     */
    public void reflex(final TabLayout tabs) {
        // Posting defers the work until the TabLayout has been laid out, so its first child and
        // the tab views exist.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                // The TabLayout's first child is the horizontal LinearLayout that holds one view
                // per tab.
                LinearLayout mTabStrip = (LinearLayout) tabs.getChildAt(0);
                mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                mTabStrip.setDividerDrawable(ContextCompat.getDrawable(CreateAndJoinLifeActivity.this,
                        R.drawable.layout_divider_vertical));
                // setDividerPadding takes pixels, so 12 here is not scaled for screen density.
                mTabStrip.setDividerPadding(12);
                // Gives each tab 40 dip on both sides.
                setIndicator(tabs, 40, 40);
            }
        });
    }

    /**
     * 修改TabLayout的tab的长度，通过调用反射来改变这个长度的.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Looks up the private tab strip field by name; if the field is not found, the method
            // returns and the tabs keep their default layout.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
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
        // Converts dip to pixels with the system display metrics and truncates: at density 2.0, 40
        // dip becomes 80 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that the margins below alone set the spacing around each tab.
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes the tabs split the remaining width evenly after their
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
