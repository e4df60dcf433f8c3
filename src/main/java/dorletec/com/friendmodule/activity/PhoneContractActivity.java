/*
 * Reads the phone's contacts and shows which of them match server users, sorted into index
 * letters, with an invite action per row. getSystemContacts leads to systemContactsSuccess, which
 * normalises each number and keeps valid mobiles. Those mobiles go to getContacts as
 * comma-separated batches of up to 150, and contactsSuccess merges each result into items, sets
 * each contact's index letter and sorts. An invite records the mobile by position in
 * pendingInvites, and onInviteResult uses that record to mark the mobile in the adapter. onDestroy
 * ends the presenter's subscription if it is still active.
 */
package dorletec.com.friendmodule.activity;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.adapter.ContactsAdapter;
import dorletec.com.friendmodule.bean.PhoneData;
import dorletec.com.friendmodule.bean.PhoneInfo;
import dorletec.com.friendmodule.contract.PhoneContract;
import dorletec.com.friendmodule.presenter.PhoneContractPresenter;

import com.zenvatra.corelib.utils.PinyinComparator;
import com.zenvatra.corelib.utils.RegularUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneContractActivity extends MyBaseRxActivity implements PhoneContract.PhoneView {

    private ContactsAdapter adapter;

    /**
     * 存放存在通讯录中数据
     */
    private List<PhoneData.DataBean> items = new ArrayList<>();
    /**
     * 手机号有效的联系人
     */
    private List<PhoneInfo> mobileContactList = new ArrayList<>();
    /**
     * 拼接的手机号
     */
    private StringBuffer stringBuffer = new StringBuffer();

    ListView listView;
    /**
     * Set to 0 when the contacts fit in one batch, so results replace items. Set to 1 when they
     * were split, so each batch's result is appended. Only onRefresh resets it to 0.
     */
    private int index = 0;
    /**
     * Largest number of mobiles sent in one getContacts request. For example, 320 contacts become
     * batches of 150, 150 and 20.
     */
    private static final int pageSize = 150;
    /**
     * Mobile recorded for each pending invite, keyed by the position passed to the presenter.
     */
    private SparseArray<String> pendingInvites = new SparseArray<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_contacts;
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.listView_friend);
        adapter = new ContactsAdapter(this, items);
        listView.setAdapter(adapter);
        adapter.setOnItemContentClickListener(new ContactsAdapter.OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View view, int position) {

            }

            @Override
            public void onIcon(String icon) {


            }

            @Override
            public void add(int position, String mobile) {
                // Recorded before the request so onInviteResult can find the mobile; a second
                // invite at the same position overwrites the first.
                pendingInvites.put(position, mobile);
                ((PhoneContractPresenter) mPresenter).inviteFriend(position, mobile);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //获取通讯录中的数据
        ((PhoneContractPresenter) mPresenter).getSystemContacts(this);
        // Sorts whatever items holds at this point; results that arrive later are sorted again in
        // contactsSuccess.
        sortData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Resetting index and clearing items makes the next single-batch result replace the list
        // instead of being appended.
        index = 0;
        items.clear();
        adapter.notifyDataSetChanged();
        //获取通讯录中的数据
        ((PhoneContractPresenter) mPresenter).getSystemContacts(this);
        sortData();
    }

    /**
     * 对列表进行排序
     */
    private void sortData() {
        //对集合进行拼音首字母的排序
        for (PhoneData.DataBean dataBean : items) {
            StringBuilder contentBuffer = new StringBuilder();
            StringBuilder spellingBuffer = new StringBuilder();
            String name = dataBean.getNickName();
            for (char c : name.toCharArray()) {
                // Characters that convert to nothing are skipped. The full spelling collects whole
                // syllables and the initials collect each syllable's first letter; "LI" and "MING"
                // give "LIMING" and "LM".
                String str = Pinyin.toPinyin(c);
                if (!TextUtils.isEmpty(str)) {
                    contentBuffer.append(str);
                    spellingBuffer.append(str.charAt(0));
                }
            }
            dataBean.setMemoSpelling(spellingBuffer.toString());
            dataBean.setAllSpelling(contentBuffer.toString());
            // memoSpelling ends as one section key: "A" when nothing converted, the uppercase
            // first letter when it is A–Z, otherwise "#". For example, "LIMING" gives "L".
            if (TextUtils.isEmpty(contentBuffer)) {
                dataBean.setMemoSpelling("A");
            } else {
                String firstName = contentBuffer.substring(0, 1).toUpperCase();
                if (firstName.matches("[A-Z]")) {
                    dataBean.setMemoSpelling(firstName.toUpperCase());
                } else {
                    dataBean.setMemoSpelling("#");
                }
            }
        }
        // Only the section keys are compared. Collections.sort is stable, so contacts with the
        // same key keep their arrival order.
        PinyinComparator comparator = new PinyinComparator<PhoneData.DataBean>() {
            @Override
            public int compare(PhoneData.DataBean o1, PhoneData.DataBean o2) {
                return compare(o1.getMemoSpelling(), o2.getMemoSpelling());
            }
        };
        Collections.sort(items, comparator);
    }

    /**
     * 获取通讯录好友成功之后
     *
     * @param data
     */
    @Override
    public void contactsSuccess(List<PhoneData.DataBean> data) {
        swipeRefreshLayout.setRefreshing(false);
        // In single-batch mode a null or empty result leaves the earlier items and the progress
        // indicator as they were.
        if (index == 0) {
            if (data != null && data.size() > 0) {
                hideProgress();
                swipeRefreshLayout.setRefreshing(false);
                items.clear();
                items.addAll(data);
                sortData();
                adapter.notifyDataSetChanged();
            }
        } else {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            // In batched mode each batch is appended and the whole list is sorted again, so the
            // order stays correct however the batches arrive.
            items.addAll(data);
            sortData();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取系统通讯录列表
     *
     * @param mobileList
     */
    @Override
    public void systemContactsSuccess(List<PhoneInfo> mobileList) {
        if (mobileList != null && mobileList.size() > 0) {
            List<List<PhoneInfo>> listIndex = new ArrayList<>();
            // Each pass moves the first 150 entries into a batch and keeps the rest as a subList
            // view. index becomes 1 only when more than 150 contacts exist.
            while (mobileList.size() > pageSize) {
                index = 1;
                listIndex.add(mobileList.subList(0, pageSize));
                mobileList = mobileList.subList(pageSize, mobileList.size());
            }
            // The remainder, or the whole list when it holds 150 or fewer, becomes the last batch.
            listIndex.add(mobileList);

            // One getContacts request is made per batch, each with only that batch's numbers.
            for (List<PhoneInfo> oneMobileList : listIndex) {
                // Clearing the shared buffer keeps numbers from an earlier batch out of this
                // request.
                stringBuffer.setLength(0);
                for (int i = 0; i < oneMobileList.size(); i++) {
                    //number 取值可能有空格 ，或包含"+"号
                    String number = oneMobileList.get(i).getNumber().replaceAll(" +", "");
                    if (number.contains("+86") || number.contains("+85")) {
                        number = number.replace("+86", "").replace("+85", "");
                    }
                    String mobile = number.replaceAll("-", "");
                    // Only numbers accepted by RegularUtils.isMobileSimple are sent and added to
                    // mobileContactList; any others are dropped silently.
                    if (RegularUtils.isMobileSimple(mobile)) {
                        mobileContactList.add(oneMobileList.get(i));
                        // A comma separates each number from the one before it in the batch.
                        if (stringBuffer.length() > 0) {
                            stringBuffer.append(",");
                        }
                        stringBuffer.append(mobile);
                    }
                }
                ((PhoneContractPresenter) mPresenter).getContacts(stringBuffer.toString());
            }
        }
    }

    @Override
    public void fail() {
        // A failure only stops the refresh spinner and keeps the current rows.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onInviteResult(int position, boolean isSuccess) {
        // The entry is removed whatever the outcome. The adapter is only told about a successful
        // invite whose mobile was recorded.
        String mobile = pendingInvites.get(position);
        pendingInvites.remove(position);
        if (isSuccess && mobile != null) {
            adapter.addInvitedMobile(mobile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and unsubscribes the presenter's subscription only if it is
        // still active.
        if (!((PhoneContractPresenter) mPresenter).subscription.isUnsubscribed()) {
            ((PhoneContractPresenter) mPresenter).subscription.unsubscribe();
        }
    }

    @Override
    protected PhoneContractPresenter createPresenter() {
        return new PhoneContractPresenter();
    }
}
