/*
 * Shows the user's favourite approval flows in a four-column grid where they can be opened,
 * deleted and reordered by dragging. initView builds the grid around one shared list, and initData
 * reads the page type from the intent and asks the presenter for data. The presenter answers
 * through the IView callbacks: success, delSuccess or delFail, and sortSuccess or sortFail. The
 * title-right button switches between the edit label and the done label: the first press turns on
 * edit mode and dragging, and the second sends the current order to the presenter. Only
 * sortSuccess leaves edit mode.
 */
package dorletec.com.workmodule.scene;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.scene.adapter.ApproveAdapter;
import dorletec.com.workmodule.scene.bean.ApproveData;
import dorletec.com.workmodule.scene.contract.ApproveContract;
import dorletec.com.workmodule.scene.presenter.ApprovePresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.widget.EmptyShowView;
import com.zenvatra.coreuimodule.base.widget.GridItemDecoration;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ApproveActivity extends MyBaseRxActivity<ApprovePresenter> implements View.OnClickListener, ApproveContract.IView {
    /**
     * Extra key that startActivity writes and initData reads.
     */
    private static final String PAGE_TYPE = "page_type";
    /**
     * Keeps "0" unless the intent carries another value, and is passed to CircleListActivity as
     * its TYPE, where "0" selects the approval-circle query.
     */
    private String currentType = "0";
    private TextView tv_title_right, tv_notice;
    private DragRecyclerView drv_scene;
    private ApproveAdapter approveAdapter;
    /**
     * The single list instance shared with approveAdapter; success and delSuccess change its
     * contents in place, so the adapter keeps seeing the same object.
     */
    private List<ApproveData> list;
    private RelativeLayout rl_scene;
    private EmptyShowView emptyShowView;
    /**
     * Position of the item removed by the latest delete reply. delSuccess looks it up by the
     * pending id, so it points at the same item even if the list changed meanwhile.
     */
    private int removeIndex;
    /**
     * Ids of delete requests still waiting for a reply, oldest first. delSuccess and delFail each
     * take the head, which pairs replies with requests only if they come back in request order.
     */
    private final List<String> pendingDelIds = new ArrayList<>();


    /**
     * Only type "0" gets a title and a load in initData; any other non-empty type opens the page
     * with nothing loaded.
     */
    public static void startActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, ApproveActivity.class);
        intent.putExtra(PAGE_TYPE, type);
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
        // The list is created before the adapter so that both hold the same instance.
        list = new ArrayList<>();
        approveAdapter = new ApproveAdapter(this, list);
        approveAdapter.setOnItemContentClick(new ApproveAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int position) {
                // The id is queued before the request because delSuccess receives no position or id of its own.
                removeIndex = position;
                String id = list.get(position).getId();
                pendingDelIds.add(id);
                mPresenter.ApproveDel(id);

            }

            @Override
            public void onDragClick(int position) {
                ApproveAdapter adapter = (ApproveAdapter) drv_scene.getAdapter();
                // The adapter decides whether this item may be dragged, and only then does the
                // grid start the drag.
                if (adapter.onItemDrag(position)) {
                    drv_scene.startDrag(position);
                }
            }

            @Override
            public void onContentClick(int position) {
                // In edit mode a tap does not navigate, which leaves touches free for delete and
                // drag.
                if (!approveAdapter.isEdit()) {
                    // The item's parameter, not its id, becomes CircleListActivity's ID.
                    String id = list.get(position).getParameter();
                    //工作圈的类型
                    Intent intent = new Intent(ApproveActivity.this, CircleListActivity.class);
                    //表示 场景或 审批 type为1 是场景 ，0审批 其他不管
                    intent.putExtra(CircleListActivity.TYPE, currentType);
                    intent.putExtra(CircleListActivity.ID, id);
                    startActivity(intent);
                }
            }
        });
        drv_scene.setLayoutManager(new GridLayoutManager(this, 4));
        drv_scene.addItemDecoration(new GridItemDecoration(1, getResources().getColor(R.color.global_split_line_color)));
        drv_scene.setDragAdapter(approveAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // With no extra, currentType stays "0" but no title or data request is made; an empty
        // string passes the switch and is caught by the check below, which closes the page.
        if (getIntent().hasExtra(PAGE_TYPE)) {
            currentType = getIntent().getStringExtra(PAGE_TYPE);
            switch (currentType) {
                case "0":
                    //审批列表
                    setTitleText(R.string.work_type_approve);
                    mPresenter.getApproveData();
                    break;
            }
        }
        if (TextUtils.isEmpty(currentType)) {
            UiUtil.showToast("参数错误");
            finish();
        }
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            // A UI event with this name reloads the whole list from the presenter.
            case "event_add_approe_list_success":
                mPresenter.getApproveData();
                break;
        }
    }


    @Override
    public void success(List<ApproveData> data) {
        // A null list and an empty list are handled the same way: the old items are cleared so the
        // grid shows none, and the empty view shows its image and hint.
        if (data != null && data.size() > 0) {
            rl_scene.setVisibility(View.VISIBLE);
            emptyShowView.setVisibility(View.GONE);
            list.clear();
            list.addAll(data);
            approveAdapter.notifyDataSetChanged();
        } else {
            list.clear();
            approveAdapter.notifyDataSetChanged();
            rl_scene.setVisibility(View.GONE);
            emptyShowView.setVisibility(View.VISIBLE);
            emptyShowView.setImageResource(R.drawable.img_sp);
            emptyShowView.setContent("该页面显示您常用的审批流程，请点击下方添加，配置您常用的审批流程");
        }
    }

    @Override
    public void delSuccess() {
        // Takes the oldest pending id, or null if none is queued; TextUtils.equals(null, null) is
        // true, so a null id can still match an item whose id is null. Example: queue ["a","b"]
        // and list [x,a,b] remove "a" at index 1, notify index 1, and leave ["b"] queued.
        String id = pendingDelIds.isEmpty() ? null : pendingDelIds.remove(0);
        removeIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                removeIndex = i;
                break;
            }
        }
        // If the item is no longer in the list, for example after success replaced the list,
        // nothing is removed or notified.
        if (removeIndex < 0) {
            return;
        }
        ApproveData remove = list.remove(removeIndex);
        approveAdapter.notifyItemRemoved(removeIndex);
    }

    @Override
    public void delFail(String msg) {
        // Drops the head so that the next reply matches the next request; the list itself is left
        // as it was.
        if (!pendingDelIds.isEmpty()) {
            pendingDelIds.remove(0);
        }
        UiUtil.showToast(msg);
    }

    @Override
    public void sortSuccess() {
        // Restores the edit label and hides the notice, then turns off edit mode and dragging; the
        // list keeps the order that was sent.
        tv_title_right.setText("编辑");
        tv_notice.setVisibility(View.GONE);
        approveAdapter.setEdit(false);
        drv_scene.setCanDrag(false);
        approveAdapter.notifyDataSetChanged();
    }

    @Override
    public void sortFail(String msg) {
        // On failure, edit mode stays on, so pressing done again resends the order.
        UiUtil.showToast(msg);
    }

    @Override
    protected ApprovePresenter createPresenter() {
        return new ApprovePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            openActivity(new Intent(this, AddApproveActivity.class));
        } else if (v.getId() == R.id.tv_title_right) {
            // The button's own text is the edit-mode state, so these literals must match the
            // labels set in sortSuccess and below.
            if (TextUtils.equals(tv_title_right.getText().toString(), "编辑")) {
                tv_title_right.setText("完成");
                tv_notice.setVisibility(View.VISIBLE);
                approveAdapter.setEdit(true);
                drv_scene.setCanDrag(true);
                approveAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(tv_title_right.getText().toString(), "完成")) {
                sort();
            }
        }
    }

    private void sort() {
        // Joins the ids in current list order with commas and no trailing comma: ids 3, 7, 5 give
        // "3,7,5", and an empty list gives "".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                stringBuffer.append(list.get(i).getId());
            } else {
                stringBuffer.append(list.get(i).getId()).append(",");
            }
        }
        LogUtils.i("sortIds", stringBuffer.toString());
        mPresenter.sort(stringBuffer.toString());
    }
}
