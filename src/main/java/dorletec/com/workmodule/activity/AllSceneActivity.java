/*
 * Pages through all scenes from AllScenePresenter, twenty per page, in a vertical list, and adds
 * the scene the user taps. onGetAllScene merges each page into mDatas and sets the inherited
 * hasMore flag. onLoadMoreRequested asks for the next page after a short delay, and onRefresh
 * restarts from page 1. A successful add posts "event_add_scene_success" and finishes, which also
 * closes AllPlatFormActivity if it is listening.
 */
package dorletec.com.workmodule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.adapter.AllSceneAdapter;
import dorletec.com.workmodule.contract.AllSceneContract;
import dorletec.com.workmodule.presenter.AllScenePresenter;

import com.zenvatra.corelib.db.SceneBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 所有场景列表
 */

@SuppressWarnings("All")
public class AllSceneActivity extends MyBaseRxActivity implements AllSceneContract.IAllSceneView {

    RecyclerView recyclerView;
    private AllSceneAdapter adapter;
    private List<SceneBean> mDatas;
    /**
     * The last page requested. onGetAllScene clears the list only when this is 1, so a refresh
     * replaces the rows while later pages append.
     */
    private int pageNum = 1;
    private boolean isRefresh = false;

    @Override
    protected RxPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_scene;
    }

    @Override
    protected void initView() {

        recyclerView = findViewById(R.id.recyclerView);
        mDatas = new ArrayList<>();
        adapter = new AllSceneAdapter(this, mDatas);
        bindAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wrapperAdapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Sends the tapped scene's id together with its pfId and zpfId values.
                SceneBean bean = mDatas.get(position);
                ((AllScenePresenter) mPresenter).addScene(bean.getId(),bean.getPfId(),bean.getZpfId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        ((AllScenePresenter) mPresenter).getAllSceneList(pageNum);
    }

    @Override
    public void onGetAllScene(List<SceneBean> list) {
        if(pageNum==1) {
            mDatas.clear();
        }
        if(list!=null&&list.size()>0){
            mDatas.addAll(list);
            wrapperAdapter.notifyDataSetChanged();

            // Exactly 20 rows means the page was full and another may follow. Fewer, for example
            // 7, ends paging.
            if(list.size()==20){
                hasMore = true;
            }else {
                hasMore = false;
            }
        }else{
            // An empty page still ends paging and redraws, which after a refresh shows the cleared
            // list.
            hasMore = false;
            wrapperAdapter.notifyDataSetChanged();
        }

        setLoadMore(hasMore,mDatas);
    }

    @Override
    public void onAddSceneResult(boolean isSuccess) {
        if(isSuccess){
            new UIEvent("event_add_scene_success").post();
            UiUtil.showToast("添加成功");
            finish();
        }else {
            UiUtil.showToast("添加失败，请重试");
        }
    }

    protected AllScenePresenter newPresenter() {
        return new AllScenePresenter();
    }

    @Override
    protected void onRefresh() {
        isRefresh = true;
        // hasMore is set back to true so loading more works again after an earlier page had ended
        // paging.
        hasMore = true;
        pageNum = 1;
        ((AllScenePresenter) mPresenter).getAllSceneList(pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        if(hasMore){
            // Waits 500 ms on the io scheduler and then continues on the main thread. There the
            // page number moves forward and the next page is requested.
            Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            isRefresh = false;
                            pageNum++;
                            ((AllScenePresenter) mPresenter).getAllSceneList(pageNum);
                        }
                    });
        }
    }

}
