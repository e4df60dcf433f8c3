package dorletec.com.workmodule.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.circle.adapter.CircleAdapter;
import dorletec.com.workmodule.circle.bean.CommonlyCircle;
import dorletec.com.workmodule.circle.contract.CircleContract;
import dorletec.com.workmodule.circle.presenter.CirclePresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.EmptyShowView;
import com.zenvatra.coreuimodule.base.widget.GridItemDecoration;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's commonly used circles in a four-column draggable grid and lets the user open,
 * delete and reorder them. initView binds the views and builds the adapter over the shared list.
 * initData and the add-circle UI event ask CirclePresenter to load, and success replaces the list
 * contents or shows the empty view. The title button toggles between edit mode (drag enabled,
 * notice shown) and saving. On "完成" the current order is joined into a comma list and sent through
 * sort, and sortSuccess returns to view mode. Deletes queue their id in pendingDelIds, which
 * delSuccess and delFail consume oldest first.
 */
public class CircleCommonlyActivity extends MyBaseRxActivity implements View.OnClickListener,CircleContract.IView{

    private DragRecyclerView drv_scene;
    private TextView tv_title_right;
    private RelativeLayout rl_scene;
    private TextView tv_notice;
    private EmptyShowView emptyShowView;
    private CircleAdapter circleAdapter;
    private List<CommonlyCircle> list;
    /**
     * Ids of the circles whose delete was tapped, in the order sent; delSuccess and delFail take
     * the oldest.
     */
    private final List<String> pendingDelIds = new ArrayList<>();

    /**
     * createPresenter supplies a CirclePresenter, and the casts on mPresenter below assume that
     * type.
     */
    protected RxPresenter initPresenter() {
        return createPresenter();
    }

    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity,CircleCommonlyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_list;
    }

    @Override
    protected void initView() {
        drv_scene = findViewById(R.id.drv_scene);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_notice = findViewById(R.id.tv_notice);
        rl_scene = findViewById(R.id.rl_scene);
        emptyShowView = findViewById(R.id.esv_show);
        findViewById(R.id.tv_add).setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        initSceneView();
    }

    private void initSceneView() {
        // success and delSuccess edit this list in place and then notify circleAdapter, rather
        // than handing the adapter a new list.
        list = new ArrayList<>();
        circleAdapter = new CircleAdapter(this, list);
        circleAdapter.setOnItemContentClick(new CircleAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int position) {
                // The id is recorded before the request, so delSuccess finds the row by id even if
                // positions shift while the call is in flight.
                String id = list.get(position).getId();
                pendingDelIds.add(id);
                ((CirclePresenter) mPresenter).CircleDel(id);
            }

            @Override
            public void onDragClick(int position) {
                // Dragging starts only when the adapter's onItemDrag accepts that position.
                if (((CircleAdapter) drv_scene.getAdapter()).onItemDrag(position)) {
                    drv_scene.startDrag(position);
                }
            }

            @Override
            public void onContentClick(int position) {
                // In edit mode, content taps are ignored, so they don't navigate while the user is
                // deleting or reordering.
                if(!circleAdapter.isEdit()){
                    String circleId = list.get(position).getParameter();
                    String circlePhotoUrl = list.get(position).getIcon();
                    // A missing icon is sent on as an empty string rather than null.
                    if (TextUtils.isEmpty(circlePhotoUrl)){
                        circlePhotoUrl="";
                    }
                    String circleName = list.get(position).getName();
                    // Opens the circle's conversation, using parameter as the circle id together
                    // with its name and icon.
                    ARouterUtils.getIMARouter().goConversationActivity("5", circleId, circleName, circlePhotoUrl);

                }
            }
        });
        // Four columns per row.
        drv_scene.setLayoutManager(new GridLayoutManager(this, 4));
        drv_scene.addItemDecoration(new GridItemDecoration(1, getResources().getColor(R.color.global_split_line_color)));
        drv_scene.setDragAdapter(circleAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText(R.string.work_type_circle);
        ((CirclePresenter) mPresenter).getCircleData();
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            // This event reloads the whole list from the presenter.
            case "event_add_circle_list_success":
                ((CirclePresenter) mPresenter).getCircleData();
                break;
            default:break;
        }
    }
    @Override
    public void success(List<CommonlyCircle> data) {
        // Null and empty data both lead to the empty state; the list is also cleared there so
        // stale circles don't stay in the grid.
        if (data != null && data.size() > 0) {
            rl_scene.setVisibility(View.VISIBLE);
            emptyShowView.setVisibility(View.GONE);
            this.list.clear();
            this.list.addAll(data);
            circleAdapter.notifyDataSetChanged();
        } else {
            this.list.clear();
            circleAdapter.notifyDataSetChanged();
            rl_scene.setVisibility(View.GONE);
            emptyShowView.setVisibility(View.VISIBLE);
            emptyShowView.setImageResource(R.drawable.img_circle);
            emptyShowView.setContent("该页面显示您常用的工作商圈，请点击下方添加，配置您常用的商圈");
        }
    }

    @Override
    public void delSuccess() {
        // Removes the circle whose delete was tapped first. notifyItemRemoved updates only that
        // slot instead of redrawing the grid.
        String id = pendingDelIds.isEmpty() ? null : pendingDelIds.remove(0);
        // If A then B were tapped, the first delSuccess removes A and the second removes B. If the
        // queue was empty, id is null and only a row with a null id would match. If the row is
        // already gone after a reload, nothing is removed.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                list.remove(i);
                circleAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void delFail(String message) {
        // A failed delete still consumes the oldest pending id so the next response pairs with the
        // next tap; the pairing holds only while responses arrive in the order the requests were
        // sent.
        if (!pendingDelIds.isEmpty()) {
            pendingDelIds.remove(0);
        }
        UiUtil.showToast(message);
    }

    @Override
    public void sortSuccess() {
        // Restores the view mode set up before the "编辑" branch of onClick; the title text itself
        // is the mode flag onClick reads.
        tv_title_right.setText("编辑");
        tv_notice.setVisibility(View.GONE);
        circleAdapter.setEdit(false);
        drv_scene.setCanDrag(false);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void sortFail(String message) {
        // Edit mode is left on after a failed sort, so tapping "完成" again retries the save.
        UiUtil.showToast(message);
    }

    protected CirclePresenter createPresenter() {
        return new CirclePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            openActivity(new Intent(this, CreateAndJoinCircleActivity.class));
        } else if (v.getId() == R.id.tv_title_right) {
            // The mode is read from the button label, so a change to either label must be matched
            // here and in sortSuccess.
            if (TextUtils.equals(tv_title_right.getText().toString(), "编辑")) {
                tv_title_right.setText("完成");
                tv_notice.setVisibility(View.VISIBLE);
                circleAdapter.setEdit(true);
                drv_scene.setCanDrag(true);
                circleAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(tv_title_right.getText().toString(), "完成")) {
                // Edit mode ends only through sortSuccess, after the server accepts the order.
                sort();
            }
        }
    }

    private void sort() {
        StringBuffer sortData = new StringBuffer();
        // Joins ids in grid order: ids a, b and c give "a,b,c", and an empty list gives an empty
        // string.
        for (int i = 0; i < list.size(); i++) {
            if(i==list.size()-1){
                sortData.append(list.get(i).getId());
            }else {
                sortData.append(list.get(i).getId()).append(",");
            }
        }
        LogUtils.i("sortlog",sortData.toString());
        ((CirclePresenter) mPresenter).sort(sortData.toString());
    }
}
