/*
 * Lets the user pick friends to add to a label, then reopens the label editor with the combined
 * member list. The caller passes the label's current member ids, id and name as extras. getData
 * reads them and asks FriendListPresenter for friends, which arrive in onGetFriendList and are
 * converted, sorted by section letter and shown with an A–Z side bar. Taps toggle a friend's id
 * and avatar in two parallel lists that feed the avatar strip and the title count. The search box
 * rebuilds the list adapter on each text change.
 */
package dorletec.com.friendmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.adapter.LabelAddAdapter;
import dorletec.com.friendmodule.adapter.SelectMemberAdapter;
import dorletec.com.friendmodule.contract.FriendListContract;
import dorletec.com.friendmodule.presenter.FriendListPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.PinyinComparator;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zenvatra.coreuimodule.base.widget.SideBar;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/FriendModule/ChooseAddMemberLabelActivity")
public class ChooseAddMemberLabelActivity extends CommonBaseActivity implements View.OnClickListener, FriendListContract.IFriendListView {
    /**
     * Extra keys through which the caller passes the label's current member ids, its id and its
     * name.
     */
    public static final String MEMBERS = "members";
    public static final String LABEL_ID = "label_id";
    public static final String LABEL_NAME = "label_name";
    /**
     * Full sorted friend list; adapters built for an empty search are backed by this same list.
     */
    private List<Label.DateBean.Members> mData;
    private SideBar sideBar;
    private TextView dialog;
    private LabelAddAdapter mAdapter;
    private ListView listView;
    private RecyclerView select_recyclerview;
    private SelectMemberAdapter adapter;
    private EditText et_search;
    /**
     * Kept so initData can replay the current search text through the same filter after new data
     * arrives.
     */
    private MySubscribe<CharSequence> searchSubscriber;
    private PinyinComparator<Label.DateBean.Members> pinyinComparator;
    private CommonTitle mCommonTitle;
    private FriendListPresenter friendListPresenter;
    private ArrayList<String> members;
    private List<Label.DateBean.Members> selected = new ArrayList(); //已经选择的标签中的成员（筛选成mData中的成员）
    List<String> selectedAvatars = new ArrayList<>();//选择的头像
    List<String> selectedFriendIds = new ArrayList<>();//加入到标签的用户
    private String labelId = "";
    private String labelName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_add_member;
    }


    @Override
    protected void initView() {
        friendListPresenter = new FriendListPresenter();
        // The presenter is attached here because getData, called a few lines below, already uses
        // it.
        friendListPresenter.attachView(this);
        listView = findViewById(R.id.listView_friend);
        sideBar = findViewById(R.id.sideBar);
        dialog = findViewById(R.id.dialog);
        select_recyclerview = findViewById(R.id.select_recyclerview);
        et_search = findViewById(R.id.et_search);
        mCommonTitle = findViewById(R.id.common_title);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        mData = new ArrayList<>();
        // Runs before the list adapter is created because it fills members, which is used right
        // after to mark existing label members.
        getData();
        select_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The strip shows selectedAvatars; the click handlers change that list and then call
        // notifyDataSetChanged on this adapter.
        adapter = new SelectMemberAdapter(this, R.layout.item_image, selectedAvatars);
        select_recyclerview.setAdapter(adapter);
        mAdapter = new LabelAddAdapter(this, mData);
        if(members != null){
            mAdapter.setSelectedMember(members);
        }
        // This first listener indexes mData directly. RxTextView.textChanges emits the current
        // text as soon as it is subscribed, so the subscriber below at once replaces this adapter
        // with one set up by initAdapter.
        mAdapter.setOnItemClickListener(new LabelAddAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String avatar = mData.get(position).getAvatar();
                // Ids and avatars are added and removed together, so the title count tracks the
                // number of picked friends.
                if(selectedFriendIds.contains(mData.get(position).getFriendId())){
                    selectedFriendIds.remove(mData.get(position).getFriendId());
                    selectedAvatars.remove(avatar);
                }else{
                    selectedFriendIds.add(mData.get(position).getFriendId());
                    selectedAvatars.add(avatar);
                }
                adapter.notifyDataSetChanged();
                mCommonTitle.setTitleRight("完成(" + selectedAvatars.size() + ")");
            }
        });
        listView.setAdapter(mAdapter);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The side bar reports a letter; -1 means no row starts that section, so the list
                // stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        pinyinComparator = new PinyinComparator<Label.DateBean.Members>() {
            @Override
            public int compare(Label.DateBean.Members o1, Label.DateBean.Members o2) {
                // Sorting uses jianPin, which sortMembers overwrites with a single section letter,
                // so rows group by that letter.
                return compare(o1.getJianPin(), o2.getJianPin());
            }
        };
        rx.Observable observable = RxTextView.textChanges(et_search);
        observable.subscribe(searchSubscriber = new MySubscribe<CharSequence>() {
            @Override
            public void onNext(CharSequence msg) {
                // An empty query shows the full list; otherwise a separate list of matches is
                // built, so mData itself is never filtered.
                if (TextUtils.isEmpty(msg)) {
                    mAdapter = new LabelAddAdapter(ChooseAddMemberLabelActivity.this, mData);
                } else {//不为空
                    List result = new ArrayList<>();
                    for (int i = 0; i < mData.size(); i++) {
                        String memoName = mData.get(i).getMemoName();
                        if(TextUtils.isEmpty(memoName)){
                            memoName = "";
                        }
                        // Friends without a memo name never match a non-empty query.
                        if (!TextUtils.isEmpty(memoName)) {
                            //转换为拼音对比
                            StringBuilder quanPin = new StringBuilder();
                            StringBuilder jianPin = new StringBuilder();
                            char[] chars = memoName.toCharArray();
                            for (char c : chars) {
                                String pinyin = Pinyin.toPinyin(c);
                                if (!TextUtils.isEmpty(pinyin)) {
                                    quanPin.append(pinyin);//全拼
                                    jianPin.append(pinyin.charAt(0));//简拼
                                }
                            }
                            LogUtils.i("拼音是：" + quanPin + "  简拼是：" + jianPin);

                            //名称包含，或者全拼、简拼开头相同
                            if (memoName.contains(msg) || quanPin.toString().toLowerCase().startsWith(msg.toString().toLowerCase()) || jianPin.toString().toLowerCase().startsWith(msg.toString().toLowerCase())) {
                                result.add(mData.get(i));
                            }
                        }
                    }
                    mAdapter = new LabelAddAdapter(ChooseAddMemberLabelActivity.this, result);
                }
                //加监听
                initAdapter();
                listView.setAdapter(mAdapter);
            }
        });
    }


    private void initAdapter() {
        if(members != null){
            mAdapter.setSelectedMember(members);
        }
        mAdapter.setOnItemClickListener(new LabelAddAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions here belong to the adapter's own list, which may be the filtered
                // result, so items are read through mAdapter rather than mData.
                String avatar = mAdapter.getItem(position).getAvatar();
                // Friends already in the label are ignored on tap, so they can be neither added
                // again nor removed here.
                if (members == null || !members.contains(mAdapter.getItem(position).getFriendId())) {
                    if(selectedFriendIds.contains(mAdapter.getItem(position).getFriendId())){
                        selectedFriendIds.remove(mAdapter.getItem(position).getFriendId());
                        selectedAvatars.remove(avatar);
                    }else{
                        selectedFriendIds.add(mAdapter.getItem(position).getFriendId());
                        selectedAvatars.add(avatar);
                    }
                    adapter.notifyDataSetChanged();
                    mCommonTitle.setTitleRight("完成(" + selectedAvatars.size() + ")");
                }
            }
        });
        // Passes the running pick list so the rebuilt adapter can show the current picks after
        // each search change.
        mAdapter.setSelectedMembersTemp(selectedFriendIds);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            // At least one new pick is required; selectedAvatars grows and shrinks together with
            // selectedFriendIds.
            if (selectedAvatars.size() < 1) {
                UiUtil.showToast("选择不能为空");
            } else {
                doFinish();
            }
        }
    }

    private void doFinish() {
        if (selectedFriendIds.size() < 1) {
            finish();
        } else {
            // The result lists existing label members first and then the newly picked friends,
            // each group in mData order. Ids absent from mData, such as the signed-in user removed
            // by sortMembers, are dropped.
            selected.clear();
            if(members != null){
                for (int i = 0; i < mData.size(); i++) {
                    if(members.contains(mData.get(i).getFriendId())){
                        selected.add(mData.get(i));
                    }
                }
            }

            for (int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < selectedFriendIds.size(); j++) {
                    if (TextUtils.equals(selectedFriendIds.get(j), mData.get(i).getFriendId())) {
                        selected.add(mData.get(i));
                    }
                }
            }
        }
        /***** 以上对items做了处理,点击完成，重新初始化EditLabelActivity并回传标签创建的信息 ********/
        // 销毁EditLabelActivity
        for (Activity activity : CoreLib.activityList) {
            // Every EditLabelActivity still open is finished, so only the new instance started
            // below remains, holding the updated members.
            if (activity != null) {
                if (activity instanceof EditLabelActivity) {
                    activity.finish();
                }
            }
        }
        // 重新初始化
        Intent intent = new Intent(this, EditLabelActivity.class);
        // selected was created as an ArrayList, which is what makes the cast to Serializable hold.
        intent.putExtra("label_members", (Serializable) selected);
        intent.putExtra("label_id", labelId);
        intent.putExtra("label_name", labelName);
        startActivity(intent);
        finish();
    }


    protected void sortMembers(List<Label.DateBean.Members> result) {
        // Pinyin is computed only for members with a memo name; members without one get no quanPin
        // or jianPin set here.
        Label.DateBean.Members currentUserMember = null;
        for (Label.DateBean.Members bean : result) {
            if (TextUtils.equals(bean.getFriendId(), CoreLib.getCurrentUserId())) {
                currentUserMember = bean;
            }
            StringBuilder quanPin = new StringBuilder();
            StringBuilder jianPin = new StringBuilder();
            String holderName = bean.getMemoName();
            if(!TextUtils.isEmpty(holderName)){
                char[] chars = holderName.toCharArray();
                for (char c : chars) {
                    String pinyin = Pinyin.toPinyin(c);
                    if (!TextUtils.isEmpty(pinyin)) {
                        quanPin.append(pinyin);//全拼
                        jianPin.append(pinyin.charAt(0));//简拼
                    }
                }
                // The jianPin stored here is replaced just below by a single section letter. That
                // letter is the upper-cased first letter of the full pinyin if it falls in A to Z,
                // "#" otherwise, or "A" when no pinyin came out. Example: quanPin "zhangsan" gives
                // "Z", and a quanPin starting with a digit gives "#".
                bean.setQuanPin(quanPin.toString());
                bean.setJianPin(jianPin.toString());
                if (TextUtils.isEmpty(quanPin)) {
                    bean.setJianPin("A");
                } else {
                    String firstLetter = quanPin.substring(0, 1).toUpperCase();
                    //正则,满足A-Z则使用，否则设置为#
                    String regex = "[A-Z]";
                    if (firstLetter.matches(regex)) {
                        bean.setJianPin(firstLetter.toUpperCase());
                    } else {
                        bean.setJianPin("#");
                    }
                }
            }
        }
        // The signed-in user is taken out of the list before sorting, so they never appear as a
        // choice.
        if (currentUserMember != null) {
            result.remove(currentUserMember);
        }
        Collections.sort(result, pinyinComparator);
    }


    private void getData() {
        // Stops the base class's pull-to-refresh indicator.
        swipeRefreshLayout.setRefreshing(false);//去除刷新功能
        // Null when the caller passed no member ids; later code checks members for null before
        // using it.
        members = getIntent().getStringArrayListExtra(MEMBERS);
        labelId = getIntent().getStringExtra(LABEL_ID);
        labelName = getIntent().getStringExtra(LABEL_NAME);
        friendListPresenter.getFriendList("");
    }

    @Override
    public void onGetFriendList(List<FriendList> beans) {
        // A null or empty reply leaves the current list unchanged.
        if (beans != null && beans.size() > 0) {
            initData(beans);
        }
    }

    @Override
    public void error(String errorMsg) {
        UiUtil.showToast(errorMsg);
    }

    @Override
    public void requestSuccess(int what) {

    }

    private void initData(List<FriendList> friendListBeans) {
        List<Label.DateBean.Members> membersList = new ArrayList<>();
        // Only memo name, friend id and avatar are copied into each member; the pinyin fields are
        // filled by sortMembers.
        for (int i = 0; i < friendListBeans.size(); i++) {
            Label.DateBean.Members model = new Label.DateBean.Members();
            model.setMemoName(friendListBeans.get(i).getMemoName());
            model.setFriendId(friendListBeans.get(i).getFriendId());
            model.setAvatar(friendListBeans.get(i).getAvatar());
            membersList.add(model);
        }
        // mData is refilled in place, so an adapter built over mData sees the change. A filtered
        // adapter built over result is built again from the search text.
        mData.clear();
        mData.addAll(membersList);
        sortMembers(mData);
        if (TextUtils.isEmpty(et_search.getText())) {
            mAdapter.notifyDataSetChanged();
        } else {
            // Replays the current text through the search subscriber as if it had just been typed,
            // which rebuilds and sets the adapter.
            searchSubscriber.onNext(et_search.getText());
        }
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh rereads the extras and requests the friend list again.
        getData();
    }
}
