/*
 * Shows the user's commonly used pay entries in a four-column drag-and-drop grid, where they can
 * be edited, deleted, reordered and added to. initData asks the IPayPresenter for the list, and
 * success fills the list shared with PayAdapter or shows an empty-state hint. The title button
 * turns on edit mode, in which items can be dragged and deleted. Pressing the button again sends
 * the current order as comma-separated ids, and edit mode ends only when sortSuccess arrives.
 * Outside edit mode a tap opens CircleListActivity; the add button opens
 * MyPayAndSocialPayActivity, whose success event makes this screen reload.
 */
package dorletec.com.workmodule.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.pay.adapter.PayAdapter;
import dorletec.com.workmodule.pay.bean.CommonlyCircle;
import dorletec.com.workmodule.pay.contract.IPayContract;
import dorletec.com.workmodule.pay.presenter.IPayPresenter;
import dorletec.com.workmodule.scene.CircleListActivity;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.EmptyShowView;
import com.zenvatra.coreuimodule.base.widget.GridItemDecoration;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PayCommonlyActivity extends MyBaseRxActivity implements View.OnClickListener, IPayContract.IView {
    private DragRecyclerView drv_scene;
    private TextView tv_title_right;
    private TextView tv_notice;
    private EmptyShowView esv_show;
    private List<CommonlyCircle> list;
    private PayAdapter payAdapter;
    /**
     * Position of the item whose delete is in progress, or -1 when there is none. It tells
     * delSuccess which row to drop and blocks a second delete in the meantime.
     */
    private int removeIndex = -1;


    @Override
    protected RxPresenter createPresenter() {
        return newPresenter();
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PayCommonlyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_list;
    }

    @Override
    protected void initView() {
        setTitleText(R.string.work_type_pay);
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
        // The adapter holds this same list object, so later changes are made in place with clear,
        // addAll or remove, followed by a notify call. Assigning a new list to the field would
        // leave the adapter showing the old one.
        payAdapter = new PayAdapter(this, list);
        payAdapter.setOnItemContentClick(new PayAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int position) {
                // Example: tapping delete on position 2 sets removeIndex to 2, and a tap on
                // position 5 before the reply is ignored. delSuccess or showError then returns it
                // to -1.
                if (removeIndex >= 0) {
                    return;
                }
                removeIndex = position;
                ((IPayPresenter) mPresenter).CircleDel(list.get(position).getId());
            }

            @Override
            public void onDragClick(int position) {
                // Dragging starts only when the adapter accepts a drag for that position.
                if (((PayAdapter) drv_scene.getAdapter()).onItemDrag(position)) {
                    //开启拖拽模式
                    drv_scene.startDrag(position);
                }
            }

            @Override
            public void onContentClick(int position) {

                // Outside edit mode, a tap opens the circle list, passing type "5" as a string and
                // the entry's parameter as the id. In edit mode, taps do nothing here.
                if (!payAdapter.isEdit()) {
                    String parameter = list.get(position).getParameter();
                    Intent intent = new Intent(PayCommonlyActivity.this, CircleListActivity.class);
                    intent.putExtra("type", 5 + "");
                    intent.putExtra("id", parameter);
                    startActivity(intent);
                }

            }
        });
        // Four columns, with a one-unit divider in the split-line color.
        drv_scene.setLayoutManager(new GridLayoutManager(this, 4));
        drv_scene.addItemDecoration(new GridItemDecoration(1, getResources().getColor(R.color.global_split_line_color)));
        drv_scene.setDragAdapter(payAdapter);
    }

    @Override
    protected void initData() {
        ((IPayPresenter) mPresenter).getCircleData();
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            // Posted by MyPayAndSocialPayActivity after a successful add, so the grid is fetched
            // again from the server.
            case "event_add_circle_list_success":
                ((IPayPresenter) mPresenter).getCircleData();
                break;
        }
    }

    @Override
    public void success(List<CommonlyCircle> circleList) {
        // A null or an empty result both clear the grid and switch to the empty view with a hint
        // to add items.
        if (circleList != null && circleList.size() > 0) {
            list.clear();
            list.addAll(circleList);
            payAdapter.notifyDataSetChanged();
            showView(drv_scene);
            hideView(esv_show);
        } else {
            list.clear();
            payAdapter.notifyDataSetChanged();

            hideView(drv_scene);
            showView(esv_show);
            esv_show.setImageResource(R.drawable.img_circle);
            esv_show.setContent("该页面显示您常用的智付，请点击下方添加，配置您常用的智付");

        }
    }

    @Override
    public void delSuccess() {
        // Removes by the stored index rather than by id, so the list must not be reordered or
        // refilled while a delete is pending.
        list.remove(removeIndex);
        payAdapter.notifyItemRemoved(removeIndex);
        removeIndex = -1;
    }

    @Override
    public void showError(String msg) {
        // A refused or failed delete ends the pending one, so the next delete may start.
        removeIndex = -1;
        super.showError(msg);
    }

    @Override
    public void sortSuccess() {
        // Edit mode is left here, after the server accepts the order. The title text set here is
        // what onClick reads to decide what the next tap does.
        tv_title_right.setText(R.string.edit);
        tv_notice.setVisibility(View.GONE);
        payAdapter.setEdit(false);
        drv_scene.setCanDrag(false);
        payAdapter.notifyDataSetChanged();
    }

    protected IPayPresenter newPresenter() {
        return new IPayPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            openActivity(new Intent(PayCommonlyActivity.this, MyPayAndSocialPayActivity.class));
        } else if (v.getId() == R.id.tv_title_right) {
            // The title text itself acts as the mode flag: "编辑" enters edit mode and "完成" submits
            // the order, so any other text makes the button do nothing.
            if (TextUtils.equals(tv_title_right.getText().toString(), "编辑")) {
                tv_title_right.setText("完成");
                tv_notice.setVisibility(View.VISIBLE);
                payAdapter.setEdit(true);
                drv_scene.setCanDrag(true);
                payAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(tv_title_right.getText().toString(), "完成")) {
                sort();
            }
        }
    }

    /**
     * 排序
     */
    private void sort() {
        // Joins ids in the current grid order with commas and no brackets, unlike the add request:
        // ids a, b and c become "a,b,c", and a single id is sent alone.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                sb.append(list.get(i).getId());
            } else {
                sb.append(list.get(i).getId()).append(",");
            }
        }
        LogUtils.i("devlog", sb.toString());
        ((IPayPresenter) mPresenter).sort(sb.toString());
    }
}
