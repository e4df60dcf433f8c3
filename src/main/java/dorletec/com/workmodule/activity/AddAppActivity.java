/*
 * Lists entries of one category in a four-column grid and lets the user add one to their own set.
 * The category code arrives as the PAGE_TYPE extra. initView reads it, sets the title and wires
 * item clicks, and then initData asks AddAppPresenter for the matching list. Replies come back
 * through onGetAppList and onSaveAppResult, which fill mDatas and redraw the inherited
 * wrapperAdapter. Only type "3" pages, twenty items at a time, using pageNum and the inherited
 * hasMore flag; the other types load in a single call.
 */
package dorletec.com.workmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.adapter.AddAppAdapter;
import dorletec.com.workmodule.contract.AddAppContract;
import dorletec.com.workmodule.presenter.AddAppPresenter;

import com.zenvatra.corelib.db.AppBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加支付，推荐应用
 */

@SuppressWarnings("All")
public class AddAppActivity extends MyBaseRxActivity implements AddAppContract.IAddAppView {

    /**
     * Intent extra key that startActivity writes and initView reads.
     */
    private static final String PAGE_TYPE = "PAGE_TYPE";

    RecyclerView recyclerView;
    private AddAppAdapter adapter;
    private List<AppBean> mDatas;

    private String currentType = "3";
    /**
     * Page number for type "3". onRefresh resets it to 1, and onGetAppList clears the old rows
     * only while it is 1.
     */
    private int pageNum = 1;

    @Override
    protected RxPresenter createPresenter() {
        return newPresenter();
    }
    /**
     * @param type pagetype 3:应用，4:生活，5:智付，6:推荐，7:设备
     */
    public static void startActivity(Activity activity,String type) {
        Intent intent = new Intent(activity, AddAppActivity.class);
        intent.putExtra(PAGE_TYPE,type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_app;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        // A missing extra shows an error toast and finishes. An unknown code has no matching case,
        // so the title is left unchanged.
        if(getIntent().hasExtra(PAGE_TYPE)) {
            currentType = getIntent().getStringExtra(PAGE_TYPE);
            switch (currentType){
                case "3":
                    setTitle("应用列表");
                    break;
                case "5":
                    setTitle("智付列表");
                    break;
                case "4":
                    setTitle("生活列表");
                    break;
                case "6":
                    setTitle("推荐列表");
                    break;
                case "7":
                    setTitle("设备列表");
                    break;
            }
        }else {
            UiUtil.showToast("参数错误");
            finish();
        }

        // The adapter holds this same list, so changes to mDatas appear once wrapperAdapter is
        // notified.
        mDatas = new ArrayList<>();

        adapter = new AddAppAdapter(this, mDatas);
        bindAdapter(adapter);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        // The RecyclerView gets the inherited wrapperAdapter rather than adapter, so every redraw
        // in this class goes through wrapperAdapter.
        recyclerView.setAdapter(wrapperAdapter);

        adapter.setOnItemContentClick(new AddAppAdapter.OnItemContentClick() {
            @Override
            public void onAddClick(int position) {
                // The position indexes mDatas directly. Apps and life entries are saved by id
                // alone. Pay entries (true) and recommended entries (false) share one call that
                // also sends the name and logo.
                AppBean bean = mDatas.get(position);
                switch (currentType){
                    case "3":
                        ((AddAppPresenter) mPresenter).saveMyApp(bean.getId());
                        break;
                    case "5":
                        ((AddAppPresenter) mPresenter).addPayOrRecommendAppList(true,bean.getAppName(),bean.getId(),bean.getAppLogo());
                        break;
                    case "4":
                        ((AddAppPresenter) mPresenter).saveMyLife(bean.getId());
                        ;break;
                    case "6":
                        ((AddAppPresenter) mPresenter).addPayOrRecommendAppList(false,bean.getAppName(),bean.getId(),bean.getAppLogo());
                        ;break;
                    case "7":
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        switch (currentType){
            case "3":
                ((AddAppPresenter) mPresenter).getAllApp(pageNum);
                // Type "3" asks for page 1 and then page 2 in turn, leaving pageNum at 2, so the
                // first load-more asks for page 3.
                pageNum++;
                ((AddAppPresenter) mPresenter).getAllApp(pageNum);
                break;
            case "5":
                ((AddAppPresenter) mPresenter).getAllPay();
                break;
            case "4":
                ((AddAppPresenter) mPresenter).getAllLife();
                break;
            case "6":
                ((AddAppPresenter) mPresenter).getAllRecommend();
                break;
            case "7":
                ((AddAppPresenter) mPresenter).getAllEquipment();
                break;
        }


    }

    protected AddAppPresenter newPresenter() {
        return new AddAppPresenter();
    }

    @Override
    public void onGetAppList(List<AppBean> list) {
        hideProgress();
        // A null or empty reply turns paging off and keeps the rows already shown.
        if (list!=null&&list.size()>0){
            if(pageNum==1) {
                mDatas.clear();
            }
            if(TextUtils.equals(currentType,"3")){
                // A full page of 20 suggests more rows exist. A reply of 20 sets hasMore true; a
                // reply of 13 sets it false, and onLoadMoreRequested then does nothing.
                if(list.size()==20){
                    hasMore = true;
                }else{
                    hasMore = false;
                }
                setLoadMore(hasMore,mDatas);
            }else{
                setLoadMore(false,mDatas);
            }

            mDatas.addAll(list);
            wrapperAdapter.notifyDataSetChanged();
        }else {
            setLoadMore(false,mDatas);
        }

    }

    @Override
    protected void onRefresh() {
        // The page and rows are reset before reloading, so onGetAppList treats the reply as page
        // 1.
        pageNum = 1;
        mDatas.clear();
        wrapperAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onSaveAppResult(boolean b) {
        hideProgress();
        if(b){
            UiUtil.showToast("添加成功");
            // The event is posted before finishing so that listening screens can react to the
            // added entry.
            new UIEvent("event_add_life_message").post();
            finish();
        }else {
            UiUtil.showToast("添加失败");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if(hasMore){
            if(TextUtils.equals(currentType,"3")){
                pageNum++;
                ((AddAppPresenter) mPresenter).getAllApp(pageNum);
            }

        }
    }
    /**
     * When paging is turned off, wrapperAdapter is told that one row at index datas.size(), just
     * past the data rows, was removed. When paging is turned on, the load-more layout is set
     * instead.
     */
    @Override
    protected void setLoadMore(boolean b, List datas) {
        wrapperAdapter.setLoadOver(b);
        hasMore = b;
        if(!b){
            //参数:需要删除view的position以及后面连续删除的个数:适用于删除全部.删除1个或者超出数据:使用public final void notifyItemRemoved(int position)
            if(datas!=null){
                wrapperAdapter.notifyItemRangeRemoved(datas.size(),1);
            }else{
                wrapperAdapter.notifyItemRangeRemoved(0,1);
            }
        }else {
            wrapperAdapter.setLoadMoreView(com.common.coreuimodule.R.layout.layout_load_more_recycler);
        }
    }

}
