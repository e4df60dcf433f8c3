/*
 * Shows all members of one group in a five-column grid with a search box. initView reads the group
 * id and owner flag, builds the adapter, and renders members passed in the intent. Otherwise
 * initData asks ShowAllGroupMemberPresenter, which answers through onGetAllGroupMember. That
 * callback appends an "add" marker item, plus a "del" item for the owner, to groupMembers. Each
 * search keystroke rebuilds the adapter over groupMembers or over the matching members.
 */
package dorletec.com.immodule.group;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import dorletec.com.immodule.R;
import dorletec.com.immodule.group.adapter.MemberInfoAdapter;
import dorletec.com.immodule.group.contract.ShowAllGroupMemberContract;
import dorletec.com.immodule.group.presenter.ShowAllGroupMemberPresenter;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zenvatra.coreuimodule.base.widget.layoutmanager.FullyGridLayoutManager;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

public class ShowAllGroupMemberActivity extends MyBaseRxActivity implements ShowAllGroupMemberContract.IShowAllGroupMemberView {
    public static final String GROUP_ID = "group_id";
    public static final String IS_OWNER = "is_owner";
    public static final String GROUP_MEMBERS = "group_members";

    private CommonTitle ctv_title;
    private RecyclerView rv_group_member;
    private String groupId = "";
    private EditText et_search;

    boolean isOwner = false;
    MemberInfoAdapter memberInfoAdapter;

    /**
     * The list the unfiltered grid shows: the real members followed by the marker items.
     */
    List<GroupMemberBean> groupMembers = new ArrayList<>();

    protected RxPresenter createBasePresenter() {
        return this.createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_group_member;
    }

    @Override
    protected void initView() {
        this.rv_group_member = this.findViewById(R.id.rv_group_member);
        this.et_search = this.findViewById(R.id.et_search);
        this.ctv_title = this.findViewById(R.id.ctv_title);

        if (this.getIntent().hasExtra(GROUP_ID)) {
            this.groupId = this.getIntent().getStringExtra(GROUP_ID);
        }
        if (this.getIntent().hasExtra(IS_OWNER)) {
            this.isOwner = this.getIntent().getBooleanExtra(IS_OWNER, false);
        }

        // Without a group id the screen closes before any adapter exists, and initData's fetch is
        // skipped for the same reason.
        if (TextUtils.isEmpty(this.groupId)) {
            UiUtil.showToast("参数错误");
            this.finish();
            return;
        }
        this.memberInfoAdapter = new MemberInfoAdapter(this, this.groupMembers, this.groupId, this.isOwner);

        rv_group_member.setLayoutManager(new FullyGridLayoutManager(this, 5));
        rv_group_member.setAdapter(this.memberInfoAdapter);

        // Preloaded members are shown at once. This makes groupMembers non-empty, so initData does
        // not fetch them again.
        if (this.getIntent().hasExtra(GROUP_MEMBERS)) {
            List<GroupMemberBean> groupMembers = (List<GroupMemberBean>) getIntent().getSerializableExtra(GROUP_MEMBERS);
            if (groupMembers != null && groupMembers.size() >0) {
                this.onGetAllGroupMember(groupMembers);
            }
        }

        // Each change replaces the adapter. An empty query shows groupMembers, marker items
        // included.
        RxTextView.textChanges(this.et_search).subscribe(new MySubscribe<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence)) {
                    ShowAllGroupMemberActivity.this.memberInfoAdapter = new MemberInfoAdapter(ShowAllGroupMemberActivity.this, ShowAllGroupMemberActivity.this.groupMembers, ShowAllGroupMemberActivity.this.groupId, ShowAllGroupMemberActivity.this.isOwner);
                }else{
                    //过滤
                    List<GroupMemberBean> list = new ArrayList<>();
                    for (GroupMemberBean groupMemberBean : ShowAllGroupMemberActivity.this.groupMembers) {
                        String userNick = !TextUtils.isEmpty(groupMemberBean.getUserNick()) ? groupMemberBean.getUserNick() : "";
                        if (!TextUtils.isEmpty(userNick)) {
                            StringBuilder pinyin = new StringBuilder();//拼音
                            StringBuilder sb_spell = new StringBuilder();//简拼

                            char[] chars = userNick.toCharArray();
                            for (char c : chars) {
                                String sp = Pinyin.toPinyin(c);
                                if (!TextUtils.isEmpty(sp)) {
                                    pinyin.append(sp);
                                    sb_spell.append(sp.charAt(0));
                                }
                            }
                            LogUtils.i("拼音是：" + pinyin + "  简拼是：" + sb_spell);

                            // Same rule as the member picker: the nickname contains the query, or
                            // the pinyin or initials start with it, ignoring case. The marker
                            // items have no nickname, so they never appear in filtered results.
                            if (userNick.contains(charSequence)
                                    || pinyin.toString().toLowerCase().startsWith(String.valueOf(charSequence).toLowerCase())
                                    || sb_spell.toString().toLowerCase().startsWith(String.valueOf(charSequence).toLowerCase())) {
                                list.add(groupMemberBean);
                            }
                        }
                    }
                    ShowAllGroupMemberActivity.this.memberInfoAdapter = new MemberInfoAdapter(ShowAllGroupMemberActivity.this, list, ShowAllGroupMemberActivity.this.groupId, ShowAllGroupMemberActivity.this.isOwner);
                }
                rv_group_member.setAdapter(memberInfoAdapter);
            }
        });
    }

    @Override
    public void onGetAllGroupMember(List<GroupMemberBean> list) {
        hideProgress();
        if (list != null && list.size() > 0) {
            // The count excludes the marker items. Example: 8 members for an owner shows "聊天信息(8)"
            // while the grid holds 10 items.
            this.ctv_title.setTitleCenter("聊天信息("+list.size()+")");
            this.memberInfoAdapter.setMemberList(list);
            groupMembers.clear();
            groupMembers.addAll(list);
            //放加号
            GroupMemberBean addItem = new GroupMemberBean();
            // Marker item identified only by the user id "add", added after the real members.
            addItem.setUserId("add");
            groupMembers.add(addItem);
            //放减号
            if (this.isOwner) {
                GroupMemberBean delItem = new GroupMemberBean();
                delItem.setUserId("del");
                groupMembers.add(delItem);
            }
            this.memberInfoAdapter.setMemberList(groupMembers);
            this.memberInfoAdapter.notifyDataSetChanged();
        }
    }

    protected ShowAllGroupMemberPresenter createPresenter() {
        return new ShowAllGroupMemberPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        //获取群成员
        if (this.groupMembers.size() <= 0 && !TextUtils.isEmpty(this.groupId)) {
            this.showProgress();
            ((ShowAllGroupMemberPresenter) mPresenter).getAllGroupMember(this.groupId);
        }
    }
}
