/*
 * Lists the child platforms of the platform passed in the DATA extra and adds a tapped one to the
 * user's platforms. initData asks the presenter for the children by the parent's id and type, and
 * onGetPlatformList fills the list. After a successful add it posts "event_add_scene_success",
 * which the scene list screen handles by reloading, and closes itself.
 */
package dorletec.com.workmodule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.adapter.SubPlatFormListAdapter;
import dorletec.com.workmodule.bean.scene.AllPlatformBean;
import dorletec.com.workmodule.contract.SubPlatformContract;
import dorletec.com.workmodule.presenter.SubPlatformPresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubPlatformActivity extends MyBaseRxActivity implements SubPlatformContract.ISubPlatformView {
    RecyclerView recyclerView;
    private SubPlatFormListAdapter adapter;
    private List<AllPlatformBean.DataBean> mDatas;
    private AllPlatformBean.DataBean parentDataBean;
    /**
     * Must hold a serializable AllPlatformBean.DataBean; initData reads its id and type, so the
     * screen depends on this extra being set.
     */
    public static final String DATA = "data";

    protected SubPlatformPresenter createSubPlatformPresenter() {
        return new SubPlatformPresenter();
    }

    @Override
    protected RxPresenter createPresenter() {
        return createSubPlatformPresenter();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_platform;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        if(getIntent().hasExtra(DATA)){
            // The title is set only when the bean is non-null.
            parentDataBean = (AllPlatformBean.DataBean)getIntent().getSerializableExtra(DATA);
            if (parentDataBean != null) {
                setTitleText(parentDataBean.getName());
            }
        }
        mDatas = new ArrayList<>();
        adapter = new SubPlatFormListAdapter(this,mDatas);
        recyclerView .setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //保存该平台到我的平台
                AllPlatformBean.DataBean dataBean = mDatas.get(position);
                ((SubPlatformPresenter) mPresenter).saveMyPlatform(dataBean.getName(),dataBean.getId(),dataBean.getLink());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }

    /**
     * Children are requested with the parent's id and type, which requires parentDataBean to have
     * been set in initView.
     */
    @Override
    protected void initData() {
        ((SubPlatformPresenter) mPresenter).getAllPlatform(parentDataBean.getId(),parentDataBean.getType());
    }

    @Override
    public void onGetPlatformList(List<AllPlatformBean.DataBean> subPlatList) {
        hideProgress();
        // A null or empty result keeps whatever list is already shown.
        if (subPlatList != null && subPlatList.size() > 0){
            mDatas.clear();
            mDatas.addAll(subPlatList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddResult(boolean isSuccess) {
        hideProgress();
        if (isSuccess){
            // On success this screen tells the listening list screens to refresh and then closes.
            UiUtil.showToast("添加成功");
            //通知更新界面数据
            new UIEvent("event_add_scene_success").post();
            //关闭本结界面
            finish();
        }else {
            // On failure the screen stays open, so the user can tap again.
            UiUtil.showToast("添加失败");
        }
    }
}
