/*
 * Lets the user pick a region. A header row shows the area name for the current position, and the
 * top-level area list loaded for the root id sits below it. GetAreaListPresenter loads that list
 * and turns the located area code into a name, while the AreaPresenter from createPresenter saves
 * the profile. Tapping an area opens AreaChooseActivity with its id. Tapping the header saves the
 * located area code as the user's address and, on success, returns to PersonalInfoActivity.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.adapter.AreaAdapter;
import dorletec.com.personalinfomodule.mine.contract.AreaContract;
import dorletec.com.personalinfomodule.mine.persenter.AreaPresenter;
import dorletec.com.personalinfomodule.mine.utils.LocationPresenter;

import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bean.AreaBean;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListContract;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListPresenter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends MyBaseRxActivity implements AreaContract.AreaView, View.OnClickListener, GetAreaListContract.IGetAreaListView {
    private List<AreaBean> list;
    private AreaAdapter areaAdapter;
    private View headView;
    private TextView tvLocation;
    private RecyclerView rvArea;
    private GetAreaListPresenter getAreaListPresenter;
    /**
     * Wraps areaAdapter so the header sits above the areas; the wrapper, not the inner adapter, is
     * the one attached to the list and notified.
     */
    HeaderAndFooterWrapper headerAndFooterWrapper;


    /**
     * Id sent with the first list request for the top level of the area tree.
     */
    private String areaId = "root";
    private LinearLayout ll_location;

    @Override
    protected RxPresenter createPresenter() {
        return createAreaPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    protected void initView() {
        rvArea = findViewById(R.id.rv_area);
        list = new ArrayList<AreaBean>();
        areaAdapter = new AreaAdapter(this, R.layout.item_area, list);
        headView = LayoutInflater.from(this).inflate(R.layout.head_area, null, false);
        tvLocation = headView.findViewById(R.id.tv_location);
        ll_location = headView.findViewById(R.id.ll_location);
        ll_location.setOnClickListener(this);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<AreaBean>(areaAdapter);
        headerAndFooterWrapper.addHeaderView(headView);
        rvArea.setLayoutManager(new LinearLayoutManager(this));
        rvArea.setAdapter(headerAndFooterWrapper);
        areaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions include the header row, so one is subtracted: the first area arrives
                // as 1 and maps to list index 0.
                String areaId = list.get(position - 1).getAreaId();
                Intent intent = new Intent(AreaActivity.this, AreaChooseActivity.class);
                intent.putExtra("area_id", areaId);
                startActivity(intent);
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
        // Attached by hand because this presenter is separate from mPresenter; both the location
        // name lookup and the list request report back to this activity.
        getAreaListPresenter.attachView(this);
        //获取当前所在地址
        getLocation();
        getAreaListPresenter.getAreaList(areaId);
    }

    //获取当前所在地址
    @SuppressWarnings("deprecation")
    private void getLocation() {
        LocationPresenter locationPresenter = new LocationPresenter();
        locationPresenter.getLocation(this, new MySubscribe<String>() {
            @Override
            public void onNext(String s) {
                // The raw area code is kept as the header's tag for saving later; the visible text
                // is set only when the name lookup answers in onGetAreaNameResult.
                tvLocation.setTag(s);
                LogUtils.i("定位结果：" + s);
                getAreaListPresenter.getAreaNameById(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }


    protected AreaPresenter createAreaPresenter() {
        return new AreaPresenter();
    }


    @Override
    public void onGetArea(List<AreaBean> list) {
        // A null or empty result is ignored, so the previous list stays on screen.
        if (list != null && list.size() > 0) {
            this.list.clear();
            this.list.addAll(list);
            // Notifying the wrapper keeps the header offset in step with the refreshed rows.
            headerAndFooterWrapper.notifyDataSetChanged();
        }

    }

    /**
     * 根据区域码设置区域名
     *
     * @param areaName
     */
    @Override
    public void onGetAreaNameResult(String areaName) {
        tvLocation.setText(areaName);
    }


    @Override
    public void onSaveUserInfo() {
        // Caches the displayed area name, then replaces this screen with PersonalInfoActivity.
        SharedPreferencesUtil.getInstance().put("AreaName", tvLocation.getText().toString());
        Intent intent = new Intent(this, PersonalInfoActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * A failed save leaves the screen unchanged and shows nothing.
     */
    @Override
    public void onSaveUserInfoError() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_location) {
            PersonalInfoBean personalInfoBean = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);
            // Saving needs both the cached profile and a resolved location; if the location has
            // not answered yet, the tag is null and the tap does nothing.
            if (personalInfoBean != null && tvLocation.getTag() != null) {
                personalInfoBean.getData().setAddress(tvLocation.getTag().toString());
                ((AreaPresenter) mPresenter).saveUserInfo(personalInfoBean);
            }
        }

    }
}
