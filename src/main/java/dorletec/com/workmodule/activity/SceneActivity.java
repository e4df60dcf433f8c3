/*
 * Shows the user's own scenes (type "1") or platforms (type "2") in a draggable list, with an edit
 * mode for reordering and deleting. initPageData asks the presenter for the locally stored order
 * and then for the server list. onGetDataResult copies the stored sort numbers onto the server
 * items, sorts them and puts a default item at the head of the list. Leaving edit mode, by the
 * title button or the back key, saves the current order through the presenter. An
 * "event_add_scene_success" UI event reloads the first page.
 */
package dorletec.com.workmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.adapter.NewSceneAdapter;
import dorletec.com.workmodule.contract.SceneContract;
import dorletec.com.workmodule.presenter.ScenePresenter;

import com.zenvatra.corelib.db.SceneBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.NewLoadMoreWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 个人场景界面
 */
public class SceneActivity extends MyBaseRxActivity implements View.OnClickListener, SceneContract.SceneView, NewLoadMoreWrapper.OnLoadMoreListener {
    DragRecyclerView dragRecyclerView;
    TextView titleRightView;
    TextView addSceneView;

    //当前界面类型
    private static final String PAGE_TYPE = "page_type";
    private static final String CAN_EDIT = "can_edit";
    /**
     * "1" means scenes and "2" means platforms; "1" stays in effect when the screen is opened
     * without a PAGE_TYPE extra.
     */
    private String currentType = "1";
    //私有标签用户是否可以修改：true 可以修改
    private boolean canEdit = true;
    //当前内容是否是可编辑的
    private boolean isEdit = false;

    /**
     * Backs the adapter directly, so adapter positions index this list; index 0 is the default
     * item added when the first page loads.
     */
    private List<SceneBean> mDatas;
    /**
     * Locally stored beans, used only to look up each item's saved sort number by id.
     */
    private List<SceneBean> mLocalDatas;
    private NewSceneAdapter sceneAdapter;

    private int pageNum = 1;
    private int pageSize = 1000;

    private NewLoadMoreWrapper moreWrapper;

    @Override
    protected RxPresenter createPresenter() {
        return createScenePresenter();
    }

    /**
     * pageType selects scenes ("1") or platforms ("2"); canEdit decides whether the edit and add
     * buttons show and where a tapped item leads.
     */
    public static void startActivity(Activity activity,String pageType,boolean canEdit){
        Intent intent = new Intent(activity,SceneActivity.class);
        intent.putExtra(PAGE_TYPE,pageType);
        intent.putExtra(CAN_EDIT,canEdit);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene;
    }

    @Override
    protected void initView() {
        dragRecyclerView = findViewById(R.id.rv_scene);
        titleRightView = findViewById(R.id.tv_title_right);
        addSceneView = findViewById(R.id.view_add_scene);
        titleRightView.setOnClickListener(this);
        addSceneView.setOnClickListener(this);
        // Type and permission are read only when PAGE_TYPE is present; otherwise currentType stays
        // "1", canEdit stays true and no title is set here.
        if (getIntent().hasExtra(PAGE_TYPE)){
             currentType = getIntent().getStringExtra(PAGE_TYPE);
             // A missing CAN_EDIT extra reads as false, so callers must pass true to allow
             // editing.
             canEdit = getIntent().getBooleanExtra(CAN_EDIT,false);
             // Any other type value leaves the title and the add button text unchanged.
             switch (currentType){
                 case "1":
                     setTitleText(R.string.work_type_scene);
                     addSceneView.setText("添加场景");
                     break;
                 case "2":
                     setTitleText(R.string.work_type_platform);
                     addSceneView.setText("添加平台");
                     break;
             }
            //判断当前用户是否可以修改内容
             if (canEdit){
                 showViews(titleRightView,addSceneView);
             }else {
                 hideViews(titleRightView, addSceneView);
             }
        }
        if (TextUtils.isEmpty(currentType)){
            UiUtil.showToast("参数错误");
            finish();
        }
        mDatas = new ArrayList<>();
        mLocalDatas = new ArrayList<>();
        dragRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sceneAdapter = new NewSceneAdapter(this, mDatas,currentType);
        // The RecyclerView sees the load-more wrapper rather than sceneAdapter, which is why later
        // change notifications go through moreWrapper.
        moreWrapper = new NewLoadMoreWrapper(sceneAdapter);
        moreWrapper.setLoadMoreView(com.common.coreuimodule.R.layout.layout_load_more_recycler);
        moreWrapper.setOnLoadMoreListener(this);
        dragRecyclerView.setHasFixedSize(false);
        dragRecyclerView.setDragAdapter(moreWrapper);
        sceneAdapter.setOnContentClickListener(new NewSceneAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(int position) {
                SceneBean sceneBean = mDatas.get(position);
                // With editing rights a tap opens the item's web path; without them it opens the
                // notice settings screen for that item.
                if (canEdit) {
                    switch (currentType) {
                        case "1":
                        case "2":
                            // Only paths beginning with "http:" or "https:" open in the web view.
                            // Empty paths or other schemes show the PC prompt.
                            if (TextUtils.isEmpty(sceneBean.getPaths())
                                    || !(sceneBean.getPaths().startsWith("http:") || sceneBean.getPaths().startsWith("https:"))) {
                                UiUtil.showToast("请到pc客户端使用");
                            } else {
                                SimpleWebActivity.startActivity(SceneActivity.this, sceneBean.getPaths(), sceneBean.getName());
                            }
                            break;
                    }
                } else {
                    NoticeApplicationSetting.startActivity(SceneActivity.this, sceneBean.getId(), sceneBean.getName(), currentType);
                }
            }

            @Override
            public void onDeleteClick(int position) {
                switch (currentType) {
                    case "1":
                        ((ScenePresenter) mPresenter).deleteMyScene(position, mDatas.get(position).getId());
                        break;
                    case "2":
                        ((ScenePresenter) mPresenter).deleteMyPlatform(position, mDatas.get(position).getId());
                        break;
                }
            }

            @Override
            public void onSettingClick(int position) {
                SceneBean sceneBean = mDatas.get(position);
                NoticeApplicationSetting.startActivity(SceneActivity.this, sceneBean.getId(), sceneBean.getName(), currentType);
            }

            @Override
            public void onDragClick(int position) {
                // The drag starts only if the wrapper accepts the item at this position;
                // getAdapter returns the moreWrapper set in initView.
                if (((NewLoadMoreWrapper) dragRecyclerView.getAdapter()).onItemDrag(position)) {
                    dragRecyclerView.startDrag(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Applies the initial non-edit state before any data arrives, so the buttons match isEdit
        // from the start.
        initEditState();
        initPageData();
    }

    /**
     * 初始化界面数据
     */
    private void initPageData() {
        //先获取本地存储的的数据，再请求网络的数据，进行组合操作
        ((ScenePresenter) mPresenter).getLocalSceneBean(TextUtils.equals(currentType, "1"));
        // The merge in onGetDataResult uses the local list only if onGetLocalBeanList has already
        // filled it; otherwise server items keep their own sort numbers.
        switch (currentType) {
            case "1":
                ((ScenePresenter) mPresenter).getSceneData(pageNum, pageSize);
                break;
            case "2":
                ((ScenePresenter) mPresenter).getMyPlatform();
                break;
        }
    }

    @Override
    public void onGetLocalBeanList(List<SceneBean> localSceneBeanList) {
        // Replaces rather than appends, so repeated loads do not duplicate local entries.
        mLocalDatas.clear();
        mLocalDatas.addAll(localSceneBeanList);
    }

    @Override
    public void onGetDataResult(List<SceneBean> dataList) {
        hideProgress();
        // A null or empty result leaves mDatas as it is and only marks that no more data follows.
        if (dataList != null && dataList.size() > 0) {
            // Only the first page clears the list and adds the type-1 default item; later pages
            // are appended after it.
            if (pageNum == 1) {
                mDatas.clear();
                //先添加一条默认消息
                SceneBean defaultBean = new SceneBean();
                defaultBean.setType(1);
                mDatas.add(defaultBean);
            }
            //设置正常数据
            for (SceneBean bean : dataList){
                // Type 2 marks a normal row, as opposed to the type-1 default item.
                bean.setType(2);
                //获取在本地的记录进行判断
                if (mLocalDatas == null || mLocalDatas.size() == 0){
                    continue;
                }
                // Each server bean takes the sort number of the local bean with the same id; if an
                // id appears twice locally, the last match wins.
                for (SceneBean localBean : mLocalDatas){
                    if (TextUtils.equals(localBean.getId(),bean.getId())){
                        bean.setSortNumber(localBean.getSortNumber());
                    }
                }
            }
            //将数据进行排序
            Collections.sort(dataList);
            mDatas.addAll(dataList);
            // More pages are expected only for scenes and only when exactly 20 items came back: 20
            // scenes sets hasMore to true, 19 sets it to false, and platforms always set it to
            // false.
            if (dataList.size() == 20 && TextUtils.equals(currentType, "1")) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        }else {
            hasMore = false;
        }
        hasMoreData(hasMore,dataList);
        moreWrapper.notifyDataSetChanged();
    }

    /**
     * 通知adapter是否有更多数据
     */
    private void hasMoreData(boolean hasMosreDatas,List dataList) {
        moreWrapper.setLoadOver(hasMosreDatas);
        hasMore = hasMosreDatas;
        if (!hasMore && dataList !=null) {
            moreWrapper.notifyItemRangeRemoved(dataList.size(), 1);
        }
    }

    @Override
    public void onDeleteItem(int pos) {
        // pos is the index passed to the delete call, so it must still match mDatas when the
        // result arrives.
        mDatas.remove(pos);
        moreWrapper.notifyItemRemoved(pos);
    }

    protected ScenePresenter createScenePresenter() {
        return new ScenePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title_right) {
            // The title button toggles edit mode; the order is saved only on the switch back to
            // non-edit, so drags made while editing are stored when "done" is pressed.
            isEdit = !isEdit;
            //保存当前的状态到本地
            if (!isEdit){
                ((ScenePresenter) mPresenter).saveSceneToLocal(mDatas,currentType);
            }
            initEditState();
        } else if (id == R.id.view_add_scene) {
            //跳转到全部场景界面
            switch (currentType) {
                case "1":
                    startActivity(new Intent(SceneActivity.this, AllSceneActivity.class));
                    break;
                case "2":
                    startActivity(new Intent(SceneActivity.this, AllPlatFormActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()){
            //添加场景/平台成功后进行刷新界面
            case "event_add_scene_success":
                switch (currentType) {
                    case "1":
                        // Resetting to page 1 makes onGetDataResult clear the list and rebuild it
                        // with the default item.
                        pageNum = 1;
                        ((ScenePresenter) mPresenter).getSceneData(pageNum, pageSize);
                        break;
                    case "2":
                        pageNum = 1;
                        ((ScenePresenter) mPresenter).getMyPlatform();
                        break;
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // While editing, the back key leaves edit mode and saves the order instead of closing the
        // screen.
        if (isEdit){
            isEdit = false;
            //保存到本地
            ((ScenePresenter) mPresenter).saveSceneToLocal(mDatas, currentType);
            initEditState();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化编辑状态
     */
    private void initEditState() {
        // Drag permission and the adapter's edit flag both follow isEdit; the full notify redraws
        // rows so their edit controls appear or disappear.
        dragRecyclerView.setCanDrag(isEdit);
        sceneAdapter.setEdit(isEdit);
        moreWrapper.notifyDataSetChanged();
        //编辑显示，则添加场景隐藏
        if (isEdit){
            titleRightView.setText(R.string.done);
            hideViews(addSceneView);
        }else {
            titleRightView.setText(R.string.edit);
            showViews(addSceneView);
        }
        // Without editing rights both buttons stay hidden whatever the edit state.
        if (!canEdit){
            hideViews(titleRightView, addSceneView);
        }
     }

    @Override
    public void onLoadMoreRequested() {
        // Only scenes page: pageNum is increased and initPageData runs again, which also requests
        // the local order again.
        if (hasMore && TextUtils.equals(currentType, "1")) {
            pageNum++;
            initPageData();
        }
    }

    @Override
    public void onDefaultData() {
        //隐藏编辑按钮
        hideViews(titleRightView);
    }
}
