/*
 * Lets the user pick members of a group, either one tap to finish or several taps then a confirm,
 * and returns the picked members as the activity result. The group id comes from the intent. The
 * presenter delivers the member list to onGetMemberList, which drops the current user, derives
 * pinyin fields, sorts the list off the main thread and refills mData. Each change in the search
 * box builds a new MemberListAdapter over mData or over a filtered copy, and initAdapter has to
 * rewire it every time. Picks live in two parallel lists, user ids and avatars; the avatars list
 * also feeds the horizontal strip. When finishing, the picked ids are matched back against mData.
 */
package dorletec.com.immodule.activity;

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
import dorletec.com.immodule.R;
import dorletec.com.immodule.contract.ChooseAtMemContract;
import dorletec.com.immodule.group.adapter.MemberListAdapter;
import dorletec.com.immodule.presenter.ChooseAtMemPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.PinyinComparator;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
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

@Route(path = "/IMModule/ChooseAtMemberActivity")
public class ChooseAtMemberActivity extends MyBaseRxActivity implements View.OnClickListener,ChooseAtMemContract.IChooseAtMemView {
    /**
     * Intent extra key whose string value getData sends to the presenter as the group id.
     */
    public static final String GROUP_ID = "groupid";
    private ListView listView;
    private MemberListAdapter mAdapter;
    /**
     * Full, unfiltered and sorted member list. Search results are filtered from it, and
     * returnChoosedMembers resolves picked ids against it.
     */
    private List<GroupMemberBean> mData;
    private PinyinComparator<GroupMemberBean> pinyinComparator; //拼音比较器
    /**
     * Only ever set to 1 here. While it is 1, onGetMemberList discards the old rows, so a reload
     * replaces the list instead of appending to it.
     */
    private int pageNum = 1;
    private TextView tv_back,tv_title_right;
    private CommonTitle mCommonTitle;
    SelectMemberAdapter selectMemberAdapter;
    private EditText et_search;
    /**
     * Kept in step with selectedUserIds: every add or remove touches both lists. The same instance
     * backs selectMemberAdapter, so it must be changed in place, never reassigned.
     */
    List<String> selectedAvatars = new ArrayList<>();
    List<String> selectedUserIds = new ArrayList<>();
    /**
     * Starts in single-choice mode. onClick flips it only while nothing is selected.
     */
    private boolean isSingleChoose = true;


    /**
     * Delegates to createPresenter. getData later casts mPresenter back to ChooseAtMemPresenter.
     */
    protected RxPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_at_member;
    }

    @Override
    protected void initView() {
        et_search = findViewById(R.id.et_search);
        listView = findViewById(R.id.listView_friend);
        SideBar sideBar = findViewById(R.id.sideBar); //滚动条
        TextView dialog = findViewById(R.id.dialog); //滚动显示
        final RecyclerView recyclerView = findViewById(R.id.select_recyclerview);

        mCommonTitle = findViewById(R.id.common_title);
        tv_back = findViewById(R.id.tv_back);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_back.setCompoundDrawables(null,null,null,null);
        tv_back.setText(R.string.cancel);
        tv_back.setOnClickListener(this);

        tv_title_right.setText(R.string.multiple_choose);
        findViewById(R.id.tv_title_right).setOnClickListener(this);

        mData = new ArrayList<>();
        mAdapter = new MemberListAdapter(this,R.layout.item_friend,mData); //适配器初始化
        getData();

        LinearLayoutManager linearLayoutManager  = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Passes selectedAvatars itself, so the strip shows picks after each notifyDataSetChanged
        // in the click listener.
        selectMemberAdapter = new SelectMemberAdapter(this,R.layout.item_image,selectedAvatars);
        recyclerView.setAdapter(selectMemberAdapter);

        // Any MemberListAdapter only gets its click handling and selection state here, which is
        // why the search listener calls it again after every rebuild.
        initAdapter();
        listView.setAdapter(mAdapter); //设置适配器到ListView
        sideBar.setTextView(dialog); //设置动态获取当前滑动字母


        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first row whose section matches the touched letter. A result of -1
                // means no member falls under that letter, and the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0)); //该字母首次出现的位置
                if(position != -1){
                    listView.setSelection(position);
                }

            }
        });
        // Compares the simpleSpell field. sortByPinyin overwrites that field with a single bucket
        // ("A" to "Z", or "#"), so the sort order is by first letter only.
        pinyinComparator = new PinyinComparator<GroupMemberBean>() {
            @Override
            public int compare(GroupMemberBean lhs, GroupMemberBean rhs) {
                return compare(lhs.getSimpleSpell(),rhs.getSimpleSpell());
            }
        };

        // Fires for every text change, including the clearing done after a multi-choice tap. Each
        // emission replaces mAdapter with a new instance.
        RxTextView.textChanges(et_search).subscribe(new MySubscribe<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                // An empty query shows an adapter over mData itself, so later in-place refills of
                // mData reach it through notifyDataSetChanged.
                if(TextUtils.isEmpty(charSequence)){
                    mAdapter = new MemberListAdapter(ChooseAtMemberActivity.this,
                            R.layout.item_friend, mData);
                }else {
                    List<GroupMemberBean> matches =new ArrayList<>();

                    for(GroupMemberBean bean:mData){
                        String name = "";
                        if (!TextUtils.isEmpty(bean.getUserNick())) {
                            name = bean.getUserNick();
                        }

                        // Members with no nickname can never match a non-empty query.
                        if(TextUtils.isEmpty(name)){
                            continue;
                        }
                        // Pinyin is recomputed here rather than read from the bean, because
                        // sortByPinyin leaves only a single bucket letter in simpleSpell. Example:
                        // a two-character nickname whose characters convert to "ZHANG" and "SAN"
                        // gives spell "ZHANGSAN" and initials "ZS".
                        StringBuilder spell = new StringBuilder();
                        StringBuilder simpleSpell = new StringBuilder();
                        char[] chars = name.toCharArray();
                        for(char ch:chars){
                            String sp = Pinyin.toPinyin(ch);
                            if (!TextUtils.isEmpty(sp)){
                                spell.append(sp);
                                simpleSpell.append(sp.charAt(0));
                            }
                        }

                        LogUtils.i("拼音是：" + spell + "  简拼是：" + simpleSpell);

                        // The nickname test is a case-sensitive substring match. The pinyin tests
                        // are case-insensitive prefix matches. With the example above, "zs"
                        // matches the initials and "zhang" matches the spell, but "san" matches
                        // neither.
                        if(name.contains(charSequence) || spell.toString().toLowerCase().startsWith(charSequence.toString().toLowerCase()) || simpleSpell.toString().toLowerCase().startsWith(charSequence.toString().toLowerCase())){
                            matches.add(bean);
                        }
                    }
                    mAdapter = new MemberListAdapter(ChooseAtMemberActivity.this,
                            R.layout.item_friend, matches);
                }
                // The new adapter would otherwise have no click listener and no selection state.
                initAdapter();
                listView.setAdapter(mAdapter);
            }
        });
    }

    private void initAdapter() {
        mAdapter.setSingleChooseState(isSingleChoose);
        mAdapter.setOnItemClickListener(new MemberListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position) {
                // The position refers to whichever adapter is current, possibly a filtered one, so
                // each lookup goes through mAdapter.getItem.
                String avatar = mAdapter.getItem(position).getAvatar();
                // In single-choice mode the tap records the member and finishes at once.
                if(isSingleChoose){
                    selectedUserIds.add(mAdapter.getItem(position).getUserId());
                    selectedAvatars.add(avatar);
                    doFinish();
                }else {
                    // Membership is checked by user id. The avatar list is then edited by value,
                    // alongside the id.
                    if(selectedUserIds.contains(mAdapter.getItem(position).getUserId())){
                        selectedUserIds.remove(mAdapter.getItem(position).getUserId());
                        selectedAvatars.remove(avatar);
                    }else {
                        selectedUserIds.add(mAdapter.getItem(position).getUserId());
                        selectedAvatars.add(avatar);
                    }
                    selectMemberAdapter.notifyDataSetChanged();
                    // Once the last pick is removed, initPageState restores the mode label.
                    // Otherwise the title shows the count, for example "完成(3)" with three picks.
                    if(selectedUserIds.size() == 0){
                        initPageState();
                    }else{
                        mCommonTitle.setTitleRight("完成("+selectedAvatars.size()+")");
                    }

                    // Clearing the query fires textChanges, which rebuilds the adapter over the
                    // full mData and drops the filter after each pick.
                    if(!TextUtils.isEmpty(et_search.getText())){
                        et_search.setText("");
                    }
                }
                return true;
            }
        });
        // Hands over the live id list, so the adapter reads the current picks rather than a
        // snapshot.
        mAdapter.setSelectedMembers(selectedUserIds);
    }

    @Override
    public void onClick(View v) {
        // The title button does two jobs: with no picks it toggles single or multiple choice, and
        // with picks it confirms.
        if(v.getId() == R.id.tv_title_right){
            if(selectedAvatars.size() < 1){
                isSingleChoose = !isSingleChoose;
                initPageState();

            }else {
                doFinish();
            }
        }else if(v.getId() == R.id.tv_back){
            // Cancel sets no result, so the caller sees a cancelled result.
            finish();
        }
    }


    private void initPageState(){
        // The label names the mode a tap would switch to, not the current mode.
        tv_title_right.setText(isSingleChoose ? R.string.multiple_choose : R.string.single_choose);
        mAdapter.setSingleChooseState(isSingleChoose);
    }

    private void doFinish(){
        // With no ids this calls finish, and returnChoosedMembers still runs: it builds an empty
        // list, sets no result and calls finish as well.
        if (selectedUserIds.size() < 1) {
            finish();
        }
        returnChoosedMembers();
    }
    private void returnChoosedMembers() {
        // Walks mData in its sorted order, so the returned members follow list order, not tap
        // order. Ids not found in mData are left out.
        List<GroupMemberBean> data = new ArrayList<>();

        if (selectedUserIds.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (selectedUserIds.contains(mData.get(i).getUserId())) {
                    data.add(mData.get(i));
                }
            }
        }

        // A result is set only when at least one member matched. The extra "data" carries the
        // ArrayList, cast to Serializable.
        if (data.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) data);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Runs on an io thread and changes the beans themselves. A nickname whose characters convert
     * to "ZHANG" and "SAN" ends with spell "ZHANGSAN" and simpleSpell "Z". A spell starting with a
     * non-letter gets "#". An empty spell gets "A". Beans with no nickname are skipped and keep
     * their old fields.
     */
    protected void sortByPinyin(List<GroupMemberBean> data){
        for(GroupMemberBean bean:data){

            StringBuilder spell = new StringBuilder();
            StringBuilder simpleSpell = new StringBuilder();

            String name = bean.getUserNick();
            if(!TextUtils.isEmpty(name)){
                char[] chars = name.toCharArray();
                for(char ch:chars){
                    String sp = Pinyin.toPinyin(ch);
                    if (!TextUtils.isEmpty(sp)){
                        spell.append(sp);
                        simpleSpell.append(sp.charAt(0));
                    }
                }
            }else {
                continue;
            }
            bean.setSpell(spell.toString());
            bean.setSimpleSpell(simpleSpell.toString());
            if(TextUtils.isEmpty(spell)){
                bean.setSimpleSpell("A");
                continue;
            }
            String firstWord = spell.substring(0, 1).toUpperCase();
            if (firstWord.matches("[A-Z]")) {
                bean.setSimpleSpell(firstWord.toUpperCase());
            } else {
                bean.setSimpleSpell("#");
            }
        }

        //Java自带的排序工具，参数1：要排序的List，参数2：排序的规则
        Collections.sort(data,pinyinComparator);
    }

    /**
     * swipeRefreshLayout and the progress methods come from the base activity. The result comes
     * back asynchronously through onGetMemberList.
     */
    private void getData(){
        showProgress();
        swipeRefreshLayout.setRefreshing(false);
        String groupId = getIntent().getStringExtra(GROUP_ID);
        ((ChooseAtMemPresenter) mPresenter).getMemberList(groupId);
    }

    @Override
    public void onGetMemberList(List<GroupMemberBean> list) {
        hideProgress();
        // A null or empty result leaves mData and the adapter untouched and only shows a toast.
        if (list != null && list.size() > 0) {
            final List<GroupMemberBean> merged = new ArrayList<>(mData);
            if (pageNum == 1) {
                merged.clear();
            }
            GroupMemberBean currentUser = null;
            // If several entries carry the current user id, the last one found is kept, and
            // list.remove then drops one equal entry. The current user is therefore not offered
            // for selection.
            for (GroupMemberBean member : list) {
                if (TextUtils.equals(member.getUserId(), CoreLib.getCurrentUserId())) {
                    currentUser = member;
                }
            }
            if (currentUser != null) {
                LogUtils.i(currentUser.toString());
                list.remove(currentUser);
            }
            merged.addAll(list);
            // Sorts a copy off the main thread, then moves it into mData and notifies the adapter
            // on the main thread.
            Observable.create(new Observable.OnSubscribe<List<GroupMemberBean>>() {
                @Override
                public void call(final Subscriber<? super List<GroupMemberBean>> subscriber) {
                    sortByPinyin(merged);
                    subscriber.onNext(merged);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<GroupMemberBean>>() {
                        @Override
                        public void onNext(List<GroupMemberBean> data) {
                            // mData is refilled in place rather than replaced, because the
                            // unfiltered adapter holds this same list.
                            mData.clear();
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCompleted() {
                            hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            e.printStackTrace();
                            LogUtils.i("抛异常了："+e.getMessage());
                        }
                    });

        } else {
            UiUtil.showToast("没有数据");
        }
    }

    protected ChooseAtMemPresenter createPresenter() {
        return new ChooseAtMemPresenter();
    }

    @Override
    protected void onRefresh() {
        pageNum = 1;
        getData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, a touch that reaches the activity only hides the keyboard and
        // returns that call's result instead of passing the event on.
        if (getCurrentFocus() != null) {
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
