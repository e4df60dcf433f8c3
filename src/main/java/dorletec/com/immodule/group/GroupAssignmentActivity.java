/*
 * Shows a group's members, minus the current user, sorted by the pinyin initial of their
 * nicknames, and lets the user pick one to take over as group owner. initView builds the list
 * adapter, starts the member fetch and wires a search box that rebuilds the adapter over a
 * filtered copy on every text change. loadMembers fetches by the group id from the launching
 * intent, refills the shared list and sorts it through sortMembers. Picking a member asks for
 * confirmation and calls the transfer endpoint. When the reply's state is 1, it posts a UI event,
 * sets RESULT_OK and finishes.
 */
package dorletec.com.immodule.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.group.adapter.GroupAssignmentAdapter;
import dorletec.com.immodule.group.bean.GroupMemberListInfo;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.PinyinComparator;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupAssignmentActivity extends CommonBaseActivity {
    /**
     * Intent extra key for the group id; loadMembers reads it on each load and keeps the previous
     * groupId if the extra is absent.
     */
    public static final String GROUP_ID = "group_id";

    private GroupAssignmentAdapter groupAssignmentAdapter;
    /**
     * Master member list, shared by reference with the unfiltered adapter; loadMembers refills it
     * in place, sortMembers reorders it and the search filter scans it.
     */
    private List<GroupMemberBean> list;
    /**
     * Orders members by the single bucket letter that sortMembers stores as the simple spell.
     */
    private PinyinComparator<GroupMemberBean> pinyinComparator;
    private String groupId;
    /**
     * Page counter; a value of 1 makes the next successful load clear the list before adding.
     */
    private int pageNum=1;
    ListView memberListView;
    EditText searchInput;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_assignment;
    }

    @Override
    protected void initView() {
        searchInput=findViewById(R.id.et_search);
        memberListView=findViewById(R.id.listView_member);
        list = new ArrayList<>();
        groupAssignmentAdapter = new GroupAssignmentAdapter(this, R.layout.item_friend, list);
        memberListView.setAdapter(groupAssignmentAdapter);
        // The fetch result is delivered on the main thread only after initView returns, so
        // pinyinComparator below is already set when sortMembers runs.
        loadMembers();
        pinyinComparator = new PinyinComparator<GroupMemberBean>() {
            @Override
            public int compare(GroupMemberBean groupChatFriendInfo, GroupMemberBean t1) {
                return super.compare(groupChatFriendInfo.getSimpleSpell(), t1.getSimpleSpell());
            }
        };
        // Runs on every text change. An empty query restores an adapter over the whole list, and
        // any other query builds a fresh filtered list and adapter; in both cases the new adapter
        // gets its own click listener.
        RxTextView.textChanges(searchInput).subscribe(new MySubscribe<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence)) {
                    groupAssignmentAdapter = new GroupAssignmentAdapter(GroupAssignmentActivity.this, R.layout.item_friend, list);
                } else {
                    List<GroupMemberBean> memberBeanList = new ArrayList<GroupMemberBean>();
                    for (GroupMemberBean chatFriendInfo : GroupAssignmentActivity.this.list) {
                        // Members with an empty nickname are never matched, since the name stays
                        // empty and the check below skips them.
                        String name = "";
                        if (!TextUtils.isEmpty(chatFriendInfo.getUserNick())) {
                            name = chatFriendInfo.getUserNick();
                        }
                        if (!TextUtils.isEmpty(name)) {
                            // Spellings are recomputed here because sortMembers overwrites the
                            // stored simple spell with one bucket letter. Example: a two-character
                            // nick whose characters spell zhang and san gives full spelling
                            // zhangsan and initials zs, so the query zha matches on the full
                            // spelling.
                            StringBuilder allSpell = new StringBuilder();//拼音
                            StringBuilder simpleSpell = new StringBuilder();//简拼
                            char[] nameChar = name.toCharArray();
                            for (int i = 0; i < nameChar.length; i++) {
                                String pinyin = Pinyin.toPinyin(nameChar[i]);
                                // Characters with no spelling are skipped and add nothing to
                                // either string.
                                if (TextUtils.isEmpty(pinyin)) {
                                    continue;
                                }
                                allSpell.append(pinyin);
                                simpleSpell.append(pinyin.charAt(0));
                            }
                            LogUtils.i("拼音是：" + allSpell + "  简拼是：" + simpleSpell);
                            // The nickname may match anywhere, but the spellings must match from
                            // the start. Both sides are lowercased before comparing, so "zs" and
                            // "ZS" match "张三".
                            if (name.contains(charSequence)
                                    || allSpell.toString().toLowerCase().startsWith(charSequence.toString().toLowerCase())
                                    || simpleSpell.toString().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                //关键字和名字匹配上之后加入匹配到的集合
                                memberBeanList.add(chatFriendInfo);
                            }
                        }
                    }
                    groupAssignmentAdapter = new GroupAssignmentAdapter(GroupAssignmentActivity.this, R.layout.item_friend, memberBeanList);

                }
                // The list view is re-pointed at the new adapter each time, so a click listener
                // has to be set on it again below.
                memberListView.setAdapter(groupAssignmentAdapter);
                groupAssignmentAdapter.notifyDataSetChanged();
                groupAssignmentAdapter.setOnItemClickListener(new GroupAssignmentAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final String userId) {
                        CommonDialogUtils.showConfirmDialog(GroupAssignmentActivity.this, "是否确定转让群主", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This path shows no progress indicator, and nothing changes in
                                // the UI when the reply's state is not 1.
                                IMHttpUtils.groupAssignment(userId, groupId).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new MySubscribe<BaseModule>(){
                                            @Override
                                            public void onNext(BaseModule module) {
                                                // State 1 means success; the event is posted before
                                                // the result is set and the screen finishes.
                                                if(module.getState()==1){
                                                    new UIEvent("event_group_change_nickname").post();
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }
                                        });
                            }
                        });
                    }
                });
            }
        });
        // Set on whatever adapter the field holds when initView reaches this line; any later
        // search emission replaces the adapter and, with it, this listener. Unlike the search-path
        // listener, this one shows progress and hides it on both reply and error.
        groupAssignmentAdapter.setOnItemClickListener(new GroupAssignmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final String userId) {
                CommonDialogUtils.showConfirmDialog(GroupAssignmentActivity.this, "是否确定转让群主", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgress();
                        IMHttpUtils.groupAssignment(userId, groupId).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MySubscribe<BaseModule>(){
                                    @Override
                                    public void onNext(BaseModule module) {
                                        hideProgress();
                                        if(module.getState()==1){
                                            new UIEvent("event_group_change_nickname").post();
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        hideProgress();
                                    }
                                });
                    }
                });
            }
        });
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    @Override
    protected void onRefresh() {
        // Resetting to 1 makes the reload replace the list instead of appending to it.
        pageNum=1;
        loadMembers();
    }

    /**
     * Shows progress and stops the pull-to-refresh spinner before fetching members of groupId. On
     * state 1 the list is cleared for page 1, filled, then sorted; on any other state, or on a
     * failed request, progress is hidden and the message is toasted.
     */
    void loadMembers() {
        showProgress();
        swipeRefreshLayout.setRefreshing(false);
        if (getIntent().hasExtra(GROUP_ID)) {
            groupId = getIntent().getStringExtra(GROUP_ID);
        }
        IMHttpUtils.getGroupMemberList(groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupMemberListInfo>() {
                    @Override
                    public void call(GroupMemberListInfo groupMember) {
                        if (groupMember.getState() == 1) {
                            final List<GroupMemberBean> list = groupMember.getData();
                            if (pageNum == 1) {
                                GroupAssignmentActivity.this.list.clear();
                            }
                            GroupAssignmentActivity.this.list.addAll(list);
                            groupAssignmentAdapter.notifyDataSetChanged();
                            // Sorting runs inside an Observable that is subscribed and observed on
                            // the main thread, so the list the adapter shows is changed on the UI
                            // thread. Progress is hidden only once this completes.
                            Observable.create(new Observable.OnSubscribe<List<GroupMemberBean>>() {
                                @Override
                                public void call(Subscriber<? super List<GroupMemberBean>> subscriber) {
                                    sortMembers(GroupAssignmentActivity.this.list);
                                    groupAssignmentAdapter.notifyDataSetChanged();
                                    subscriber.onNext(GroupAssignmentActivity.this.list);
                                    subscriber.onCompleted();
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<List<GroupMemberBean>>() {
                                        @Override
                                        public void onNext(List<GroupMemberBean> groupMemberBeen) {
                                            // The emitted list is the field's own list object, so
                                            // this reassignment keeps the same reference the
                                            // unfiltered adapter holds.
                                            GroupAssignmentActivity.this.list = groupMemberBeen;
                                            groupAssignmentAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onCompleted() {
                                            hideProgress();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            hideProgress();
                                            e.printStackTrace();
                                            LogUtils.i("抛异常了：" + e.getMessage());
                                        }
                                    });
                        } else {
                            hideProgress();
                            UiUtil.showToast(groupMember.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideProgress();
                        UiUtil.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Fills each member's spellings and sets the simple spell to a sort bucket. It then drops the
     * current user and sorts the list in place with pinyinComparator, which must be set before
     * this runs.
     */
    protected void sortMembers(List<GroupMemberBean> list) {
        GroupMemberBean current = null;
        // If the current user's id appears more than once, only the last match is removed.
        for (GroupMemberBean bean : list) {
            if (TextUtils.equals(bean.getUserId(), CoreLib.getCurrentUserId())) {
                //列表中去掉当前群成员列表中的自己
                current = bean;
            }
            StringBuilder allSpell = new StringBuilder();
            StringBuilder upperLetter = new StringBuilder();
            String name = bean.getUserNick();
            // Members with an empty nickname keep whatever spell values they already had.
            if (!TextUtils.isEmpty(name)) {
                char[] chars = name.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    String pinyin = Pinyin.toPinyin(chars[i]);
                    if (TextUtils.isEmpty(pinyin)) {
                        continue;
                    }
                    allSpell.append(pinyin);
                    upperLetter.append(pinyin.charAt(0));
                }
                bean.setSpell(allSpell.toString());
                bean.setSimpleSpell(upperLetter.toString());
                // Bucket rule: no spelling gives A; otherwise the bucket is the first letter of
                // the full spelling uppercased, or # if it is not A to Z. Example: full spelling
                // zhangsan gives Z, and one starting with 7 gives #.
                if (TextUtils.isEmpty(allSpell)) {
                    bean.setSimpleSpell("A");
                } else {
                    String upper = allSpell.substring(0, 1).toUpperCase();
                    if (upper.matches("[A-Z]")) {
                        bean.setSimpleSpell(upper.toUpperCase());
                    } else {
                        bean.setSimpleSpell("#");
                    }
                }
            }
        }
        // Removal waits until after the for-each loop, since removing from the list while
        // iterating it would throw ConcurrentModificationException.
        if (current != null) {
            //列表中去掉当前群成员列表中的自己
            list.remove(current);
        }
        Collections.sort(list, pinyinComparator);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, a touch only hides the keyboard and returns that call's
        // result, skipping the default handling.
        if (getCurrentFocus() != null) {
            // 有焦点时关闭输入法
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
