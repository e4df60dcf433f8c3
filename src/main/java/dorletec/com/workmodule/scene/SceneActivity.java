/*
 * Shows the user's favourite scene flows in a four-column grid where they can be opened, deleted
 * and reordered by dragging. initView builds the grid around one shared list, and initData reads
 * the page type from the intent and loads scene data through the presenter. The presenter answers
 * through the IView callbacks. The title-right button turns edit mode and dragging on, and a
 * second press sends the order; sortSuccess turns them off. Delete replies are paired with
 * requests through a first-in, first-out queue of ids, and the item with the matching id is
 * removed before the whole grid is rebound.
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
import dorletec.com.workmodule.scene.adapter.SecenAdapter;
import dorletec.com.workmodule.scene.bean.SceneData;
import dorletec.com.workmodule.scene.contract.SceneContract;
import dorletec.com.workmodule.scene.presenter.ScenePresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.widget.EmptyShowView;
import com.zenvatra.coreuimodule.base.widget.GridItemDecoration;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SceneActivity extends MyBaseRxActivity<ScenePresenter> implements View.OnClickListener, SceneContract.IView {
    private static final String PAGE_TYPE = "page_type";
    /**
     * Keeps "1" unless the intent carries another value, and is passed to CircleListActivity as
     * its TYPE, where "1" selects the scene-circle query.
     */
    private String currentType = "1";
    private TextView tv_title_right, tv_notice;
    private DragRecyclerView drv_scene;
    private SecenAdapter secenAdapter;
    /**
     * The single list instance shared with secenAdapter; callbacks change its contents, never the
     * reference.
     */
    private List<SceneData> list;
    private RelativeLayout rl_scene;
    private EmptyShowView emptyShowView;
    /**
     * Ids of delete requests still waiting for a reply, oldest first; delSuccess and delFail each
     * consume the head.
     */
    private final List<String> pendingDelIds = new ArrayList<>();


    /**
     * Only type "1" gets a title and a load in initData.
     */
    public static void startActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, SceneActivity.class);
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
        secenAdapter = new SecenAdapter(this, list);
        secenAdapter.setOnItemContentClick(new SecenAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int position) {
                // The id is queued before the request because delSuccess receives no position or id
                // of its own.
                String id = list.get(position).getId();
                pendingDelIds.add(id);
                mPresenter.SceneDel(id);
            }

            @Override
            public void onDragClick(int position) {
                SecenAdapter adapter = (SecenAdapter) drv_scene.getAdapter();
                // The drag starts only if the adapter allows this item to be dragged.
                if (adapter.onItemDrag(position)) {
                    drv_scene.startDrag(position);
                }
            }

            @Override
            public void onContentClick(int position) {
                // Taps open the circle list only outside edit mode; the item's parameter is passed
                // as ID.
                if (!secenAdapter.isEdit()) {
                    String id = list.get(position).getParameter();

                    //工作圈的类型
                    Intent intent = new Intent(SceneActivity.this, CircleListActivity.class);
                    //表示 场景或 审批 type为1 是场景 ，0审批 其他不管
                    intent.putExtra(CircleListActivity.TYPE, currentType);
                    intent.putExtra(CircleListActivity.ID, id);
                    startActivity(intent);
                }
            }
        });
        drv_scene.setLayoutManager(new GridLayoutManager(this, 4));
        drv_scene.addItemDecoration(new GridItemDecoration(1, getResources().getColor(R.color.global_split_line_color)));
        drv_scene.setDragAdapter(secenAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // With no extra, currentType stays "1" but nothing is loaded; an empty value closes the
        // page with an error toast.
        if (getIntent().hasExtra(PAGE_TYPE)) {
            currentType = getIntent().getStringExtra(PAGE_TYPE);

            switch (currentType) {

                case "1":
                    //场景列表
                    setTitleText(R.string.work_type_scene);
                    mPresenter.getSceneData();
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
            // This named UI event triggers a full reload of scene data.
            case "event_add_scene_list_success":
                mPresenter.getSceneData();
                break;
        }
    }

    private void sort() {
        // Joins the ids in current list order with commas and no trailing comma: ids 4, 9 give
        // "4,9", and an empty list gives "".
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

    @Override
    public void success(List<SceneData> data) {
        // A null list and an empty list both clear the grid and show the scene hint image and
        // text.
        if (data != null && data.size() > 0) {
            rl_scene.setVisibility(View.VISIBLE);
            emptyShowView.setVisibility(View.GONE);
            list.clear();
            list.addAll(data);
            secenAdapter.notifyDataSetChanged();
        } else {
            list.clear();
            secenAdapter.notifyDataSetChanged();
            rl_scene.setVisibility(View.GONE);
            emptyShowView.setVisibility(View.VISIBLE);
            emptyShowView.setImageResource(R.drawable.img_scence);
            emptyShowView.setContent("该页面显示您常用的场景流程，请点击下方添加，配置您常用的场景流程");
        }
    }

    @Override
    public void delSuccess() {
        // Takes the oldest pending id and removes the first item with that id. Example: queue
        // ["s2"] and list [s1,s2,s3] leave [s1,s3] and an empty queue. If nothing matches, the
        // list is unchanged, but the grid is still rebound.
        String id = pendingDelIds.isEmpty() ? null : pendingDelIds.remove(0);
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                list.remove(i);
                break;
            }
        }
        secenAdapter.notifyDataSetChanged();

    }

    @Override
    public void delFail(String msg) {
        // Drops the head so that the next reply pairs with the next request, then shows the
        // message.
        if (!pendingDelIds.isEmpty()) {
            pendingDelIds.remove(0);
        }
        UiUtil.showToast(msg);
    }

    @Override
    public void sortSuccess() {
        // Restores the edit label and hides the notice, then turns off edit mode and dragging.
        tv_title_right.setText("编辑");
        tv_notice.setVisibility(View.GONE);
        secenAdapter.setEdit(false);
        drv_scene.setCanDrag(false);
        secenAdapter.notifyDataSetChanged();
    }

    @Override
    public void sortFail(String msg) {
        // Edit mode stays on after a failed sort, so pressing done again resends the order.
        UiUtil.showToast(msg);
    }

    @Override
    protected ScenePresenter createPresenter() {
        return new ScenePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            openActivity(new Intent(this, AddSceneActivity.class));
        } else if (v.getId() == R.id.tv_title_right) {

            // The button's text is the edit-mode state, so these literals must match the labels
            // set in sortSuccess and below.
            if (TextUtils.equals(tv_title_right.getText().toString(), "编辑")) {
                tv_title_right.setText("完成");
                tv_notice.setVisibility(View.VISIBLE);
                secenAdapter.setEdit(true);
                drv_scene.setCanDrag(true);
                secenAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(tv_title_right.getText().toString(), "完成")) {
                sort();
            }
        }
    }
}
