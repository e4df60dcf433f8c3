/*
 * Shows the user's commonly used lives in a four-column grid that can be dragged, and loads and
 * changes the data through LifePresenter, which calls back success, delSuccess, delFail,
 * sortSuccess or sortFail. The title bar's right button switches into edit mode, where items can
 * be dragged or deleted. Pressing it again sends the current order with sort, and the screen
 * leaves edit mode only in sortSuccess. Each delete request queues its item in pendingDeletes, and
 * every result consumes the oldest entry. The add button opens CreateAndJoinLifeActivity, whose
 * success event makes this screen reload the list.
 */
package dorletec.com.workmodule.life;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.life.adapter.LifeAdapter;
import dorletec.com.workmodule.life.bean.CommonlyCircle;
import dorletec.com.workmodule.life.contract.LifeContract;
import dorletec.com.workmodule.life.presenter.LifePresenter;
import dorletec.com.workmodule.scene.CircleListActivity;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.EmptyShowView;
import com.zenvatra.coreuimodule.base.widget.GridItemDecoration;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @ClassName: 生活页面
 */
public class LifeCommonlyActivity extends MyBaseRxActivity implements View.OnClickListener, LifeContract.IView {

    private DragRecyclerView drv_scene;
    private RelativeLayout rl_scene;
    private TextView tv_title_right;
    private TextView tv_notice;

    /**
     * The adapter is built on the same list instance as the field below, so every change to list
     * must be followed by a notify call on this adapter.
     */
    private LifeAdapter circleAdapter;
    private List<CommonlyCircle> list;
    private EmptyShowView emptyShowView;
    /**
     * Position of the item that delSuccess removes, looked up from the oldest pending delete.
     */
    private int removeIndex;
    /**
     * Delete requests still waiting for a result, oldest first; storing the items rather than
     * positions lets delSuccess find each one even after earlier removals have shifted the
     * positions.
     */
    private final LinkedList<CommonlyCircle> pendingDeletes = new LinkedList<>();

    @Override
    protected RxPresenter createPresenter() {
        return newPresenter();
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LifeCommonlyActivity.class));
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
        list = new ArrayList<>();
        circleAdapter = new LifeAdapter(this, list);
        circleAdapter.setOnItemContentClick(new LifeAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int position) {
                // Only a first guess; delSuccess recomputes removeIndex from pendingDeletes before
                // using it.
                removeIndex = position;
                pendingDeletes.add(list.get(position));
                String id = list.get(position).getId();
                ((LifePresenter) presenter).lifeCommonlyDel(id);
            }

            @Override
            public void onDragClick(int position) {
                //这里在按下编辑按钮之后再去 拖拽，方便点击进行拖拽
                if (((LifeAdapter) drv_scene.getAdapter()).onItemDrag(position)) {
                    drv_scene.startDrag(position);
                }
            }

            @Override
            public void onContentClick(int position) {
                // In edit mode, taps do not navigate. Otherwise the next screen gets type "4" and
                // the item's getParameter value, not its getId, as its id.
                if (!circleAdapter.isEdit()) {
                    String lableId = list.get(position).getParameter();
                    Intent intent = new Intent(LifeCommonlyActivity.this, CircleListActivity.class);
                    intent.putExtra("type", "4");//直接从生活跳转进去
                    intent.putExtra("id", lableId);
                    startActivity(intent);
                }
            }
        });

        drv_scene.setLayoutManager(new GridLayoutManager(this, 4));
        drv_scene.addItemDecoration(new GridItemDecoration(1, getResources().getColor(R.color.global_split_line_color)));
        drv_scene.setDragAdapter(circleAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The list request is made after the title is set; its result arrives in success.
        setTopTitle(R.string.work_type_life);
        ((LifePresenter) presenter).getMyCommonlyLifeList();
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            // Posted by CreateAndJoinLifeActivity after a successful add, so the grid reloads from
            // the server instead of merging items locally.
            case "event_add_life_list_success":
                ((LifePresenter) presenter).getMyCommonlyLifeList();
                break;
        }
    }

    @Override
    public void success(List<CommonlyCircle> data) {
        // Null and empty results both show the empty view; the list is still cleared so that stale
        // items are not shown.
        if (data != null && data.size() > 0) { //有数据
            rl_scene.setVisibility(View.VISIBLE);
            emptyShowView.setVisibility(View.GONE);

            // Cleared and refilled in place, not replaced, because the adapter holds this same
            // list object.
            list.clear();
            list.addAll(data);
            circleAdapter.notifyDataSetChanged();

        } else { //显示空页面
            rl_scene.setVisibility(View.GONE);
            emptyShowView.setVisibility(View.VISIBLE);
            emptyShowView.setImageResource(R.drawable.img_circle);
            emptyShowView.setContent("该页面显示您常用的生活，请点击下方添加，配置您常用的生活");

            list.clear();
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void delSuccess() {
        // Looks the item up again, so shifts from earlier removals are handled: if A at 2 and B at
        // 5 are deleted, B is found at 4 once A is gone. poll returns null on an empty queue, and
        // indexOf then gives -1 unless the list holds null, which ends the method.
        removeIndex = list.indexOf(pendingDeletes.poll());
        if (removeIndex < 0) {
            return;
        }
        CommonlyCircle remove = list.remove(removeIndex);
        // Notifies only the removed position, so the other cells keep their state.
        circleAdapter.notifyItemRemoved(removeIndex);
    }

    @Override
    public void delFail(String message) {
        // Drops the oldest pending delete so the next result pairs with the next request; the item
        // stays in the list.
        pendingDeletes.poll();
        UiUtil.showToast(message);
    }

    @Override
    public void sortSuccess() {
        // The label doubles as the mode flag: onClick compares it with these exact strings, so a
        // change here must match there.
        tv_title_right.setText("编辑");
        tv_notice.setVisibility(View.GONE);
        circleAdapter.setEdit(false);
        drv_scene.setCanDrag(false);
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * On failure the screen stays in edit mode, so the user can press the button again to retry.
     */
    @Override
    public void sortFail(String message) {
        UiUtil.showToast(message);
    }

    /**
     * The factory used by createPresenter; the casts to LifePresenter elsewhere rely on it
     * returning that type.
     */
    protected LifePresenter newPresenter() {
        return new LifePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_list;
    }

    @Override
    public void onClick(View v) {
        //添加
        if (v.getId() == R.id.tv_add) {
            openActivity(new Intent(this, CreateAndJoinLifeActivity.class));
            //编辑
        } else if (v.getId() == R.id.tv_title_right) {
            // The mode is read from the button text, not from circleAdapter.isEdit, so any other
            // text does nothing.
            if (TextUtils.equals(tv_title_right.getText().toString(), "编辑")) {
                tv_title_right.setText("完成");
                tv_notice.setVisibility(View.VISIBLE);
                circleAdapter.setEdit(true);
                drv_scene.setCanDrag(true);
                circleAdapter.notifyDataSetChanged();
                // 完成
            } else if (TextUtils.equals(tv_title_right.getText().toString(), "完成")) {
                sort();
            }
        }
    }

    /**
     * 排序
     */
    private void sort() {
        // Joins ids with commas and no brackets, unlike the add request: ids 3, 7 and 9 give
        // "3,7,9", and an empty list gives "".
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                ids.append(list.get(i).getId());
            } else {
                ids.append(list.get(i).getId()).append(",");
            }
        }
        LogUtils.i("tracelog", ids.toString());
        ((LifePresenter) presenter).sort(ids.toString());
    }
}
