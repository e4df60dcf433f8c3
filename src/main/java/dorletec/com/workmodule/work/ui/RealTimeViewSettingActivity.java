/*
 * Lets the user choose which real-time board entry is the default and saves that choice. initData
 * asks the presenter for the options, and onGetRealTimeSettingList refills the list and checks the
 * entry flagged as default. Tapping an item only moves the adapter's check position. The title's
 * right button asks for confirmation, then sends the checked entry's id. On success, onSetResult
 * builds the link, stores it in shared preferences, posts a UI event carrying it and closes the
 * screen.
 */
package dorletec.com.workmodule.work.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.work.adapter.RealTimeViewSettingAdapter;
import dorletec.com.workmodule.work.bean.RealTimeViewSettingBean;
import dorletec.com.workmodule.work.contract.RealTimeViewSettingContract;
import dorletec.com.workmodule.work.presenter.RealTimeSettingPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.widget.DividerGridItemDecoration;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时资讯设置页
 */
public class RealTimeViewSettingActivity extends MyBaseRxActivity implements View.OnClickListener, RealTimeViewSettingContract.IView {

    /**
     * Handed to the adapter in initView and later cleared and refilled in place, never reassigned,
     * so the adapter and this activity keep indexing the same list.
     */
    private List<RealTimeViewSettingBean> mDatas;
    private RealTimeViewSettingAdapter adapter;

    @Override
    protected RxPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_time_view_setting;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        mDatas = new ArrayList<>();
        adapter = new RealTimeViewSettingAdapter(this, mDatas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView .addItemDecoration(new DividerGridItemDecoration());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the selection changes here; nothing is sent until the title button is
                // confirmed.
                adapter.setCheckPosition(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        ((RealTimeSettingPresenter)mPresenter).getRealTimeViewSetting();
    }

    /**
     * initData and onClick cast mPresenter to RealTimeSettingPresenter, so an override must return
     * that type or a subclass.
     */
    protected RealTimeSettingPresenter newPresenter(){
        return new RealTimeSettingPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            CommonDialogUtils.showConfirmDialog(this, "确定修改实时看板内容？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This runs only after confirming, and does nothing unless the check position
                    // indexes into the loaded list.
                    int checkPosition = adapter.getCheckPosition();
                    if (checkPosition >= mDatas.size()) {
                        return;
                    }
                    RealTimeViewSettingBean realTimeViewSettingBean = mDatas.get(checkPosition);
                    ((RealTimeSettingPresenter)mPresenter).setRealTimeViewSetting(realTimeViewSettingBean.getId());
                }
            });
        }
    }

    @Override
    public void onGetRealTimeSettingList(List<RealTimeViewSettingBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        adapter.notifyDataSetChanged();
        // Checks the first entry whose isDefault is true; for flags [false, true, true] position 1
        // is checked. If no entry is flagged, the adapter keeps whatever position it already held.
        for (int i = 0; i < mDatas.size(); i++) {
            if(mDatas.get(i).getIsDefault()){
                adapter.setCheckPosition(i);
                break;
            }
        }
    }

    @Override
    public void onSetResult(boolean isSuccess) {
        if(isSuccess){
            UiUtil.showToast("设置成功");
            // Reads whichever item is checked when the result arrives, not necessarily the one
            // that was sent.
            RealTimeViewSettingBean bean = mDatas.get(adapter.getCheckPosition());
            String url = bean.getLink();
            if(bean.getIsLogin()){
                // Login-bound links get the current user id appended as plain text, e.g. link
                // "abc" and user id "7" give "abc7".
                url = url + CoreLib.getCurrentUserId();
            }
            // The same url is both persisted under "setting_real_time_url" and broadcast in the
            // event, so listeners and later reads see one value.
            SharedPreferencesUtil.getInstance().put("setting_real_time_url", url);
            new UIEvent("event_update_real_time_link").setMessage(url).post();//发消息刷新实时资讯链接
            finish();
        }
    }

    @Override
    public void hasPermission(boolean has) {

    }

    /**
     * The tip is shown with only a confirm button and no action attached.
     */
    @Override
    public void showConfirmDialog(String tip) {
        CommonDialogUtils.showOnlyConfirmDialog(this, tip, null);
    }
}
