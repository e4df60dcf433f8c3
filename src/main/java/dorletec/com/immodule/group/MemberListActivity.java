/*
 * Android screen for choosing people for a group action: creating a group, adding or removing
 * members, or picking members to return to the caller. getData reads the intent extras and asks
 * FriendListPresenter for friends and/or MemberListPresenter for group members. Friends are
 * converted to GroupMemberBean in onGetFriendList, and every result then goes through
 * onGetMemberList, which drops the current user, sorts by pinyin on a background thread and
 * refills mData. Row taps toggle entries in the shared selectedUserIds/selectedAvatars lists,
 * which feed the horizontal strip and the title count. The title-right button sends the selection
 * to the action chosen by type.
 */
package dorletec.com.immodule.group;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import dorletec.com.friendmodule.adapter.SelectMemberAdapter;
import dorletec.com.friendmodule.contract.FriendListContract;
import dorletec.com.friendmodule.presenter.FriendListPresenter;
import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.group.adapter.MemberListAdapter;
import dorletec.com.immodule.group.contract.MemberListContract;
import dorletec.com.immodule.group.presenter.MemberListPresenter;
import dorletec.com.immodule.http.IMHttpUtils;
import dorletec.com.immodule.widget.InvertGroupDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.db.GroupSettingTable;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.PinyinComparator;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.dialog.CustomDialog;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zenvatra.coreuimodule.base.widget.SideBar;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description :
 * 1、选择群成员（创建群，邀请，移除等）
 * 2、选择欢迎入群的人
 */
@Route(path = "/IMModule/MemberListActivity")
public class MemberListActivity extends MyBaseRxActivity implements View.OnClickListener, FriendListContract.IFriendListView, MemberListContract.IMemberListView {

    public static final String TYPE_CREATE_GROUP = "create";
    public static final String TYPE_ADD_GROUP_MEMBER = "add";
    public static final String TYPE_REMOVE_GROUP_MEMBER = "remove";
    public static final String TYPE_GET_CHOOSE_MEMBER = "type_get_choose_member";
    public static final String TYPE = "type";
    public static final String GROUP_ID = "groupid";
    public static final String ISOWNER = "isowner";
    public static final String MEMBERS = "members";

    private MemberListAdapter mAdapter;
    private List<GroupMemberBean> mData;
    private ListView listView;
    private PinyinComparator<GroupMemberBean> pinyinComparator;
    private FriendListPresenter friendListPresenter;
    /**
     * User ids that are already in the group. The adapter marks them, and the click handler
     * refuses to toggle them.
     */
    private ArrayList<String> members;//进来时已有的成员
    private boolean isOwner;
    private CommonTitle mCommonTitle;
    //如果是非群主添加群成员，最多可以选择多少个人
    private int maxChooseMemberCount = Integer.MAX_VALUE;

    /**
     * Parallel to selectedUserIds: an entry is added to or removed from both on each accepted tap.
     * Its size is the count shown in the title.
     */
    List<String> selectedAvatars = new ArrayList<>();
    List<String> selectedUserIds = new ArrayList<>();
    SelectMemberAdapter selectMemberAdapter;
    private String groupId;
    /**
     * Never changed from 1 in this class. onGetMemberList clears mData only when it is 1, so each
     * load replaces the list instead of appending.
     */
    private int pageNum = 1;
    private String type = "";
    private GroupSettingTable groupSettingTable;

    /**
     * Returns the MemberListPresenter from createPresenter. The casts of mPresenter to
     * MemberListPresenter in this class depend on that type.
     */
    protected RxPresenter createBasePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void initView() {
        EditText editText = findViewById(R.id.et_search);
        listView = findViewById(R.id.listView_friend);
        SideBar sideBar = findViewById(R.id.sideBar);
        TextView dialog = findViewById(R.id.dialog);
        RecyclerView selectRecyclerView = findViewById(R.id.select_recyclerview);
        mCommonTitle = findViewById(R.id.common_title);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        // A second presenter, attached here by hand, that delivers friends to onGetFriendList.
        friendListPresenter = new FriendListPresenter();
        friendListPresenter.attachView(this);

        mData = new ArrayList<>();
        mAdapter = new MemberListAdapter(this, R.layout.item_friend, mData);
        // Starts the asynchronous load; results fill mData through the adapter created just above.
        getData();

        selectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectMemberAdapter = new SelectMemberAdapter(this, R.layout.item_image, selectedAvatars);
        selectRecyclerView.setAdapter(selectMemberAdapter);

        initAdapter();
        listView.setAdapter(mAdapter);

        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first row whose section matches the touched letter. A position of
                // -1 means no row has that letter, so the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        //根据a-z排序
        pinyinComparator = new PinyinComparator<GroupMemberBean>() {
            @Override
            public int compare(GroupMemberBean o1, GroupMemberBean o2) {
                return super.compare(o1.getSimpleSpell(), o2.getSimpleSpell());
            }
        };

        // Runs on every text change, including the initial empty value. It replaces mAdapter with
        // a new adapter over all of mData or over the matches, so initAdapter must reattach the
        // click handler and selection state. Selection survives filtering because it lives in the
        // activity's lists.
        RxTextView.textChanges(editText).subscribe(new MySubscribe<CharSequence>() {

            @Override
            public void onNext(CharSequence s) {
                if (TextUtils.isEmpty(s)) {
                    mAdapter = new MemberListAdapter(MemberListActivity.this, R.layout.item_friend, mData);
                } else {
                    //过滤
                    List<GroupMemberBean> list = new ArrayList<>();
                    for (GroupMemberBean groupMemberBean : mData) {
                        String userNick = !TextUtils.isEmpty(groupMemberBean.getUserNick()) ?groupMemberBean.getUserNick(): "";
                        if (!TextUtils.isEmpty(userNick)) {
                            StringBuilder pinyin = new StringBuilder();//拼音
                            StringBuilder sb_spell = new StringBuilder();//简拼

                            char[] chars = userNick.toCharArray();
                            for (char c : chars) {
                                // Characters for which toPinyin returns an empty string add
                                // nothing to either the full spelling or the initials.
                                String sp = Pinyin.toPinyin(c);
                                if (!TextUtils.isEmpty(sp)) {
                                    pinyin.append(sp);
                                    sb_spell.append(sp.charAt(0));
                                }
                            }
                            LogUtils.i("拼音是：" + pinyin + "  简拼是：" + sb_spell);

                            // A member matches if its nickname contains the query, or if its
                            // lowercased pinyin or initials start with the lowercased query. For
                            // example, a nickname whose pinyin is ZHANG SAN gives "zhangsan" and
                            // "zs", so the query "zs" or "ZS" matches. Members with an empty
                            // nickname never match.
                            if (userNick.contains(s)
                                    || pinyin.toString().toLowerCase().startsWith(String.valueOf(s).toLowerCase())
                                    || sb_spell.toString().toLowerCase().startsWith(String.valueOf(s).toLowerCase())) {
                                list.add(groupMemberBean);
                            }
                        }
                    }
                    mAdapter = new MemberListAdapter(MemberListActivity.this, R.layout.item_friend, list);
                }
                initAdapter();
                listView.setAdapter(mAdapter);
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the group's settings, which the selection limit in initAdapter checks. While this
        // is null, no limit applies. It relies on groupId having been set by getData.
        groupSettingTable = CmeIM.getGroupSetting(groupId);
    }

    @Override
    protected void onRefresh() {
        // Resets paging before reloading so the new result replaces mData.
        pageNum = 1;
        getData();
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            // Posted when an invite request succeeds. The screen hides its progress, confirms and
            // closes.
            case "event_send_invite_join_group_success":
                hideProgress();
                UiUtil.showToast("发送成功");
                finish();
                break;
        }
    }

    /**
     * Rereads the intent extras on every call, including refresh. A missing type shows an error
     * toast and closes the screen. Add loads friends, plus group member ids when none were passed;
     * create loads friends only; remove and choose load the group's members.
     */
    private void getData() {
        showProgress();
        swipeRefreshLayout.setRefreshing(false);
        type = getIntent().getStringExtra(TYPE);
        groupId = getIntent().getStringExtra(GROUP_ID);
        isOwner = getIntent().getBooleanExtra(ISOWNER, false);
        if (getIntent().hasExtra(MEMBERS)) {
            members = getIntent().getStringArrayListExtra(MEMBERS);
        }

        if (!TextUtils.isEmpty(type)) {

            switch (type) {

                case TYPE_ADD_GROUP_MEMBER:
                    if (!isOwner) {
                        maxChooseMemberCount = 6;
                    }
                    friendListPresenter.getFriendList("");
                    // Without passed-in ids, the presenter is asked for the group's members so
                    // existing ones can be marked through onGetChoosedMembers.
                    if (members == null || members.size() == 0) {
                        ((MemberListPresenter) mPresenter).getMemberList(groupId, type);
                    }
                    break;
                case TYPE_CREATE_GROUP:
                    friendListPresenter.getFriendList("");
                    break;
                case TYPE_REMOVE_GROUP_MEMBER:
                case TYPE_GET_CHOOSE_MEMBER:
                    ((MemberListPresenter) mPresenter).getMemberList(groupId, type);
                    break;
            }
        } else {
            UiUtil.showToast("参数错误");
            finish();
        }
    }

    /**
     * Must run on every new mAdapter. It passes the existing members and the shared
     * selectedUserIds list, and installs the tap handler. The handler's return value reports
     * whether the tap changed the selection.
     */
    private void initAdapter() {
        if (members != null) {
            mAdapter.setSelectedMember(members);
        }
        mAdapter.setOnItemClickListener(new MemberListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position) {
                String avatar = mAdapter.getItem(position).getAvatar();
                //已有的成员不可选择
                if (members != null && members.contains(mAdapter.getItem(position).getUserId())) {
                    return false;
                } else {
                    if (selectedUserIds.contains(mAdapter.getItem(position).getUserId())) {
                        selectedUserIds.remove(mAdapter.getItem(position).getUserId());
                        selectedAvatars.remove(avatar);
                    } else {
                        // Refuses a new pick once the limit is reached. Example: a non-owner in a
                        // group requiring invite confirmation with 6 people already picked gets a
                        // toast on the 7th tap. For an owner the limit is Integer.MAX_VALUE, so it
                        // never triggers.
                        if (selectedUserIds.size() >= maxChooseMemberCount && groupSettingTable != null && groupSettingTable.getIsInviteConfirm()) {//邀请需要群验证时，群成员每次最多只能邀请6名群成员
                            UiUtil.showToast("非群主一次最多可邀请6名成员");
                            return false;
                        }
                        selectedUserIds.add(mAdapter.getItem(position).getUserId());
                        selectedAvatars.add(avatar);
                    }
                    selectMemberAdapter.notifyDataSetChanged();
                    // Shows the count on the done button, e.g. "完成(3)" after three picks.
                    mCommonTitle.setTitleRight("完成(" + selectedAvatars.size() + ")");
                    return true;
                }

            }
        });
        mAdapter.setSelectedMembers(selectedUserIds);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title_right) {
            // An empty selection only shows a toast; the screen stays open.
            if (selectedAvatars.size() < 1) {
                UiUtil.showToast("选择不能为空");
            } else {
                doFinish();
            }
        }
    }

    private void doFinish() {
        if (selectedUserIds.size() < 1) {
            finish();
        }
        // Hands the presenter its own list rather than selectedUserIds itself.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(selectedUserIds);
        switch (type) {
            case TYPE_CREATE_GROUP://创建群聊
                ((MemberListPresenter) mPresenter).createGroup(list);
                break;
            case TYPE_ADD_GROUP_MEMBER://添加群成员
                addGroupMembers(list);
                break;
            case TYPE_REMOVE_GROUP_MEMBER://移除群成员
                ((MemberListPresenter) mPresenter).removeMember(groupId, list);
                break;
            case TYPE_GET_CHOOSE_MEMBER://选择欢迎入群的人
                returnChoosedMembers();
                break;
        }
    }

    /**
     * Owners, and non-owners in groups without invite confirmation, add members directly through
     * the presenter. Otherwise a dialog collects a message and sendRequest submits an invitation
     * instead. The setting is read again here rather than taken from groupSettingTable.
     */
    private void addGroupMembers(final List<String> userIds1) {
        //群主，直接添加
        if (isOwner) {
            ((MemberListPresenter) mPresenter).addMember(groupId, userIds1);
        } else {
            GroupSettingTable groupSetting = CmeIM.getGroupSetting(groupId);
            if (groupSetting != null && groupSetting.getIsInviteConfirm()) {//需要群验证，发送通知，群主同意
                InvertGroupDialog.Builder builder = new InvertGroupDialog.Builder(this);
                builder.setContentListener(new InvertGroupDialog.Builder.ContentListener() {
                    @Override
                    public void click(String content) {
                        showProgress("发送中...");
                        sendRequest(content, userIds1);//邀请好友加入群
                    }
                });
                CustomDialog customDialog = builder.create();
                // The dialog can be dismissed with back, but not by touching outside it.
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.setCancelable(true);
                customDialog.show();
            } else {
                ((MemberListPresenter) mPresenter).addMember(groupId, userIds1);
            }
        }
    }

    /**
     * 返回选择的群成员
     */
    private void returnChoosedMembers() {
        // Maps the picked ids back to beans in mData order. A result is set only when at least one
        // bean matches; otherwise the activity closes with the default RESULT_CANCELED.
        List<GroupMemberBean> memberBeans = new ArrayList<>();
        if (selectedUserIds.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (selectedUserIds.contains(mData.get(i).getUserId())) {
                    memberBeans.add(mData.get(i));
                }
            }
        }
        if (memberBeans.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) memberBeans);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    //发送入群请求
    private void sendRequest(String msg, List<String> userIds) {
        // Turns the id list into comma-separated text. Example: ["u1", "u2"] prints as "[u1, u2]"
        // and becomes "u1,u2".
        String userIdText = userIds.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
        LogUtils.i(userIdText);
        // The request runs on the io scheduler, and the screen closes on the main thread once a
        // response arrives.
        IMHttpUtils.groupSendInvite(groupId, msg, userIdText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscribe<BaseModule>() {

                    @Override
                    public void onNext(BaseModule baseModule) {
                        finish();
                    }
                });
    }


    /**
     * A friend's memo name is preferred over their nickname for display. memoSpelling seeds
     * simpleSpell, which sortMembers overwrites whenever the nickname is non-empty.
     */
    @Override
    public void onGetFriendList(List<FriendList> list) {
        hideProgress();
        List<GroupMemberBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GroupMemberBean groupMemberBean = new GroupMemberBean();
            groupMemberBean.setSimpleSpell(list.get(i).getMemoSpelling());
            groupMemberBean.setUserNick(TextUtils.isEmpty(list.get(i).getMemoName()) ? list.get(i).getUserNickName() : list.get(i).getMemoName());
            groupMemberBean.setUserId(list.get(i).getFriendId());
            groupMemberBean.setAvatar(list.get(i).getAvatar());
            newList.add(groupMemberBean);
        }
        onGetMemberList(newList);
    }

    /**
     * An empty or null result only shows "没有数据" and leaves mData untouched.
     */
    @Override
    public void onGetMemberList(List<GroupMemberBean> list) {
        hideProgress();
        if (list != null && list.size() > 0) {
            if (pageNum == 1) {
                mData.clear();
            }

            // Finds the entry for the signed-in user, so it can be removed and the user cannot
            // select themselves.
            GroupMemberBean currentUser = null;
            //去掉自己的头像，不应该选到自己
            for (GroupMemberBean groupMemberBean : list) {
                if (TextUtils.equals(groupMemberBean.getUserId(), CoreLib.getCurrentUserId())) {
                    currentUser = groupMemberBean;
                }
            }

            if (currentUser != null) {
                LogUtils.i(currentUser.toString());
                list.remove(currentUser);
            }

            mData.addAll(list);
            // Sorts a copy on the io thread. mData itself is changed only in onNext on the main
            // thread, just before the adapter is notified.
            final List<GroupMemberBean> sortedData = new ArrayList<>(mData);
            Observable.create(new Observable.OnSubscribe<List<GroupMemberBean>>() {
                @Override
                public void call(Subscriber<? super List<GroupMemberBean>> subscriber) {
                    sortMembers(sortedData);
                    subscriber.onNext(sortedData);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<GroupMemberBean>>() {
                        @Override
                        public void onCompleted() {
                            hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(List<GroupMemberBean> groupMemberBeans) {
                            mData.clear();
                            mData.addAll(groupMemberBeans);
                            mAdapter.notifyDataSetChanged();
                        }
                    });

        } else {
            UiUtil.showToast("没有数据");
        }
    }


    /**
     * Computes each non-empty nickname's full pinyin (spell) and reduces simpleSpell to an index
     * letter. Example: spell "zhangsan" gives "Z", spell "1abc" gives "#", and a nickname with no
     * pinyin gives "A". Beans with an empty nickname keep their previous simpleSpell. The list is
     * then sorted in place.
     */
    protected void sortMembers(List<GroupMemberBean> list) {
        for (GroupMemberBean groupMemberBean : list) {
            StringBuilder sb = new StringBuilder();//拼音
            StringBuilder sb_spell = new StringBuilder();//简拼
            String nick = groupMemberBean.getUserNick();
            if (!TextUtils.isEmpty(nick)) {
                char[] chars = nick.toCharArray();
                for (char c : chars) {
                    String s = Pinyin.toPinyin(c);
                    if (!TextUtils.isEmpty(s)) {
                        sb.append(s);
                        sb_spell.append(s.charAt(0));
                    }
                }
                groupMemberBean.setSpell(sb.toString());
                groupMemberBean.setSimpleSpell(sb_spell.toString());
                if (TextUtils.isEmpty(sb)) {
                    groupMemberBean.setSimpleSpell("A");
                    continue;
                }
                String letter = sb.substring(0, 1).toUpperCase();
                if (letter.matches("[A-Z]")) {
                    groupMemberBean.setSimpleSpell(letter.toUpperCase());
                } else {
                    groupMemberBean.setSimpleSpell("#");
                }
            }
        }
        //根据a-z排序
        Collections.sort(list, pinyinComparator);
    }

    /**
     * Applies only in add mode. It replaces the existing-member ids in place, and the click
     * handler reads the field at tap time, so the new ids take effect at once. The adapter is
     * refreshed only when ids arrived.
     */
    @Override
    public void onGetChoosedMembers(List<String> list) {
        if (TextUtils.equals(type, TYPE_ADD_GROUP_MEMBER)) {
            if (members == null) {
                members = new ArrayList<>();
            }
            members.clear();
            members.addAll(list);
            if (members.size() > 0) {
                mAdapter.setSelectedMember(members);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the conversation for the newly created group, then closes this screen.
     */
    @Override
    public void createGroupSuccess(String id, String createUserId, String groupName) {
        hideProgress();
        ARouterUtils.getIMARouter().goConversationActivity("5", id, createUserId, groupName);
        finish();
    }

    @Override
    public void success() {
        hideProgress();
        new UIEvent("event_update_group_info").post();
        finish();
    }

    @Override
    public void error(String err) {
        UiUtil.showToast(err);
    }

    /**
     * No action here.
     */
    @Override
    public void requestSuccess(int isFriend) {
    }

    protected MemberListPresenter createPresenter() {
        return new MemberListPresenter();
    }

    /**
     * While a view has focus, a touch that reaches the activity hides the keyboard and returns the
     * result of hiding it, without calling super. Otherwise normal handling applies.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /**
         * 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
         */
        if (getCurrentFocus() != null) {
            /**
             * 调用系统InputMethodManager隐藏软键盘
             */
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        return super.onTouchEvent(event);
    }
}
