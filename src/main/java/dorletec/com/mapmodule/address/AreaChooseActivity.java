/*
 * Lets the user drill down through a hierarchy of areas, one level per instance of this activity,
 * and hands back the chosen area once it has no child areas. Tapping a row starts a fresh instance
 * for that area's id and finishes the current one. For each area id, the presenter returns the
 * child list and the area's name through two separate callbacks, which can arrive in either order.
 * The flags nameReceived and childlessPending make sure the event is posted only after both
 * results are in. At that point the area's code and name are posted as a UI event, the register
 * screen is opened through the router, and this screen closes.
 */
package dorletec.com.mapmodule.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.mapmodule.R;
import dorletec.com.mapmodule.address.adapter.AreaAdapter;

import com.zenvatra.corelib.bean.AreaBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.infinitude.TopRightListDialogFragment;
import com.zenvatra.coreuimodule.base.top.TopRightListCreator;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListContract;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListPresenter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaChooseActivity extends CommonBaseActivity implements GetAreaListContract.IGetAreaListView {

    private RecyclerView rvAreaChoose;
    private GetAreaListPresenter getAreaListPresenter;
    /**
     * The same list instance is passed to the adapter, so new rows must be loaded into it in place
     * rather than by assigning a new list.
     */
    private List<AreaBean> list;
    private AreaAdapter areaAdapter;
    public static final String AREA_ID = "area_id";
    public static final String ADDRESS = "address";

    private String areaId = "";
    private String address = "";
    /**
     * nameReceived records that onGetAreaNameResult has run. childlessPending records that an
     * empty child list arrived before the name did.
     */
    private boolean nameReceived = false;
    private boolean childlessPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_choose;
    }

    @Override
    protected void initView() {
        rvAreaChoose = findViewById(R.id.rv_area_choose);

        findViewById(R.id.iv_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog offers one item. Choosing it only closes this screen and posts no
                // event.
                TopRightListCreator.createCommonRightListDialog(getSupportFragmentManager(), "确定").setOnLeftItemClickListener(new TopRightListDialogFragment.OnLeftItemClickListener() {
                    @Override
                    public void onLeftItemClick(int position, String itemName) {
                        if (TextUtils.equals(itemName, "确定")) {
                            finish();
                        }
                    }
                });
            }
        });
        list = new ArrayList<>();
        areaAdapter = new AreaAdapter(this, R.layout.item_area, list);
        rvAreaChoose.setLayoutManager(new LinearLayoutManager(this));
        rvAreaChoose.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A new instance of this activity shows the tapped area's children. Finishing the
                // current one keeps only the newest level on the back stack.
                Intent intent = new Intent(AreaChooseActivity.this, AreaChooseActivity.class);
                intent.putExtra(AREA_ID, list.get(position).getAreaId());
                startActivity(intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        getAreaListPresenter = new GetAreaListPresenter();
        getAreaListPresenter.attachView(this);
        super.initData();

        // getStringExtra returns null when the extra is missing, so areaId is null on the first
        // level unless the caller supplies an id.
        areaId = getIntent().getStringExtra(AREA_ID);
        getAreaListPresenter.getAreaList(areaId);
        // This lookup runs separately from the list request. A childless result waits for
        // onGetAreaNameResult before the address is posted.
        getAreaListPresenter.getAreaNameById(areaId);

    }

    @Override
    public void onGetArea(List<AreaBean> list) {
        // A null or empty child list marks the area as a leaf. For example, if the empty list
        // comes first, childlessPending becomes true, and the later name callback sets address and
        // posts. If the name comes first, nameReceived is already true and the post happens here.
        if (list == null || list.size() <= 0) {
            if (nameReceived) {
                postChosenAddress();
            } else {
                childlessPending = true;
            }
        } else {
            this.list.clear();
            this.list.addAll(list);
            areaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetAreaNameResult(String areaName) {
        LogUtils.i("area", areaName);
        // address must be set before postChosenAddress reads it, which is why the pending post
        // runs only after this assignment.
        address = areaName;
        nameReceived = true;
        if (childlessPending) {
            childlessPending = false;
            postChosenAddress();
        }
    }

    private void postChosenAddress() {
        // The event carries the current areaId as "Code" and the looked-up name as "Address". The
        // activity then finishes, so each instance posts once on this path.
        new UIEvent("event_choose_address").putExtra("Code", areaId).putExtra("Address", address).post();
        ARouterUtils.getLoginARouter().goRegisterActivity();
        finish();
    }

    @Override
    protected void onClickTopMenuFinish() {
        super.onClickTopMenuFinish();
        finish();
    }
}
