/*
 * Lets the user drill down through a hierarchy of areas and save the chosen leaf as their address.
 * Each screen shows the children of the area id passed in its intent, and tapping a row opens a
 * new instance for that child. A GetAreaListPresenter requests both the child list and this area's
 * name. When the child list comes back empty, the area is treated as the final choice: its id and
 * name are stored and sent through AreaPresenter. Two flags make that save wait for the name,
 * whichever callback arrives first.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.adapter.AreaAdapter;
import dorletec.com.personalinfomodule.mine.contract.AreaContract;
import dorletec.com.personalinfomodule.mine.persenter.AreaPresenter;

import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bean.AreaBean;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListContract;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListPresenter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaChooseActivity extends MyBaseRxActivity implements AreaContract.AreaView, GetAreaListContract.IGetAreaListView {
    private GetAreaListPresenter getAreaListPresenter;


    private AreaAdapter areaAdapter;
    private RecyclerView rvAreaChoose;
    private String areaId = "";
    private List<AreaBean> list;
    private String address = "";
    /**
     * True once onGetAreaNameResult has stored the name in address; the save path will not run
     * before this.
     */
    private boolean areaNameLoaded = false;
    /**
     * Set when an empty child list arrives before the name, so the name callback can replay the
     * save once.
     */
    private boolean saveWhenNameLoaded = false;

    @Override
    protected RxPresenter createPresenter() {
        return createAreaPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_choose;
    }

    @Override
    protected void initView() {
        rvAreaChoose = findViewById(R.id.rv_area_choose);
        list = new ArrayList<>();
        areaAdapter = new AreaAdapter(this, R.layout.item_area, list);
        rvAreaChoose.setLayoutManager(new LinearLayoutManager(this));
        rvAreaChoose.setAdapter(areaAdapter);
        // Each tap starts a new AreaChooseActivity for the tapped child rather than reloading this
        // one, so the back stack follows the path taken, e.g. province, then city, then district.
        areaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(AreaChooseActivity.this, AreaChooseActivity.class);
                // This literal key must stay equal to AREA_ID, which initData reads.
                intent.putExtra("area_id", list.get(position).getAreaId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public static final String AREA_ID = "area_id";

    @Override
    protected void initData() {
        // This second presenter is created and attached here. createPresenter supplies the
        // AreaPresenter that mPresenter holds for saving.
        getAreaListPresenter = new GetAreaListPresenter();
        getAreaListPresenter.attachView(this);
        super.initData();
        // getStringExtra yields null when no id was passed, and that null goes straight into both
        // requests.
        areaId = getIntent().getStringExtra(AREA_ID);
        getAreaListPresenter.getAreaList(areaId);
        getAreaListPresenter.getAreaNameById(areaId);
    }

    @Override
    public void onGetArea(List<AreaBean> data) {
        // A null or empty list means the area has no children, so it is taken as the final choice
        // instead of being shown. The list on screen keeps its previous contents.
        if (data == null || data.size() <= 0) {
            // Example: if the list callback wins the race, the flag is set and this returns.
            // onGetAreaNameResult then calls onGetArea(null), which now passes this check and
            // saves.
            if (!areaNameLoaded) {
                saveWhenNameLoaded = true;
                return;
            }
            PersonalInfoBean personalInfoBean = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);
            if (personalInfoBean != null) {
                // Only the id goes into the profile; the readable name is kept separately under
                // the AreaName key.
                personalInfoBean.getData().setAddress(areaId);
                SharedPreferencesUtil.getInstance().put("AreaName", address);
                ((AreaPresenter) mPresenter).saveUserInfo(personalInfoBean);
            }

        } else {
            list.clear();
            list.addAll(data);
            areaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetAreaNameResult(String AreaName) {
        address = AreaName;
        areaNameLoaded = true;
        if (saveWhenNameLoaded) {
            // Cleared before the replay, so the save cannot fire again on a later name result.
            saveWhenNameLoaded = false;
            onGetArea(null);
        }
    }

    @Override
    public void onSaveUserInfo() {
        // On success, opens the profile screen and finishes only this instance of the chooser.
        startActivity(new Intent(this, PersonalInfoActivity.class));
        finish();
    }

    @Override
    public void onSaveUserInfoError() {
        UiUtil.showToast("修改失败");
    }

    protected AreaPresenter createAreaPresenter() {
        return new AreaPresenter();
    }
}
