/*
 * Edits the user's list of frequently used items. A draggable four-column grid at the top holds
 * the chosen items, up to MAX_CHOOSE_NUMBER. Below it, a grid lists all items, split into sections
 * by header rows (itemType 1), with one tab per section. Adding or removing in either grid keeps
 * the item's state and flag in the full list in step with the chosen list. The link between the
 * two is made by matching a chosen item's parameter against a full-list item's itemId. initData
 * asks the presenter for both lists. The title-bar button saves through the presenter, and
 * onSaveSuccess broadcasts the saved list and closes the screen.
 */
package dorletec.com.workmodule.work.ui;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.adapter.MyWorkMessageAdapter;
import dorletec.com.workmodule.work.adapter.MyCommonUseAdapter;
import dorletec.com.workmodule.work.contract.EditMyCommonUseContract;
import dorletec.com.workmodule.work.presenter.EditMyCommonUsePresenter;

import com.zenvatra.corelib.db.ItemBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑我的常用
 */

public class EditMyCommonUserActivity extends MyBaseRxActivity<EditMyCommonUsePresenter> implements
        View.OnClickListener, EditMyCommonUseContract.IView {

    private RecyclerView allRecyclerView;

    private MyWorkMessageAdapter allWorkMessageAdapter;

    private List<ItemBean> allItemList;
    private List<ItemBean> commonUserItemList;
    private MyCommonUseAdapter myCommonUseAdapter;
    private DragRecyclerView dragRecyclerView;
    private GridLayoutManager allTypeListLayoutManager;
    private TabLayout tabLayout;

    /**
     * Adapter position of the header found by the latest tab selection; onScrolled uses it to
     * finish pinning that header to the top.
     */
    private int mIndex;
    /**
     * Set when the target header was below the visible range, telling onScrolled to run the
     * second, pinning step once.
     */
    private boolean move = false;
    /**
     * While false, scroll events stop driving tab selection, so a programmatic scroll does not
     * select other tabs on the way.
     */
    private boolean isCheckScroll = true;

    /**
     * The cap on the chosen list, checked before each add in onItemAddClick.
     */
    private static int MAX_CHOOSE_NUMBER = 8;

    /**
     * Delegates to createPresenter, which builds a new instance on every call.
     */
    protected EditMyCommonUsePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_my_common_use;
    }

    @Override
    protected void initView() {

        dragRecyclerView = findViewById(R.id.dragRecyclerView);

        tabLayout = findViewById(R.id.tabLayout);
        allRecyclerView = findViewById(R.id.recyclerView);

        findViewById(R.id.tv_title_right).setOnClickListener(this);

        // One tab is added per string in work_type_list. Tab selection finds its section by
        // comparing the tab text with header names, so those strings must equal the header item
        // names.
        String[] workTypeList = getResources().getStringArray(R.array.work_type_list);
        for (String type :
                workTypeList) {
            tabLayout.addTab(tabLayout.newTab().setText(type));
        }

        initCommonUseView();
        initAllTypeView();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // This is a linear search for the first header whose name equals the tab text; if
                // no header matches, nothing scrolls.
                for (int i = 0; i < allItemList.size();i++){
                    ItemBean itemBean = allItemList.get(i);
                    if (itemBean.getItemType() == 1){
                        if (TextUtils.equals(itemBean.getName(),tab.getText())){
                            mIndex = i;
                            moveToPosition(i);
                            break;
                        }
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化常用功能View
     */
    private void initCommonUseView() {
        // The adapter works on this same list object, so every change below is made on the list
        // and then followed by a notify call.
        commonUserItemList = new ArrayList<>();
        myCommonUseAdapter = new MyCommonUseAdapter(this,commonUserItemList);
        myCommonUseAdapter.setEdit(true);

        myCommonUseAdapter.setOnItemContentClick(new MyCommonUseAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int pos) {
                // The removed item is matched back into the full list by parameter against itemId,
                // because onItemAddClick sets parameter to itemId when an item is chosen. The
                // match then resets the item to state 1 and flag "1", which mark it addable again.
                ItemBean itemBean = commonUserItemList.remove(pos);
                myCommonUseAdapter.notifyItemRemoved(pos);

                for (int j = 0; j< allItemList.size();j++){
                    ItemBean tempBean = allItemList.get(j);
                    if (tempBean.getItemType() == 0 &&
                            TextUtils.equals(itemBean.getParameter(),tempBean.getItemId())){
                        allItemList.get(j).setState(1);
                        allItemList.get(j).setFlag("1");
                        allWorkMessageAdapter.notifyItemChanged(j);
                        break;
                    }
                }

            }

            @Override
            public void onDragClick(int pos) {

                MyCommonUseAdapter adapter = (MyCommonUseAdapter) dragRecyclerView.getAdapter();
                // Dragging starts only when the adapter accepts a drag for that position.
                if (adapter.onItemDrag(pos)) {
                    //是否有drag
                    dragRecyclerView.startDrag(pos);
                }

            }
        });
        dragRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        dragRecyclerView.setCanDrag(true);
        dragRecyclerView.setDragAdapter(myCommonUseAdapter);

    }

    /**
     * 初始化所有应用列表View
     */
    private void initAllTypeView() {

        allItemList = new ArrayList<>();
        allTypeListLayoutManager = new GridLayoutManager(this, 4);

        allTypeListLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Header rows span all 4 columns so each section starts on a new row, while items
                // take 1 column each; any other type gets a span of 0.
                int itemType = allItemList.get(position).getItemType();
                switch (itemType) {
                    case 1:
                        return 4;
                    case 0:
                        return 1;
                    default:
                        return 0;
                }

            }
        });

        allWorkMessageAdapter = new MyWorkMessageAdapter(this, allItemList, new MyWorkMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type) {

            }

            @Override
            public void onItemTitleRightClick(int p) {

            }

            @Override
            public void onItemAddClick(int p) {
                // At 8 chosen items the add is refused with a toast, and neither list changes.
                if (commonUserItemList.size() >= MAX_CHOOSE_NUMBER){
                    UiUtil.showToast("最多选择8个");
                }else {
                    // State 2 with flag "2" marks the item as chosen; state 1 with flag "1" marks
                    // it as addable.
                    allItemList.get(p).setState(2);
                    allItemList.get(p).setFlag("2");
                    allWorkMessageAdapter.notifyItemChanged(p);


                    ItemBean itemBean = allItemList.get(p);
                    // For a circle item whose parameter differs from its itemId, the old parameter
                    // is kept in url before parameter is overwritten. For example, parameter "x"
                    // with itemId "5" becomes url "x" and parameter "5".
                    if (TextUtils.equals(itemBean.getType(),"circle")
                            && !TextUtils.equals(itemBean.getParameter(), itemBean.getItemId())){
                        itemBean.setUrl(itemBean.getParameter());
                    }
                    itemBean.setParameter(itemBean.getItemId());
                    // The same ItemBean object now sits in both lists, so changes made through one
                    // list show up in the other.
                    commonUserItemList.add(itemBean);
                    myCommonUseAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onItemDelClick(int p) {
                allItemList.get(p).setState(1);
                allItemList.get(p).setFlag("1");
                allWorkMessageAdapter.notifyItemChanged(p);

                ItemBean itemBean = allItemList.get(p);

                // An index of -1 means no chosen item matched. The item is then left unremoved,
                // but its full-list state has already been reset above.
                int index = -1;
                for (int i = 0; i < commonUserItemList.size(); i++) {
                    ItemBean itemBean1 = commonUserItemList.get(i);
                    if (TextUtils.equals(itemBean.getItemId(),itemBean1.getParameter())){
                        index = i;
                        break;
                    }
                }

                if (index >= 0){
                    commonUserItemList.remove(index);
                }
                myCommonUseAdapter.notifyDataSetChanged();
            }
        }, true);

        allRecyclerView.setLayoutManager(allTypeListLayoutManager);
        allRecyclerView.setAdapter(allWorkMessageAdapter);

        allRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isCheckScroll) {
                    int firstItemPosition = allTypeListLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = allTypeListLayoutManager.findLastVisibleItemPosition();

                    // Once the last item is visible, the last tab is selected, no matter which
                    // header is at the top.
                    if (lastItemPosition == allItemList.size() - 1){
                        TabLayout.Tab tabAt = tabLayout.getTabAt(tabLayout.getTabCount() - 1);
                        if (tabAt != null)
                            tabAt.select();
                        return;
                    }

                    // When a header is the first visible row, its itemId is parsed as the tab
                    // index. Header ids therefore have to be numeric, or Integer.parseInt throws.
                    ItemBean itemBean = allItemList.get(firstItemPosition);
                    if (itemBean.getItemType() == 1) {
                        int tabPos = Integer.parseInt(itemBean.getItemId());
                        TabLayout.Tab tabAt = tabLayout.getTabAt(tabPos);
                        if (tabAt != null)
                            tabAt.select();
                    }

                }
                // This is the second step of moveToPosition. After scrollToPosition has brought
                // the target into view at the bottom, its child offset is mIndex minus the first
                // visible position, and scrolling by that child's top pins it. For example, mIndex
                // 20 with first visible 14 uses child 6.
                if (move) {
                    move = false;
                    int n = mIndex - allTypeListLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < allRecyclerView.getChildCount()) {
                        //计算要移动的距离
                        int top = allRecyclerView.getChildAt(n).getTop();
                        allRecyclerView.scrollBy(0, top);
                    }
                    // Tab syncing is turned back on even when the target child was out of range
                    // and no pin happened.
                    isCheckScroll = true;
                }
            }
        });
    }

    /**
     * 滚动到指定位置并置顶
     *
     * @param n 要置顶的项的位置
     */
    private void moveToPosition(int n) {
        // Tab syncing is switched off for the programmatic scroll. Both early branches turn it
        // back on themselves, and the last branch leaves that to onScrolled.
        isCheckScroll = false;

        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = allTypeListLayoutManager.findFirstVisibleItemPosition();
        int lastItem = allTypeListLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            allRecyclerView.scrollToPosition(n);
            isCheckScroll = true;
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = allRecyclerView.getChildAt(n - firstItem).getTop();
            allRecyclerView.scrollBy(0, top);
            isCheckScroll = true;
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            allRecyclerView.scrollToPosition(n);
            //然后在onScrolled()回调方法中完成置顶
            move = true;
        }
    }

    @Override
    protected void initData() {

        // The presenter returns both lists through onGetAllWorkItemList and onGetMyCommonItemList.
        mPresenter.getCommonUsePageData();

    }

    protected EditMyCommonUsePresenter createPresenter() {
        return new EditMyCommonUsePresenter();
    }

    @Override
    public void onGetAllWorkItemList(List<ItemBean> itemBeanList) {
        // A null or empty result is ignored, so the grid keeps its current contents instead of
        // being cleared.
        if (itemBeanList != null && itemBeanList.size() > 0){
            allItemList.clear();
            allItemList.addAll(itemBeanList);
            allWorkMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetMyCommonItemList(List<ItemBean> myCommonItemList) {
        // A null or empty result leaves the chosen list as it was.
        if (myCommonItemList != null && myCommonItemList.size() > 0) {
            commonUserItemList.clear();
            commonUserItemList.addAll(myCommonItemList);
            myCommonUseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveSuccess() {

        // The list can be cast to Serializable because it is the ArrayList created in
        // initCommonUseView. Listeners get the saved order under this event name and the "data"
        // key.
        new UIEvent("event_work_common_use_change")
                .putExtra("data", (Serializable) commonUserItemList)
                .post();

        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right){
            doneEdit();
        }
    }

    private void doneEdit(){
        // Saving is asynchronous; the screen closes only when the presenter calls onSaveSuccess.
        mPresenter.backupCommonlyUsed(commonUserItemList);
    }

}
