/*
 * Shows a group's sign-in records for one date and one member range, split into two tabs: signed
 * and not signed. The filter is held in range (comma-joined user ids from
 * ChooseLookObjectActivity, empty for the whole group) and in the date text of tvChooseDate. Every
 * change to either calls the presenter's getGroupSignList with groupId, range and date. The
 * presenter answers through onGetPageData, which sets the tab counts, hands the lists to the two
 * fragments and keeps the signed list. Other buttons open the member sign list and the
 * distribution screen, passing the group id and name.
 */
package dorletec.com.immodule.chatsign;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.bean.GroupMemberSignBean;
import dorletec.com.immodule.chatsign.bean.GroupUnSignMemberBean;
import dorletec.com.immodule.chatsign.contract.GroupFootprintContract;
import dorletec.com.immodule.chatsign.fragment.GroupSignListFragment;
import dorletec.com.immodule.chatsign.fragment.GroupUnSignListFragment;
import dorletec.com.immodule.chatsign.presenter.GroupFootprintPresenter;
import dorletec.com.immodule.utils.TimeDialogUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.adapter.ViewPagerAdapter;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.CustomViewPager;
import com.zenvatra.coreuimodule.base.widget.DrawableCenterTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 群足迹列表
 */
public class GroupFootprintActivity extends MyBaseRxActivity implements View.OnClickListener, GroupFootprintContract.IView {

    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_GROUP_NAME = "key_group_name";
    /**
     * Sent with the scope picker and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_SCOPE = 1;


    private GroupSignListFragment groupSignListFragment;
    private GroupUnSignListFragment groupUnSignListFragment;

    private DrawableCenterTextView tvChooseScope;
    private DrawableCenterTextView tvChooseDate;
    private TabLayout tabLayout;
    private CustomViewPager mViewPager;

    private String groupId;
    private String groupName;

    /**
     * An empty value means the whole group, which is also what the picker returns when every
     * member is chosen.
     */
    private String range = "";
    /**
     * The signed list from the latest onGetPageData; it stays null until the first answer and is
     * passed on to the distribution screen.
     */
    private ArrayList<GroupMemberSignBean> groupMemberSignBeanList;

    /**
     * mPresenter is cast to GroupFootprintPresenter throughout, so newPresenter must return that
     * type.
     */
    @Override
    protected RxPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_footprint;
    }

    @Override
    protected void initView() {

        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        groupName = getIntent().getStringExtra(KEY_GROUP_NAME);

        // finish does not stop this method, so the views below are still set up with the empty id.
        if (TextUtils.isEmpty(groupId)) {
            UiUtil.showToast("参数错误");
            finish();
        }

        tvChooseScope = findViewById(R.id.tv_choose_scope);
        tvChooseDate = findViewById(R.id.tv_choose_date);
        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);

        findViewById(R.id.tv_title_right).setOnClickListener(this);
        tvChooseScope.setOnClickListener(this);
        tvChooseDate.setOnClickListener(this);
        findViewById(R.id.ll_footprint_distribute).setOnClickListener(this);

        //1.将Fragment集合，标题集合放在Adapter中
        String[] titles = new String[]{"最新签到", "未签到"};
        // The fragments go in at index 0 (signed) and index 1 (not signed); onGetPageData
        // addresses the tabs by these indexes.
        List<Fragment> fragments = new ArrayList<>();
        groupSignListFragment = GroupSignListFragment.newFragment(groupId, groupName);
        groupUnSignListFragment = GroupUnSignListFragment.newFragment(groupId);
        fragments.add(groupSignListFragment);
        fragments.add(groupUnSignListFragment);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));

        //2.Adapter绑定ViewPager
        mViewPager.setAdapter(pagerAdapter);
        //3.设置ViewPager缓存界面数
        mViewPager.setOffscreenPageLimit(1);
        //4.禁止ViewPager左右滑动
        mViewPager.setScroll(false);
        //5.将TabLayout和ViewPager建立关系
        tabLayout.setupWithViewPager(mViewPager);


        // Seeds the filter with today's date in yyyy-MM-dd. initData and onActivityResult read the
        // date back from this text, so it must be set before the first query.
        tvChooseDate.setText(FormatUtils.getFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    @Override
    protected void initData() {
        // The first query uses the empty range, meaning the whole group, together with today's
        // date.
        tvChooseScope.setText("范围:" + groupName);
        ((GroupFootprintPresenter) mPresenter).getGroupSignList(groupId, range, tvChooseDate.getText().toString().trim());
    }

    protected GroupFootprintPresenter newPresenter() {
        return new GroupFootprintPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves range and the label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_SCOPE:
                    // For example, "u1,u2,u3" gives the label "范围:3人", while an empty value brings
                    // back the group name.
                    range = data.getStringExtra(ChooseLookObjectActivity.CHECK_ID);
                    if (TextUtils.isEmpty(range)) {
                        tvChooseScope.setText("范围:" + groupName);
                    } else {
                        tvChooseScope.setText("范围:" + range.split(",").length + "人");
                    }
                    ((GroupFootprintPresenter) mPresenter).getGroupSignList(groupId, range, tvChooseDate.getText().toString().trim());
                    break;


                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_choose_scope) {
            //选择范围
            Intent intent = new Intent(this, ChooseLookObjectActivity.class);
            // These literals match ChooseLookObjectActivity.GROUP_ID and GROUP_NAME.
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_name", groupName);
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_SCOPE);
        } else if (resId == R.id.tv_choose_date) {
            //选择日期
            TimeDialogUtils.showChoseDateDialog(this, new TimeDialogUtils.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    // Writing the date back means later scope changes query with the same date.
                    tvChooseDate.setText(date);
                    ((GroupFootprintPresenter) mPresenter).getGroupSignList(groupId, range, date);
                }
            });
        } else if (resId == R.id.ll_footprint_distribute) {
            //查看分布
            Intent intent = new Intent(this, GroupMemberFootprintActivity.class);
            // Before the first answer arrives, the list extra is left out.
            if (groupMemberSignBeanList != null) {
                intent.putExtra("key_sign_list", groupMemberSignBeanList);
            }
            intent.putExtra(KEY_GROUP_ID, groupId);
            intent.putExtra(KEY_GROUP_NAME, groupName);
            openActivity(intent);
        } else if (resId == R.id.tv_title_right) {
            //查看签到成员 签到数量
            Intent intent = new Intent(this, GroupMemberSignListActivity.class);
            intent.putExtra(KEY_GROUP_ID, groupId);
            // The current user is passed as the member the sign list starts from.
            intent.putExtra("key_from_member_id", CoreLib.getCurrentUserId());
            intent.putExtra(KEY_GROUP_NAME, groupName);
            openActivity(intent);
        }
    }

    @Override
    public void onGetPageData(int signCount, ArrayList<GroupMemberSignBean> groupMemberSignBeanList, int unSignCount, List<GroupUnSignMemberBean> unSignList) {
        // Each tab title gets its count, for example signCount 4 gives "最新签到 4".
        if (tabLayout != null) {
            tabLayout.getTabAt(0).setText("最新签到 " + signCount);
            tabLayout.getTabAt(1).setText("未签到 " + unSignCount);
        }

        // Kept so the distribution button can pass the same list on.
        this.groupMemberSignBeanList = groupMemberSignBeanList;

        groupSignListFragment.setGroupSignList(groupMemberSignBeanList);
        groupUnSignListFragment.setGroupUnSignList(unSignList);
    }
}
