/*
 * Shows one member's sign records for a chosen period: avatar, name, group name, a sign count, and
 * either a list of records or an empty-state view. Group id, member id and names arrive as intent
 * extras. initData sends the group, the member and the text of tvChooseDate to the presenter,
 * which answers through onGetSignList. Picking a date in the dialog writes it into the label and
 * calls initData again. Taps open either a single record's detail screen or a footprint screen
 * that receives the loaded records, the shown name and the count.
 */
package dorletec.com.immodule.chatsign;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.adapter.GroupMemberSignListAdapter;
import dorletec.com.immodule.chatsign.bean.SignDetaisList;
import dorletec.com.immodule.chatsign.contract.IGroupMemberSignListContract;
import dorletec.com.immodule.chatsign.presenter.GroupMemberSignListPresenter;
import dorletec.com.immodule.utils.TimeDialogUtils;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.CircleImageView;
import com.zenvatra.coreuimodule.base.widget.DrawableCenterTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个人签到列表
 */

public class GroupMemberSignListActivity extends MyBaseRxActivity implements View.OnClickListener, IGroupMemberSignListContract.IView, MultiItemTypeAdapter.OnItemClickListener {
    private DrawableCenterTextView tvChooseDate;
    private TextView tvName, tvGroupName, tv_month_sign_count;
    private CircleImageView ivPortrait;
    private RecyclerView recyclerView;
    private LinearLayout ll_no_sign;
    /**
     * Kept as an ArrayList, which is Serializable, so onClick can put the whole list into an
     * Intent extra; the adapter holds this same instance.
     */
    private ArrayList<SignDetaisList.DataBean.SignHistoryBean> mDatas;
    private GroupMemberSignListAdapter adapter;
    private String memberId;
    private String groupId;
    private String groupName;
    private String memberName;

    public static final String KEY_FROM_MEMBER_ID = "key_from_member_id";
    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_GROUP_NAME = "key_group_name";
    public static final String KEY_MEMBER_NAME = "key_member_name";

    @Override
    protected RxPresenter createPresenter() {
        return createSignListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member_sign_list;
    }

    @Override
    protected void initView() {
        tvChooseDate = findViewById(R.id.tv_choose_date);
        ivPortrait = findViewById(R.id.iv_portrait);
        tvName = findViewById(R.id.tv_name);
        tvGroupName = findViewById(R.id.tv_group_name);
        tv_month_sign_count = findViewById(R.id.tv_month_sign_count);
        recyclerView = findViewById(R.id.recyclerView);
        ll_no_sign = findViewById(R.id.ll_no_sign);

        tvChooseDate.setOnClickListener(this);
        findViewById(R.id.ll_footprint_distribution).setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mDatas = new ArrayList<>();
        adapter = new GroupMemberSignListAdapter(this, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        memberId = getIntent().getStringExtra(KEY_FROM_MEMBER_ID);
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        groupName = getIntent().getStringExtra(KEY_GROUP_NAME);
        memberName = getIntent().getStringExtra(KEY_MEMBER_NAME);
        // Only the member id is checked. groupName and memberName override the header and title
        // only when they are non-empty.
        if (TextUtils.isEmpty(memberId)) {
            UiUtil.showToast("参数错误");
            finish();
        }
        if (!TextUtils.isEmpty(groupName)) {
            tvGroupName.setText(groupName);
        }
        if (!TextUtils.isEmpty(memberName)) {
            setTitleText(memberName);
        }
    }

    @Override
    protected void initData() {
        // The request uses whatever text the date label holds, both on the first load and after a
        // pick in the date dialog.
        String yearMonth = tvChooseDate.getText().toString().trim();
        ((GroupMemberSignListPresenter) mPresenter).getSignList(groupId, memberId, yearMonth);
    }

    @Override
    public void onGetSignList(SignDetaisList.DataBean signDetais) {
        if (signDetais != null) {
            tvName.setText(signDetais.getUserName());
            // signCount keeps the last response's count, so the footprint screen receives the same
            // number as the header.
            signCount = signDetais.getNum();
            tv_month_sign_count.setText(Html.fromHtml(getString(R.string.im_chat_month_sign_time, String.valueOf(signCount))));

            String portrait = signDetais.getUserHeadImage();
            // The portrait URL is built from getUserHeadImage() through BaseImageUtils before
            // loading.
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(ivPortrait, BaseImageUtils.getImageUrl(portrait, 1)));

            List<SignDetaisList.DataBean.SignHistoryBean> signHistoryBeen = signDetais.getSignHistory();
            // Both empty outcomes clear mDatas and notify the adapter, so records from an earlier
            // date do not stay on screen.
            if (signHistoryBeen != null && signHistoryBeen.size() > 0) {

                hideViews(ll_no_sign);
                showViews(recyclerView);

                mDatas.clear();
                mDatas.addAll(signHistoryBeen);
                adapter.notifyDataSetChanged();
            } else {
                hideViews(recyclerView);
                showViews(ll_no_sign);
                mDatas.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            // With no response data, the header falls back to the names from the intent and the
            // count falls back to 0.
            hideViews(recyclerView);
            showViews(ll_no_sign);
            mDatas.clear();
            adapter.notifyDataSetChanged();
            signCount = 0;
            if (!TextUtils.isEmpty(groupName))
                tvGroupName.setText(groupName);
            tvName.setText(TextUtils.isEmpty(memberName) ? "" : memberName);
            tv_month_sign_count.setText(Html.fromHtml(getString(R.string.im_chat_month_sign_time, "0")));
        }
    }

    /**
     * Last sign count, 0 until a response arrives; onClick reads it for the footprint screen.
     */
    int signCount;

    protected GroupMemberSignListPresenter createSignListPresenter() {
        return new GroupMemberSignListPresenter();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        Intent intent = new Intent(this, SignDetailsActivity.class);
        // A null or empty record id is sent as an empty string.
        intent.putExtra("key_sign_id", TextUtils.isEmpty(mDatas.get(position).getId()) ? "" : mDatas.get(position).getId());
        openActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_choose_date) {
            TimeDialogUtils.showChoseDateDialog(this, new TimeDialogUtils.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    // The picked value replaces the label, and initData reloads the list with it.
                    tvChooseDate.setText(date);
                    initData();
                }
            }, false);
        } else if (i == R.id.ll_footprint_distribution) {
            Intent intent = new Intent(this, SinglePersonSignFootprintActivity.class);
            // The footprint screen gets the records currently in the list, the name as displayed
            // and signCount. Before any data loads, it receives an empty list and a count of 0.
            intent.putExtra("key_sign_history", mDatas);
            intent.putExtra("key_sign_name", tvName.getText().toString().trim());
            intent.putExtra("key_sign_count", signCount);
            openActivity(intent);
        }
    }
}
