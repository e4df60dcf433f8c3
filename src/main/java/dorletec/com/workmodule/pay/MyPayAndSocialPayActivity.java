/*
 * Lets the user pick entries from two tabs, their own pay items and social ones, and add the
 * selection to their commonly used list. initView builds a ViewPager with two PayListFragment
 * pages, created with types 1 and 2 in the same order as the titles, and ties the TabLayout to it,
 * so the selected tab position also indexes the fragment. Tapping the title-bar button reads the
 * selected ids from the current tab's fragment, joins them into a bracketed list and sends it to
 * an endpoint chosen by tab. On success it posts the event_add_circle_list_success UI event, which
 * makes the list screen reload, and then closes.
 */
package dorletec.com.workmodule.pay;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.pay.contract.IMyPayAndSocialContract;
import dorletec.com.workmodule.pay.fragment.PayListFragment;
import dorletec.com.workmodule.pay.presenter.MyPayAndSocialPresenter;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.adapter.ViewPagerAdapter;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.ScrollControlViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyPayAndSocialPayActivity extends MyBaseRxActivity implements View.OnClickListener, IMyPayAndSocialContract.IView {


    private TabLayout tabLayout;
    /**
     * Tab titles, in the same order as the fragment list built in initView. The adapter takes both
     * lists together, so their order must stay matched.
     */
    private String[] titles = {"我的智付", "社会化智付"};


    private PayListFragment myPayListFragment;
    private PayListFragment SocialPayListFragment;
    /**
     * Reassigned on every submit, so it only holds the string of the latest request.
     */
    private StringBuffer sb;

    @Override
    protected RxPresenter createPresenter() {
        // Returns whatever newPresenter gives, so a subclass can swap the presenter by overriding
        // that method.
        return newPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_app_and_social;
    }

    @Override
    protected void initView() {

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ScrollControlViewPager viewPager = (ScrollControlViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.tv_title_right).setOnClickListener(this);

        List<Fragment> fragments = new ArrayList<>();
        myPayListFragment = PayListFragment.newInstance(1);
        SocialPayListFragment = PayListFragment.newInstance(2);
        fragments.add(myPayListFragment);
        fragments.add(SocialPayListFragment);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles)));
        // With just two pages, a limit of 1 keeps the page next to the shown one alive, so both
        // fragment views stay created while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager, false);
    }

    @Override
    protected void initData() {

    }

    protected MyPayAndSocialPresenter newPresenter() {
        return new MyPayAndSocialPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right){
            // Position 0 is the own-pay tab and 1 the social tab, matching the order of the
            // fragments list; any other position does nothing.
            switch (tabLayout.getSelectedTabPosition()){
                case 0:

                    List<String> myData = myPayListFragment.getIds();
                    if (myData != null && myData.size() > 0){
                        showProgress();
                        sb = new StringBuffer();
                        sb.append("[");

                        // Builds an array-style string without quotes: ids ["7","9"] become
                        // "[7,9]" and a single id ["7"] becomes "[7]". The closing bracket comes
                        // only after the last id, which is why the size check above must keep out
                        // the empty case.
                        for (int i = 0; i < myData.size();i++){

                            if (i == myData.size() - 1){
                                sb.append(myData.get(i)).append("]");
                            }else {
                                sb.append(myData.get(i)).append(",");
                            }

                        }

                        showProgress();
                        // Own-pay selections go to payCommonlyAdd; the social tab sends the same
                        // string to circleListAdd instead.
                        WorkHttpUtils.payCommonlyAdd(sb.toString()).subscribe(new MySubscribe<BaseModule>() {
                            @Override
                            public void onNext(BaseModule baseModule) {
                             hideProgress();
                                if (baseModule.getState() == 1){
                                    // Tells the list screen to reload before this screen closes.
                                    // On a refused add, the screen stays open and shows the server
                                    // message, so the selection can be sent again.
                                    new UIEvent("event_add_circle_list_success").post();
                                    UiUtil.showToast("添加成功");
                                    finish();
                                }else {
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
                        // Nothing is sent when no id is selected or when getIds returns null.
                        UiUtil.showToast("至少选择添加一个");
                    }


                    break;
                case 1:
                    List<String> socialData = SocialPayListFragment.getIds();
                    if (socialData != null && socialData.size() > 0){
                        showProgress();
                        // Logs the raw selected ids under the devlog tag before they are joined.
                        LogUtils.logL("devlog",socialData.toString());
                        sb = new StringBuffer();
                        sb.append("[");

                        for (int i = 0; i < socialData.size();i++){

                            if (i == socialData.size() - 1){
                                sb.append(socialData.get(i)).append("]");
                            }else {
                                sb.append(socialData.get(i)).append(",");
                            }

                        }

                        // Sends the same bracketed string as the first tab, to the social
                        // endpoint; success and error handling are identical.
                        WorkHttpUtils.circleListAdd(sb.toString()).subscribe(new MySubscribe<BaseModule>() {
                            @Override
                            public void onNext(BaseModule baseModule) {
                              hideProgress();
                              if (baseModule.getState() == 1){
                                  new UIEvent("event_add_circle_list_success").post();
                                  UiUtil.showToast("添加成功");
                                  finish();
                              }else {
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

    @Override
    public void onSaveSuccess() {
    }
}
