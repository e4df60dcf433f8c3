/*
 * Shows a drag-sortable list of SceneBean rows for ordering company pages. initView wraps
 * ZjCompanyItemAdapter in a NewLoadMoreWrapper and hands the wrapper to a DragRecyclerView with
 * dragging enabled. initData then fills the shared mDatas list with one type-1 entry and eight
 * type-2 entries and notifies the wrapper. initData needs mDatas and moreWrapper, which only
 * initView creates.
 */
package dorletec.com.friendcirclemodule.zjnews;

import android.support.v7.widget.LinearLayoutManager;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.zjnews.adapter.ZjCompanyItemAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.db.SceneBean;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.NewLoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业页面排序
 */
@Route(path = "/FriendCircleModule/SetZjCompanyOrderActivity")
public class SetZjCompanyOrderActivity extends CommonBaseActivity {

    private DragRecyclerView recyclerView;
    private NewLoadMoreWrapper moreWrapper;
    private List<SceneBean> mDatas;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_zj_company_order;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mDatas = new ArrayList<>();
        // mDatas starts empty here and is filled later in initData.
        ZjCompanyItemAdapter adapter = new ZjCompanyItemAdapter(this , mDatas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        moreWrapper = new NewLoadMoreWrapper(adapter);

        recyclerView.setCanDrag(true);
        recyclerView.setHasFixedSize(false);
        recyclerView.setDragAdapter(moreWrapper);


        //拖拽
        adapter.setOnContentClickListener(new ZjCompanyItemAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(int position) {

            }

            @Override
            public void onSettingClick(int position) {

            }

            @Override
            public void onDragClick(int position) {
                // The cast assumes the recycler view's adapter is the NewLoadMoreWrapper. Dragging
                // starts only when onItemDrag returns true for that position.
                boolean act = ((NewLoadMoreWrapper) recyclerView.getAdapter()).onItemDrag(position);
                if (act) {
                    recyclerView.startDrag(position);
                }
            }

            @Override
            public void onDeleteClick(int position) {

            }
        });
    }

    @Override
    protected void initData() {

        // The single type-1 entry goes first, followed by eight type-2 entries, nine rows in all.
        SceneBean sceneBean = new SceneBean();
        sceneBean.setName("云帆平台");
        sceneBean.setType(1);
        mDatas.add(sceneBean);

        for (int i = 0; i < 8; i++) {
            SceneBean s = new SceneBean();
            s.setName("云帆平台");
            s.setType(2);
            mDatas.add(s);
        }
        // The wrapper, not the inner adapter, is notified, since the wrapper is the adapter given
        // to the recycler view.
        moreWrapper.notifyDataSetChanged();
    }
}
