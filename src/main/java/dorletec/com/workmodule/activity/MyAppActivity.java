/*
 * Shows one category of followed items in a four-column drag-and-drop grid. The category comes
 * from the page-type extra passed to startActivity, and edit permission comes from the can_edit
 * extra. initView reads those extras and wires the adapter and load-more wrapper. initData then
 * asks the presenter for the locally saved ordering and for the first page, and the presenter
 * answers through onGetLocalApp, onGetList, onItemDelete and onDefaultData, all of which update
 * mList, the list the adapter renders. Leaving edit mode writes the current order back through
 * saveAppToLocal.
 */
package dorletec.com.workmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.adapter.MyAppAdapter;
import dorletec.com.workmodule.contract.MyAppContract;
import dorletec.com.workmodule.presenter.MyAppPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.db.AppBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.ActivityUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.NewLoadMoreWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的关注页面
 */
@Route(path = "/WorkModule/MyAppActivity")
public class MyAppActivity extends MyBaseRxActivity<MyAppPresenter> implements View.OnClickListener
        , MyAppContract.IMyAppView, NewLoadMoreWrapper.OnLoadMoreListener {
    /**
     * Intent extra key for whether the page allows editing, adding and opening item links.
     */
    private static final String CAN_EDIT = "can_edit";

    private static final String PAGE_TYPE = "page_type";//页面类型
    private DragRecyclerView recyclerView;


    private MyAppAdapter adapter;
    private View ll_drag_tip;
    private NewLoadMoreWrapper moreWrapper;
    private TextView tv_title_right;
    private TextView view_add_scene;
    /**
     * Rows the adapter renders; the same list instance is handed to MyAppAdapter, so it is only
     * changed in place after initView creates it.
     */
    private List<AppBean> mList;
    /**
     * Locally saved items whose sort numbers replace those of page items with the same id in
     * onGetList.
     */
    private List<AppBean> mLocalAppList;
    /**
     * One-based page index; only type "3" advances it.
     */
    private int pageNum = 1;

    private boolean isEdit = false;
    private boolean canEdit = false;
    /**
     * Page-type code; the switches handle "3", "4", "5", "6" and "7" only, and have no default
     * branch, so any other value sets no title, loads nothing and deletes nothing.
     */
    private String currentType = "3";

    /**
     * currentType picks the category, and canEdit controls the edit and add buttons and what
     * tapping an item does.
     */
    public static void startActivity(Activity from, String currentType, boolean canEdit) {
        Intent intent = new Intent(from, MyAppActivity.class);
        intent.putExtra(PAGE_TYPE, currentType);
        intent.putExtra(CAN_EDIT, canEdit);
        from.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_app;
    }

    @Override
    protected void initView() {

        recyclerView = findViewById(R.id.recyclerView);
        tv_title_right = findViewById(R.id.tv_title_right);
        ll_drag_tip = findViewById(R.id.ll_drag_tip);
        view_add_scene = findViewById(R.id.view_add_scene);
        tv_title_right.setOnClickListener(this);
        view_add_scene.setOnClickListener(this);
        mLocalAppList = new ArrayList<>();
        if (getIntent().hasExtra(PAGE_TYPE)) {
            currentType = getIntent().getStringExtra(PAGE_TYPE);
            canEdit = getIntent().getBooleanExtra(CAN_EDIT, false);
            if (canEdit) {
                showViews(tv_title_right, view_add_scene);
            } else {
                hideViews(tv_title_right, view_add_scene);
            }
            // Type "7" gets a title but no add-button text, since initEditState always hides that
            // button for it.
            switch (currentType) {
                case "3":
                    setTitleText(R.string.work_type_app);
                    view_add_scene.setText("添加应用");
                    break;
                case "7":
                    setTitleText(R.string.work_type_equipment);
                    break;
                case "4":
                    setTitleText(R.string.work_type_life);
                    view_add_scene.setText("添加生活");
                    break;
                case "5":
                    setTitleText(R.string.work_type_pay);
                    view_add_scene.setText("添加智付");
                    break;
                case "6":
                    setTitleText(R.string.work_type_recommend);
                    view_add_scene.setText("添加推荐");
                    break;
            }
        } else {
            UiUtil.showToast("参数错误");
            finish();
        }
        mList = new ArrayList<>();
        adapter = new MyAppAdapter(this, mList, currentType);
        moreWrapper = new NewLoadMoreWrapper(adapter);
        moreWrapper.setLoadMoreView(com.common.coreuimodule.R.layout.layout_load_more_recycler);
        moreWrapper.setOnLoadMoreListener(this);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setDragAdapter(moreWrapper);
        adapter.setOnItemContentClick(new MyAppAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int position) {
                // Asks the presenter to delete by type; the row itself leaves mList only in
                // onItemDelete, which takes the position passed here.
                AppBean bean = mList.get(position);
                switch (currentType) {
                    case "3":
                        mPresenter.deleteApp(position, bean.getId());
                        break;
                    case "7":
                        // Type "7" passes the whole bean, flagged as deleted, instead of just its
                        // id.
                        bean.setDelete(true);
                        mPresenter.deleteEquipment(position, bean);
                        break;
                    case "4":
                        mPresenter.deleteLife(position, bean.getId());
                        break;
                    case "5":
                        mPresenter.deletePayOrRecommendAppList(position, bean.getId());
                        break;
                    case "6":
                        mPresenter.deletePayOrRecommendAppList(position, bean.getId());
                        break;
                }
            }

            @Override
            public void onSettingClick(int position) {
                // Type "7" items have no notification settings, so the click is ignored for them.
                if (!TextUtils.equals(currentType, "7")) {
                    AppBean bean = mList.get(position);
                    NoticeApplicationSetting.startActivity(
                            MyAppActivity.this,
                            bean.getId(),
                            bean.getAppName(),
                            "3");
                }
            }

            @Override
            public void onContentClick(int position) {

                if (canEdit) {
                    AppBean bean = mList.get(position);
                    if (!TextUtils.isEmpty(bean.getInterfaceUrl())) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(bean.getInterfaceUrl()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (ActivityUtils.isIntentAvailable(MyAppActivity.this, intent)) {
                            startActivity(intent);
                        } else {
                            showError("请到应用商店下载");
                        }
                    } else {
                        if (TextUtils.isEmpty(bean.getAppUrl())
                                || !(bean.getAppUrl().startsWith("http:") || bean.getAppUrl().startsWith("https:"))) {
                            showError("请到应用商店下载");
                        } else {
                            SimpleWebActivity.startActivity(MyAppActivity.this, bean.getAppUrl(), bean.getAppName());
                        }
                    }
                } else {
                    // Without edit permission, tapping an item opens its notification settings
                    // with from-type "3".
                    AppBean bean = mList.get(position);
                    NoticeApplicationSetting.startActivity(
                            MyAppActivity.this,
                            bean.getId(),
                            bean.getAppName(),
                            "3");
                }
            }

            @Override
            public void onDragClick(int position) {
                // Drag starts only when the wrapper's onItemDrag accepts the position.
                if (((NewLoadMoreWrapper) recyclerView.getAdapter()).onItemDrag(position)) {
                    recyclerView.startDrag(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // onGetList merges with whatever mLocalAppList holds when it runs, so the local ordering
        // is requested before the page data.
        initEditState();
        mPresenter.getLocalApp(currentType);
        initPageData();
    }


    protected MyAppPresenter initPresenter() {
        return createPresenter();
    }

    protected MyAppPresenter createPresenter() {
        return new MyAppPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title_right) {
            isEdit = !isEdit;

            // Turning edit mode off persists the order the user dragged into mList.
            if (!isEdit) {
                mPresenter.saveAppToLocal(mList, currentType);
            }

            initEditState();
        } else if (id == R.id.view_add_scene) {
            AddAppActivity.startActivity(this, currentType);
        }
    }

    @Override
    public void onItemDelete(int position) {
        // Removes and notifies the same index on the wrapper so later rows shift up by one.
        mList.remove(position);
        moreWrapper.notifyItemRemoved(position);
    }

    @Override
    public void onGetList(List<AppBean> list) {
        hideProgress();
        // A null or empty result ends paging and leaves mList as it was.
        if (list != null && list.size() > 0) {
            if (pageNum == 1) {
                mList.clear();
            }
            for (AppBean mBean : list) {
                // Copies the local sort number onto each page item with a matching id; with
                // several matching local entries, the last one wins.
                for (AppBean locBean : mLocalAppList) {
                    if (TextUtils.equals(locBean.getId(), mBean.getId())) {
                        mBean.setSortNumber(locBean.getSortNumber());
                    }
                }
            }
            // A full page means more may follow, but only type "3" pages: 20 items of type "3"
            // keeps loading, and 13 items, or 20 of type "4", stops.
            if (list.size() == 20 && TextUtils.equals(currentType, "3")) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            hasMoreData(hasMore, mList);
            // Sorts only this page by AppBean's natural order before appending it, so items from
            // different pages are not re-sorted against each other.
            Collections.sort(list);
            mList.addAll(list);
            moreWrapper.notifyDataSetChanged();
        } else {
            hasMore = false;
            hasMoreData(false, mList);
        }
    }

    @Override
    public void onGetLocalApp(List<AppBean> list) {
        // Replaces rather than appends, so reloads do not duplicate local entries.
        mLocalAppList.clear();
        mLocalAppList.addAll(list);
    }

    @Override
    public void onDefaultData() {
        // Hides the edit button when the presenter reports default data.
        hideViews(tv_title_right);
    }

    /**
     * 根据编辑状态初始化拖拽默认值
     */
    private void initEditState() {
        // Applies drag and adapter edit state, then button visibility; the type "7" and canEdit
        // checks come last so they override the shows above.
        recyclerView.setCanDrag(isEdit);
        adapter.setEdit(isEdit);
        moreWrapper.notifyDataSetChanged();
        if (isEdit) {
            tv_title_right.setText(R.string.done);
            showViews(ll_drag_tip);
            hideViews(view_add_scene);
        } else {
            tv_title_right.setText(R.string.edit);
            hideViews(ll_drag_tip);
            showViews(view_add_scene);
        }
        if (TextUtils.equals(currentType, "7")) {
            view_add_scene.setVisibility(View.GONE);
        }
        if (!canEdit) {
            hideViews(tv_title_right, view_add_scene);
        }
    }


    private void initPageData() {
        // Only type "3" is paged by pageNum; the other types load a single request.
        switch (currentType) {
            case "3":
                mPresenter.getMyApp(pageNum);
                break;
            case "7":
                mPresenter.getMyEquipment();
                break;
            case "4":
                mPresenter.getMyLife();
                break;
            case "5":
                mPresenter.getMyPay();
                break;
            case "6":
                mPresenter.getMyRecommend();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Back while editing leaves edit mode and saves the order instead of closing the page.
        if (isEdit) {
            isEdit = false;
            initEditState();
            mPresenter.saveAppToLocal(mList, currentType);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            case "event_add_life_message":
                // Reloads local sort numbers and the first page.
                pageNum = 1;
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page only while hasMore is set and the type is "3"; other types never
        // page.
        if (hasMore) {
            if (TextUtils.equals(currentType, "3")) {
                pageNum++;
                initPageData();
            }
        }
    }

    /**
     * Stores the flag in both the wrapper and hasMore; when paging ends it notifies removal of the
     * one row at index list.size(), just past the given list's items.
     */
    private void hasMoreData(boolean hasData, List list) {
        moreWrapper.setLoadOver(hasData);
        this.hasMore = hasData;
        if (!hasData && list != null) {
            moreWrapper.notifyItemRangeRemoved(list.size(), 1);
        }
    }
}
