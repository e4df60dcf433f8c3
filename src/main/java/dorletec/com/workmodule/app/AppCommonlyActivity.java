/*
 * Shows the user's frequently used apps in a four-column draggable grid and lets them open,
 * reorder or remove each one. The presenter loads data into the list behind AppAdapter, deletes by
 * id and saves the order; results come back through success, delSuccess, sortSuccess and
 * showError. Deletes are asynchronous and report no position, so onDeleteClick queues each item
 * and delSuccess removes the oldest queued one by equality. The title button switches between edit
 * mode, which enables dragging, and saving the order. Adding happens in MyAppAndSocialAppActivity,
 * whose success event makes this screen reload.
 */
package dorletec.com.workmodule.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.app.adapter.AppAdapter;
import dorletec.com.workmodule.app.bean.CommonlyCircle;
import dorletec.com.workmodule.app.contract.IAppContract;
import dorletec.com.workmodule.app.presenter.IAppPresenter;
import dorletec.com.workmodule.scene.CircleListActivity;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.widget.EmptyShowView;
import com.zenvatra.coreuimodule.base.widget.GridItemDecoration;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Class Note：应用，常用
 */

public class AppCommonlyActivity extends MyBaseRxActivity<IAppPresenter> implements View.OnClickListener, IAppContract.IView {

    private DragRecyclerView drv_scene;
    private EmptyShowView esv_show;
    /**
     * Backing list given to AppAdapter in initSceneView. Later it is only cleared, refilled or
     * shortened in place and never reassigned.
     */
    private List<CommonlyCircle> list;
    private AppAdapter appAdapter;
    private TextView tv_title_right;
    private TextView tv_notice;
    /**
     * Index of the row being removed. It is set in onDeleteClick and recomputed in delSuccess from
     * the oldest pending item.
     */
    private int removeIndex;
    /**
     * FIFO of items whose delete is still in flight. Items are added at the tail in onDeleteClick
     * and taken from the head by delSuccess or showError, so each reply matches its item only when
     * replies arrive in request order.
     */
    private final LinkedList<CommonlyCircle> pendingDeletes = new LinkedList<>();

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AppCommonlyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_list;
    }

    @Override
    protected void initView() {
        drv_scene = (DragRecyclerView) findViewById(R.id.drv_scene);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        findViewById(R.id.tv_add).setOnClickListener(this);
        tv_title_right.setOnClickListener(this);

        esv_show = (EmptyShowView) findViewById(R.id.esv_show);
        initSceneView();

    }

    private void initSceneView() {
        list = new ArrayList<>();
        appAdapter = new AppAdapter(this, list);
        appAdapter.setOnItemContentClick(new AppAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int i) {
                // The item is queued before the asynchronous delete because delSuccess receives
                // no position.
                AppCommonlyActivity.this.removeIndex = i;
                CommonlyCircle item = AppCommonlyActivity.this.list.get(i);
                pendingDeletes.add(item);
                mPresenter.appDel(item.getId());

            }

            @Override
            public void onDragClick(int i) {
                // Dragging starts only when the adapter's onItemDrag allows it for that position.
                if (((AppAdapter) drv_scene.getAdapter()).onItemDrag(i))
                    drv_scene.startDrag(i);
            }

            @Override
            public void onContentClick(int i) {
                // Outside edit mode a tap opens CircleListActivity with type "3" and the item's
                // parameter as the id; in edit mode a tap does nothing here.
                if (!appAdapter.isEdit()) {
                    String parameter = AppCommonlyActivity.this.list.get(i).getParameter();
                    Intent intent = new Intent(AppCommonlyActivity.this, CircleListActivity.class);
                    intent.putExtra("type", "3");
                    intent.putExtra("id", parameter);
                    startActivity(intent);
                }
            }
        });
        // Four columns with a divider of width 1 in the split-line colour; setDragAdapter attaches
        // the adapter to the grid's drag handling.
        drv_scene.setLayoutManager(new GridLayoutManager(this, 4));
        drv_scene.addItemDecoration(new GridItemDecoration(1, getResources().getColor(R.color.global_split_line_color)));
        drv_scene.setDragAdapter(appAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.getAppData();
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            case "event_add_app_list_success":
                // MyAppAndSocialAppActivity posts this after apps are added, so the grid is
                // fetched again from the presenter.
                mPresenter.getAppData();
                break;
            default:
                break;
        }

    }

    @Override
    public void success(List<CommonlyCircle> list) {
        // A null or empty result clears the grid and shows the empty-state view, with an image and
        // a prompt to add apps.
        if (list != null && list.size() > 0) {
            this.list.clear();
            this.list.addAll(list);
            appAdapter.notifyDataSetChanged();
            showViews(drv_scene);
            hideViews(esv_show);
        } else {
            this.list.clear();
            appAdapter.notifyDataSetChanged();
            hideViews(drv_scene);
            showViews(esv_show);
            esv_show.setImageResource(R.drawable.img_circle);
            esv_show.setContent("该页面显示您常用的应用，请点击下方添加，配置您常用的应用");
        }
    }

    @Override
    public void delSuccess() {
        // Removes the oldest item queued in onDeleteClick. notifyItemRemoved animates only that cell.
        CommonlyCircle item = pendingDeletes.poll();
        // indexOf matches by equality in the current list, so the item is found even after earlier
        // removals or drags have shifted positions. A result of -1, for an item no longer present
        // or a null from an empty queue, leaves the list untouched.
        removeIndex = list.indexOf(item);
        if (removeIndex >= 0) {
            list.remove(removeIndex);
            appAdapter.notifyItemRemoved(removeIndex);
        }

    }

    @Override
    public void showError(String msg) {
        // A refused or failed delete reports here, so its item leaves the queue unremoved.
        pendingDeletes.poll();
        super.showError(msg);
    }

    @Override
    public void sortSuccess() {
        // Saving the order also leaves edit mode: the title goes back to edit, the notice is
        // hidden and dragging is turned off.
        tv_title_right.setText(R.string.edit);
        tv_notice.setVisibility(View.GONE);
        appAdapter.setEdit(false);
        drv_scene.setCanDrag(false);
        appAdapter.notifyDataSetChanged();
    }

    @Override
    protected IAppPresenter createPresenter() {
        return new IAppPresenter();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add) {
            openActivity(new Intent(this, MyAppAndSocialAppActivity.class));
        } else if (view.getId() == R.id.tv_title_right) {
            // The displayed title text is the only edit-mode state checked here. Entering edit
            // mode shows the notice and enables dragging, and the next press saves the order.
            if (TextUtils.equals(tv_title_right.getText().toString(), "编辑")) {
                tv_title_right.setText("完成");
                tv_notice.setVisibility(View.VISIBLE);
                appAdapter.setEdit(true);
                drv_scene.setCanDrag(true);
                appAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(tv_title_right.getText().toString(), "完成")) {
                sort();
            }
        }
    }

    /**
     * Sends the ids in their current on-screen order, after any drags, as one comma-separated
     * string without brackets. For example, ids 5, 9 and 2 give "5,9,2", and an empty list gives
     * an empty string.
     */
    private void sort() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                sb.append(list.get(i).getId());
            } else
                sb.append(list.get(i).getId()).append(",");
        }
        LogUtils.i("worklog", sb.toString());
        mPresenter.sort(sb.toString());
    }
}
