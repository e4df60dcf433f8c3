/*
 * Shows the user's friends sorted by pinyin section letter, with a side letter bar and a search
 * filter, and returns the chosen friend's card as an activity result. initData asks the presenter
 * for the friend list. onGetFriendList copies it into items, and sortList fills in each friend's
 * spellings and orders the list before it is shown. Every search keystroke swaps in a new
 * SortAdapter, so the item click listener must be attached again each time. Tapping a row fetches
 * that friend's card over HTTP, serializes it to JSON and finishes with RESULT_OK.
 */
package dorletec.com.friendmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.adapter.SortAdapter;
import dorletec.com.friendmodule.bean.FriendCardBean;
import dorletec.com.friendmodule.contract.FriendListContract;
import dorletec.com.friendmodule.http.FriendHttpUtils;
import dorletec.com.friendmodule.presenter.FriendListPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.bean.BaseCardInfo;
import com.zenvatra.corelib.bean.CardDetailModel;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.PinyinComparator;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.SideBar;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择名片（好友信息卡片）
 */
@Route(path = "/FriendModule/ChooseCardActivity")
public class ChooseCardActivity extends MyBaseRxActivity implements FriendListContract.IFriendListView {
    private EditText et_search;
    private ListView listView;
    private TextView dialog;
    private SideBar sideBar;
    /**
     * The full, sorted friend list backing the unfiltered adapter; it is cleared and refilled in
     * place on every list callback.
     */
    private List<FriendList> items=new ArrayList<>();
    /**
     * Replaced on each search change, so it holds either the full list or the current filtered
     * copy, and getFriendCardInfo resolves positions against whichever is showing.
     */
    private SortAdapter adapter;
    /**
     * Kept as a field so onGetFriendList can rerun the current filter after new data arrives.
     */
    private TextWatcher searchWatcher;
    private String currentCardType = "1";
    /**
     * Extra keys under which getFriendCardInfo puts the card JSON and the friend's memo name.
     */
    public static final String CARD_RESULT="card_result";
    public static final String FRIEND_NAME="friend_name";
    @Override
    protected RxPresenter createPresenter() {
        return createFriendListPresenter();
    }

    /**
     * Fragment variant, so the result is delivered to the fragment with the given requestCode
     * rather than to its host activity.
     */
    public static void startActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ChooseCardActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseCardActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_card;
    }

    @Override
    protected void initView() {
        et_search = findViewById(R.id.et_search);
        listView = findViewById(R.id.listView_friend);
        dialog = findViewById(R.id.dialog);
        sideBar = findViewById(R.id.sideBar);
        // The adapter wraps the same items list, so onGetFriendList can refill items in place and
        // only notify while no search text is entered.
        adapter=new SortAdapter(this,items);
        listView.setAdapter(adapter);
        sideBar.setTextView(dialog);
        // Touching a letter jumps to the first row whose section matches it; a position of -1
        // means no friend has that letter and the list stays put.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        setAdapterItemClick();
        // The watcher is stored so the same filtering code can be called directly with the current
        // text.
        et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入的内容为空时
                if (TextUtils.isEmpty(s)) {
                    // Empty text restores an adapter over the full items list instead of a
                    // filtered copy.
                    adapter = new SortAdapter(ChooseCardActivity.this, items);
                } else {
                    // Friends with an empty memo name never appear in search results. A match may
                    // be in the memo name, the section letter held in memoSpelling, or the joined
                    // spelling in allSpelling. The spellings are upper case, and so is the query
                    // compared with them.
                    List<FriendList> filterDateList = new ArrayList<FriendList>();
                    //for循环查询 获取符合要求的内容
                    for (FriendList bean : items) {
                        String name = bean.getMemoName();
                        if (TextUtils.isEmpty(name)){
                            name="";
                        }else {
                            name=bean.getMemoName();
                        }
                        if (!TextUtils.isEmpty(name)){
                            // Example: with allSpelling "ZHANGSAN", typing "san" is upper-cased to
                            // "SAN" and matches. Because memoSpelling holds only the one-letter
                            // section key after sortList, a single letter such as "z" also matches
                            // every friend in section Z.
                            if (name.contains(s) || bean.getMemoSpelling().contains(s.toString().toUpperCase()) || bean.getAllSpelling().contains(s.toString().toUpperCase())) {
                                filterDateList.add(bean);
                            }
                        }
                    }
                    adapter = new SortAdapter(ChooseCardActivity.this, filterDateList);
                }
                // Each new adapter starts without a click listener, so it is attached before the
                // adapter is set on the list.
                setAdapterItemClick();
                listView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置项的点击
     */
    private void setAdapterItemClick() {
        adapter.setOnItemContentClickListener(new SortAdapter.OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View item, int position) {
                // The position indexes the current adapter's list, which may be the filtered
                // subset.
                getFriendCardInfo(position);
            }

            @Override
            public void onIcon(View v, String cardType) {

            }
        });
    }

    /**
     * Requests the whole friend list; the cast relies on createPresenter having built a
     * FriendListPresenter.
     */
    @Override
    protected void initData() {
        ((FriendListPresenter) mPresenter).getFriendList("");
    }
    @Override
    public void onGetFriendList(List<FriendList> list) {
        // A null list changes nothing, not even the progress indicator.
        if (list != null) {
            hideProgress();
            items.clear();
            items.addAll(list);
            // Sorting must come first, because both the section bar and the search filter read the
            // spellings that sortList writes.
            sortList();
            if (TextUtils.isEmpty(et_search.getText())) {
                adapter.notifyDataSetChanged();
            } else {
                // Reapplies the visible filter to the fresh data; the watcher ignores the three
                // zero arguments.
                searchWatcher.onTextChanged(et_search.getText(), 0, 0, 0);
            }
        }
    }

    @Override
    public void error(String msg) {
        // Only the progress indicator is cleared; the list keeps its previous contents.
        hideProgress();
    }

    @Override
    public void requestSuccess(int type) {

    }

    protected FriendListPresenter createFriendListPresenter() {
        return new FriendListPresenter();
    }

    /**
     * For each friend the pinyin of every memo-name character is joined into allSpelling, and
     * memoSpelling ends up as a single section key. That key is the first letter upper-cased if it
     * is A–Z, "#" for any other first character, and "A" when no character yields pinyin. Example:
     * tokens "LI" and "SI" give allSpelling "LISI" and section "L".
     */
    private void sortList() {
        //在这里排序
        for (FriendList bean : items) {
            StringBuilder builderSorting = new StringBuilder();
            StringBuilder builderSpelling = new StringBuilder();
            char[] cs = bean.getMemoName().toCharArray();
            for (int j = 0; j < cs.length; j++) {
                String token = Pinyin.toPinyin(cs[j]);
                // Characters that give an empty token add nothing to either spelling.
                if (!TextUtils.isEmpty(token)) {
                    builderSorting.append(token);
                    builderSpelling.append(token.charAt(0));
                }
            }
            // The initials set here are overwritten below on every path, so only the section key
            // stays in memoSpelling.
            bean.setMemoSpelling(builderSpelling.toString());
            bean.setAllSpelling(builderSorting.toString());

            // With no pinyin at all the friend is filed under "A" and allSpelling stays empty.
            if(TextUtils.isEmpty(builderSorting)) {
                bean.setMemoSpelling("A");
                continue;
            }
            String pinyin = builderSorting.substring(0, 1).toUpperCase();

            if(pinyin.matches("[A-Z]")) { // 正则表达式，判断首字母是否是英文字母
                bean.setMemoSpelling(pinyin.toUpperCase());

            } else {
                bean.setMemoSpelling("#");
            }
        }

        //创建排序对象，按首字母比较
        PinyinComparator comparator = new PinyinComparator<FriendList>() {
            @Override
            public int compare(FriendList o1, FriendList o2) {
                // Friends are ordered by their section key alone, not by the full spelling.
                return super.compare(o1.getMemoSpelling(), o2.getMemoSpelling());
            }
        };
        //然后就是调用这个函数。
        Collections.sort(items, comparator);
    }
    //获取好友名片信息
    private void getFriendCardInfo(int position) {
        // The friend is captured now so the async callback can still read its memo name.
        FriendList friend = adapter.getItem(position);
        showProgress();
        FriendHttpUtils.getFriendCard(friend.getFriendId()).subscribe(new MySubscribe<FriendCardBean>() {
            @Override
            public void onNext(FriendCardBean bean) {
                LogUtils.e("Intelligent", bean.toString());
                hideProgress();
                CardDetailModel cardInfoModel = new CardDetailModel();
                // State 1 is success; an expert card takes priority over a personal card. If
                // neither is present the model's data stays unset, yet a result is still returned.
                if (bean.getState() == 1) {
                    if (bean.getData() != null) {
                        if (bean.getData().getExpertsCard() != null) {
                            cardInfoModel.setData(BaseCardInfo.transfer(bean.getData().getExpertsCard()));
                        } else if (bean.getData().getPersonalCard() != null) {
                            cardInfoModel.setData(BaseCardInfo.transfer(bean.getData().getPersonalCard()));
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra(CARD_RESULT, GsonUtils.parseClassToJson(cardInfoModel.getData()));
                    // A missing memo name is returned as an empty string rather than omitted.
                    intent.putExtra(FRIEND_NAME,!TextUtils.isEmpty(friend.getMemoName())?friend.getMemoName():"");
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else {
                    // On a non-success state the message is shown and the screen stays open for
                    // another choice.
                    showError(bean.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Progress is hidden before the error is shown, so the list stays usable.
                hideProgress();
                showError(e.getMessage());
            }
        });
    }
}
