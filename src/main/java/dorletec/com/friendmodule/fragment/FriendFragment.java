package dorletec.com.friendmodule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.activity.AddFriendActivity;
import dorletec.com.friendmodule.activity.GroupListActivity;
import dorletec.com.friendmodule.activity.LabelActivity;
import dorletec.com.friendmodule.activity.NewsFriendActivity;
import dorletec.com.friendmodule.activity.SearchActivity;
import dorletec.com.friendmodule.adapter.RemarkAdapter;
import dorletec.com.friendmodule.adapter.SortAdapter;
import dorletec.com.friendmodule.contract.FriendListContract;
import dorletec.com.friendmodule.db.FriendDbUtils;
import dorletec.com.friendmodule.presenter.FriendListPresenter;

import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.PinyinComparator;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.bigimage.BigPicScanActivity;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.widget.CommonItem;
import com.zenvatra.coreuimodule.base.widget.SideBar;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 好友
 */
public class FriendFragment extends MyBaseRxFragment implements View.OnClickListener, FriendListContract.IFriendListView {
    private SideBar sideBar;
    private TextView dialog;
    private ListView listView;
    private SortAdapter adapter;
    private ImageView iv_title_right;
    private TextView tv_num;
    /**
     * Backing list of SortAdapter. It is cleared and refilled in place, never reassigned, so the
     * adapter keeps seeing it.
     */
    private List<FriendList> items = new ArrayList<>();
    private LinearLayout ll_remark;
    private CommonItem item_newfriend;
    private RemarkAdapter remarkAdapter;
    /**
     * Starred friends shown in the header. This list is rebuilt by sortList on every load.
     */
    private List<FriendList> remarks = new ArrayList<>();
    private CommonItem item_label;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createFriendListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initView() {
        listView = rootView.findViewById(R.id.listView_friend);
        sideBar = rootView.findViewById(R.id.sideBar);
        dialog = rootView.findViewById(R.id.dialog);
        iv_title_right = rootView.findViewById(R.id.iv_title_right);
        iv_title_right.setOnClickListener(this);

        // The header holds search, new friends, groups, labels and the starred list. It scrolls as
        // a ListView header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_friend, null);
        TextView et_search = view.findViewById(R.id.et_search);
        item_newfriend = view.findViewById(R.id.item_newfriend);
        CommonItem item_circle = view.findViewById(R.id.item_circle);
        et_search.setOnClickListener(this);
        // The add button and the new-friend entry appear only when ProductUtil.isIntelligentMan()
        // is true.
        if (!ProductUtil.isIntelligentMan()) {
            hideViews(iv_title_right, item_newfriend);
        } else {
            showViews(iv_title_right, item_newfriend);
        }
        ll_remark = view.findViewById(R.id.ll_remark);
        RecyclerView rv_remark = view.findViewById(R.id.rv_remark);
        rv_remark.setLayoutManager(new LinearLayoutManager(getActivity()));
        remarkAdapter = new RemarkAdapter(getActivity(), remarks);
        rv_remark.setAdapter(remarkAdapter);
        remarkAdapter.setOnItemContentClickListener(new RemarkAdapter.OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View view, int position) {
                ARouterUtils.getFriendARouter().goFriendInfoActivity(remarks.get(position).getFriendId());
            }
        });
        item_label = view.findViewById(R.id.item_label);
        item_label.setOnClickListener(this);
        item_newfriend.setOnClickListener(this);
        item_circle.setOnClickListener(this);
        // Header and footer are added before setAdapter, because older Android versions reject
        // addHeaderView after an adapter is set.
        listView.addHeaderView(view);
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot_contact, null);
        tv_num = foot.findViewById(R.id.tv_num);
        listView.addFooterView(foot);
        adapter = new SortAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // "↑" and "☆" have no section of their own, so they jump to the top of the list.
                if (TextUtils.equals("↑", s) || TextUtils.equals("☆", s)) {
                    if (items.size() > 0) {
                        listView.setSelection(0);
                    }
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no friend falls under that letter, so the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });
        adapter.setOnItemContentClickListener(new SortAdapter.OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View view, int position) {
               ARouterUtils.getFriendARouter().goFriendInfoActivity(items.get(position).getFriendId());
            }

            @Override
            public void onIcon(View view, String iconUrl) {
                ArrayList<String> list = new ArrayList<>();
                list.add(iconUrl);
                BigPicScanActivity.startActivity(getActivity(), view, list);

            }
        });
    }

    @Override
    protected void refreshData() {
        getFriendList();
        loadRequestCount();
        // refreshLayout may be null, so it is checked first.
        if(refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    protected void loadRequestCount() {
        ((FriendListPresenter) presenter).getRequestCount();
    }

    @Override
    public void onUIEvent(UIEvent event) {
        super.onUIEvent(event);
        switch (event.getEvent()) {
            case "event_change_friend_memo":
            case "event_friend_list_refresh":
                ((FriendListPresenter) presenter).getFriendList("");
                break;
            case "event_add_friend_request":
            case "event_agree_friend_request":
                // Without a bundle, isRead defaults to false and the request counts as unread.
                FriendDbUtils.setFriendRequestRead(event.getMessage(), event.getBundle() != null ?
                        event.getBundle().getBoolean("isRead", false) : false);
                // The badge is recounted 200 ms later on the main thread, where the views are
                // touched.
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                setUnReadCount();
                            }
                        });

                break;
            case "event_accept_request":
                ((FriendListPresenter) presenter).getFriendList("");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //为了实时显示未读好友申请数目
        setUnReadCount();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first load happens when the page first becomes visible.
        getFriendList();
    }
    /**
     * 初始化所有好友列表
     */

    private void getFriendList() {
        // Progress is hidden again in onGetFriendList or error.
        showProgress();
        ((FriendListPresenter) presenter).getFriendList("");
    }

    /**
     * 设置未读消息数量
     */
    private void setUnReadCount() {
        // item_newfriend is null until initViews has run.
        if (item_newfriend != null) {
            int count = FriendDbUtils.getFriendRequestCount();
            item_newfriend.setUnReadNum(count);
            // Broadcast so the main tab badge shows the same count. Keep these keys in step with
            // requestSuccess.
            Bundle bundle = new Bundle();
            bundle.putInt("tabPosition", 3);
            bundle.putInt("unReadCount", count);
            bundle.putBoolean("isShowNumber", true);
            new UIEvent("event_update_main_tab_unread_count").setBundle(bundle).post();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_newfriend) {
            openActivity(NewsFriendActivity.class);
        } else if (id == R.id.item_circle) {
            openActivity(GroupListActivity.class);
        } else if (id == R.id.et_search) {
            openActivity(SearchActivity.class);
        } else if (id == R.id.item_label) {
            openActivity(LabelActivity.class);
        } else if (id == R.id.iv_title_right) {
            startActivity(new Intent(getActivity(), AddFriendActivity.class));
        }

    }



    @Override
    public void onGetFriendList(List<FriendList> friendLists) {
        hideProgress();
        //给好友列表排序
        if (friendLists != null && friendLists.size() > 0) {
            items.clear();
            items.addAll(friendLists);
            // Cleared first because sortList appends the starred friends to remarks again.
            remarks.clear();
            tv_num.setText(getString(R.string.friend_count, friendLists.size()));
            sortList(items);
            if (remarks.size() > 0) {
                ll_remark.setVisibility(View.VISIBLE);
            } else {
                ll_remark.setVisibility(View.GONE);
            }
            remarkAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets each friend's spelling fields and section letter, collects starred friends, then sorts
     * by section. The memo name wins over the nickname. If a friend has neither, the spelling
     * fields are left unchanged.
     */
    private void sortList(List<FriendList> items) {
        for (FriendList user : items) {
            StringBuilder allSpelling = new StringBuilder();
            StringBuilder shortSpelling = new StringBuilder();
            String memoName = user.getMemoName();
            String userNickName = TextUtils.isEmpty(user.getUserNickName()) ? "" : user.getUserNickName();
            String userName = "";
            if (!TextUtils.isEmpty(memoName)) {
                userName = memoName;
            } else if (!TextUtils.isEmpty(userNickName)) {
                userName = userNickName;
            }
            //转为汉语拼音
            if (!TextUtils.isEmpty(userName)) {
                char[] chars = userName.toCharArray();
                for (char c : chars) {
                    String pinyin = Pinyin.toPinyin(c);
                    if (!TextUtils.isEmpty(pinyin)) {
                        allSpelling.append(pinyin);
                        shortSpelling.append(pinyin.charAt(0));
                    }
                }
                // memoSpelling briefly holds the initials. Below it is overwritten with a single
                // section letter, while allSpelling keeps the full spelling.
                user.setMemoSpelling(shortSpelling.toString());
                user.setAllSpelling(allSpelling.toString());
                //设置分组索引，用于分组显示
                if (TextUtils.isEmpty(allSpelling)) {
                    user.setMemoSpelling("A");
                    user.setAllSpelling("A");
                } else {
                    // Example: "bob" gives section "B". "9lives" starts with "9", which is not A
                    // to Z, so it goes under "#".
                    String firstLetter = allSpelling.substring(0, 1).toUpperCase();
                    if (firstLetter.matches("[A-Z]")) {
                        user.setMemoSpelling(firstLetter.toUpperCase());
                    } else {
                        user.setMemoSpelling("#");
                    }
                }
            }
            String stared = user.getStared();
            // A friend is starred only when stared is exactly "1".
            if (!TextUtils.isEmpty(stared) && "1".equals(stared)) {
                remarks.add(user);
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(items, new PinyinComparator<FriendList>() {
            @Override
            public int compare(FriendList o1, FriendList o2) {
                return super.compare(o1.getMemoSpelling(), o2.getMemoSpelling());
            }
        });
    }


    @Override
    public void error(String s) {
        refreshLayout.setRefreshing(false);
        hideProgress();
    }

    @Override
    public void requestSuccess(int count) {
        // Same broadcast as setUnReadCount, but with the count from the presenter.
        item_newfriend.setUnReadNum(count);
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", 3);
        bundle.putInt("unReadCount", count);
        bundle.putBoolean("isShowNumber", true);
        new UIEvent("event_update_main_tab_unread_count").setBundle(bundle).post();
    }

    /**
     * Subclasses may return another presenter. It must still be a FriendListPresenter, because
     * this class casts to it.
     */
    protected FriendListPresenter createFriendListPresenter() {
        return new FriendListPresenter();
    }
}
