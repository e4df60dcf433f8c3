/*
 * Hosts two CircleListFragment pages in a tabbed pager, one created with "create" and one with
 * "add", and submits the ids selected on whichever tab is showing. A tap on the title bar's right
 * view reaches onClick, which reads that tab's fragment ids, joins them into a bracketed comma
 * list and sends it through WorkHttpUtils.circleListAdd. A response with state 1 posts a UIEvent
 * and closes the screen. styleTabs restyles the tab strip after layout, adding dividers and
 * calling setIndicator, which reaches a private TabLayout field by reflection to set margins on
 * each tab view. initView must run before onClick, since it creates the fragments and the
 * tabLayout that the click reads.
 */
package dorletec.com.workmodule.circle;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.circle.fragment.CircleListFragment;
import dorletec.com.workmodule.http.WorkHttpUtils;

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

public class CreateAndJoinCircleActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * First pager page; its getIds supplies the selection when tab 0 is active.
     */
    CircleListFragment createFragment;
    CircleListFragment joinFragment;
    TabLayout tabLayout;
    /**
     * Order matches the fragment order in fragmentList, so title i labels page i.
     */
    private String[] titles = new String[]{"我创建的商圈", "我加入的商圈"};
    /**
     * Rebuilt from scratch on each submit and holds the last payload that was sent.
     */
    StringBuffer idsBuffer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene;
    }

    @Override
    protected void initView() {
        setTitleText(R.string.add_circle);
        tabLayout = findViewById(R.id.tabLayout);
        ScrollControlViewPager viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.tv_title_right).setOnClickListener(this);

        List<Fragment> fragmentList = new ArrayList<>();
        createFragment = CircleListFragment.newInstance("create");
        joinFragment = CircleListFragment.newInstance("add");
        fragmentList.add(createFragment);
        fragmentList.add(joinFragment);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(titles)));
        // A limit of 4 exceeds the two pages, so both fragments stay alive and the unselected tab
        // keeps its selection when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        // Passing false means the TabLayout does not follow later adapter changes; the tabs come
        // from the adapter titles at this point.
        tabLayout.setupWithViewPager(viewPager, false);

        // Styling is deferred inside styleTabs with post, because the tab strip's children are not
        // laid out yet.
        styleTabs(tabLayout);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
                // Tab index chooses the fragment: 0 maps to createFragment and 1 to joinFragment,
                // matching the order they were added to the pager.
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        final List<String> createCircleTempList = createFragment.getIds();

                        // A null or empty selection shows a toast and sends nothing.
                        if (createCircleTempList != null && createCircleTempList.size() > 0) {

                            showProgress();

                            LogUtils.logL("devlog", createCircleTempList.toString());
                            // Builds the payload, e.g. ids ["7","12"] give "[7,12]" and ["5"]
                            // gives "[5]"; the closing bracket is appended only with the last
                            // element, which the guard above guarantees exists.
                            idsBuffer = new StringBuffer();
                            idsBuffer.append("[");
                            for (int i = 0; i < createCircleTempList.size(); i++) {
                                if (i == createCircleTempList.size() - 1) {
                                    idsBuffer.append(createCircleTempList.get(i)).append("]");
                                } else {
                                    idsBuffer.append(createCircleTempList.get(i)).append(",");
                                }
                            }

                            //添加商圈的接口
                            showProgress();
                            // The callback runs on the response; hideProgress is called on both
                            // the success and the error path.
                            WorkHttpUtils.circleListAdd(idsBuffer.toString()).
                                    subscribe(new MySubscribe<BaseModule>() {
                                        @Override
                                        public void onNext(BaseModule baseModule) {
                                            hideProgress();
                                            // State 1 broadcasts the named event and finishes the
                                            // activity; any other state shows the server's message
                                            // and the screen stays open for another try.
                                            if (baseModule.getState() == 1) {

                                                new UIEvent("event_add_circle_list_success").post();
                                                UiUtil.showToast("添加成功");
                                                finish();
                                            } else {
                                                UiUtil.showToast(baseModule.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // The base onError runs first, then the spinner is
                                            // hidden so it does not stay on screen after a
                                            // failure.
                                            super.onError(e);
                                            hideProgress();
                                            UiUtil.showToast("网路异常");
                                        }
                                    });

                        }else{
                            UiUtil.showToast("至少选择添加一个");
                        }

                        break;
                    // Same flow as tab 0 but reading joinFragment's ids; it calls the same
                    // endpoint and posts the same success event.
                    case 1:
                        final List<String> joinCircleTempList = joinFragment.getIds();
                        if(joinCircleTempList != null && joinCircleTempList.size() > 0){
                            showProgress();
                            LogUtils.logL("devlog", joinCircleTempList.toString());
                            idsBuffer = new StringBuffer();
                            idsBuffer.append("[");
                            for (int i = 0; i < joinCircleTempList.size(); i++) {
                                if (i == joinCircleTempList.size() - 1) {
                                    idsBuffer.append(joinCircleTempList.get(i)).append("]");
                                } else {
                                    idsBuffer.append(joinCircleTempList.get(i)).append(",");
                                }
                            }

                            WorkHttpUtils.circleListAdd(idsBuffer.toString()).
                                    subscribe(new MySubscribe<BaseModule>() {
                                        @Override
                                        public void onNext(BaseModule baseModule) {
                                            hideProgress();
                                            if (baseModule.getState() == 1) {
                                                new UIEvent("event_add_circle_list_success").post();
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
                        }else{
                            UiUtil.showToast("至少选择添加一个");
                        }
                        break;

                }
        }
    }

    /**
     * post queues the work until after layout, when the TabLayout's first child, the strip holding
     * the tab views, exists.
     */
    public void styleTabs(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                //拿到tabLayout的mTabStrip属性
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                mTabStrip.setDividerDrawable(ContextCompat.getDrawable(CreateAndJoinCircleActivity.this,R.drawable.layout_divider_vertical));
                // setDividerPadding takes pixels, so this 12 is not scaled by screen density,
                // unlike the 60dp margins below.
                mTabStrip.setDividerPadding(12);
                setIndicator(tabLayout, 60, 60);

            }
        });


    }


    //通过反射，修改指示器宽度
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {

        // getDeclaredField only finds fields declared directly on the runtime class; a missing
        // field makes the method print the error and return without changing anything.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        // The field is private, so access must be enabled before get can read it.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics, e.g. 60dp at density 3.0 gives
        // 180px, with the cast truncating any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes every tab share the strip equally; the margins then
            // narrow each tab view by the same amount on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }

    }


}
