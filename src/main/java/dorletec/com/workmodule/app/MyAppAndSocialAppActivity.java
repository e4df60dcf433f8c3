/*
 * Hosts two tabs, each an AppListFragment (created with 1 and 2), from which the user picks apps
 * to add to the common apps list. The title button reads the selected ids from the current tab's
 * fragment, joins them into a bracketed list, and submits it through WorkHttpUtils.appCommonlyAdd
 * while progress is shown. On state 1 it posts event_add_app_list_success, which
 * AppCommonlyActivity handles by reloading, then closes. Other states show the server's message,
 * and request errors show a network toast.
 */
package dorletec.com.workmodule.app;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.app.contract.IMyAppAndSocialContract;
import dorletec.com.workmodule.app.fragment.AppListFragment;
import dorletec.com.workmodule.app.presenter.MyAppAndSocialPresenter;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.adapter.ViewPagerAdapter;
import com.zenvatra.coreuimodule.base.widget.ScrollControlViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAppAndSocialAppActivity extends MyBaseRxActivity<MyAppAndSocialPresenter> implements View.OnClickListener, IMyAppAndSocialContract.IView {
    private TabLayout tabLayout;
    /**
     * Tab labels in page order; ViewPagerAdapter receives them next to mFragmentList, so their
     * order must match the fragment list.
     */
    private String[] titles = new String[]{"我的应用", "社会化应用"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_app_and_social;
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ScrollControlViewPager viewPager = (ScrollControlViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        List<Fragment> mFragmentList = new ArrayList<>();
        myCreateCircleFragment = AppListFragment.newInstance(1);
        // 社会化应用
        myJoinCircleFragment = AppListFragment.newInstance(2);
        mFragmentList.add(myCreateCircleFragment);
        mFragmentList.add(myJoinCircleFragment);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, Arrays.asList(titles)));
        // Keeps one neighbouring page alive; with only two tabs, the page not on screen is kept
        // and not destroyed.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // false stops TabLayout from rebuilding its tabs when the adapter changes; the tab labels
        // come from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    @Override
    protected void initData() {
    }

    /**
     * Both are assigned in initView, and onClick reads the selected ids from them for tab indices
     * 0 and 1.
     */
    private AppListFragment myCreateCircleFragment;
    private AppListFragment myJoinCircleFragment;

    @Override
    public void onSaveSuccess() {

    }

    @Override
    protected MyAppAndSocialPresenter createPresenter() {
        return new MyAppAndSocialPresenter();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title_right) {
            // The selected tab decides which fragment's selection is submitted, so only the picks
            // on the current tab are sent.
            switch (tabLayout.getSelectedTabPosition()) {
                case 0:
                    List<String> ids = myCreateCircleFragment.getIds();
                    // A null or empty selection is refused with a toast, and no request is made.
                    if (ids != null && ids.size() > 0) {
                        showProgress();
                        // Builds a bracketed list of the raw ids; for example, "12" and "40"
                        // become "[12,40]". The ids are not quoted, and the closing bracket is
                        // added with the last element, which the size check above guarantees
                        // exists.
                        sb = new StringBuffer();
                        sb.append("[");
                        for (int i = 0; i < ids.size(); i++) {
                            if (i == ids.size() - 1) {
                                sb.append(ids.get(i)).append("]");
                            } else
                                sb.append(ids.get(i)).append(",");
                        }
                        showProgress();
                        WorkHttpUtils.appCommonlyAdd(sb.toString()).subscribe(new MySubscribe<BaseModule>() {
                            @Override
                            public void onNext(BaseModule module) {
                                hideProgress();
                                // State 1 counts as success; any other state shows the server's
                                // message and keeps the screen open for another try.
                                if (module.getState() == 1) {
                                    // Posting before finish lets AppCommonlyActivity reload its
                                    // grid through its onUiEvent handler.
                                    new UIEvent("event_add_app_list_success").post();
                                    UiUtil.showToast("添加成功");
                                    finish();
                                } else {
                                    UiUtil.showToast(module.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Progress is hidden on a request failure too, so the screen can
                                // be used again.
                                super.onError(e);
                                hideProgress();
                                UiUtil.showToast("网路异常");
                            }
                        });
                    } else {
                        UiUtil.showToast("至少选择添加一个");
                    }
                    break;
                case 1:
                    // Same flow as tab 0, but with the social-apps fragment; the request and the
                    // success event are the same, so AppCommonlyActivity reloads in the same way.
                    List<String> ids1 = myJoinCircleFragment.getIds();
                    if (ids1 != null && ids1.size() > 0) {
                        showProgress();
                        LogUtils.logL("worklog", ids1.toString());
                        sb = new StringBuffer();
                        sb.append("[");
                        for (int i = 0; i < ids1.size(); i++) {
                            if (i == ids1.size() - 1) {
                                sb.append(ids1.get(i)).append("]");
                            } else
                                sb.append(ids1.get(i)).append(",");
                        }
                        WorkHttpUtils.appCommonlyAdd(sb.toString()).subscribe(new MySubscribe<BaseModule>() {
                            @Override
                            public void onNext(BaseModule myAttentionBeanBaseModule) {
                                hideProgress();
                                if (myAttentionBeanBaseModule.getState() == 1) {
                                    new UIEvent("event_add_app_list_success").post();
                                    UiUtil.showToast("添加成功");
                                    finish();
                                } else {
                                    UiUtil.showToast(myAttentionBeanBaseModule.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                hideProgress();
                                UiUtil.showToast("网路异常");
                            }
                        });
                    } else {
                        UiUtil.showToast("至少选择添加一个");
                    }
                    break;
            }
        }
    }

    /**
     * Scratch builder shared by both tab branches; it is recreated on every submit, so nothing
     * from an earlier request carries over.
     */
    private StringBuffer sb;
}
