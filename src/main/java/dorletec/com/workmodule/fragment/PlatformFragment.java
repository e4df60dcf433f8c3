/*
 * Shows a list of platforms of one type, passed as a person, city or company key, fetched by
 * AllPlatformPresenter, and opens SubPlatformActivity for the tapped item. newInstance stores the
 * type in the arguments, and initView reads it back and sets up the RecyclerView with an adapter
 * that shares mDatas. initData requests the data, and onGetPlatformData appends the results to
 * mDatas and redraws.
 */
package dorletec.com.workmodule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.activity.SubPlatformActivity;
import dorletec.com.workmodule.adapter.AllPlatFormListAdapter;
import dorletec.com.workmodule.bean.scene.AllPlatformBean;
import dorletec.com.workmodule.contract.AllPlatformContract;
import dorletec.com.workmodule.presenter.AllPlatformPresenter;

import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlatformFragment extends MyBaseRxFragment implements AllPlatformContract.IAllPlatformView {

    /**
     * Argument key under which newInstance stores the type and from which initView reads it back.
     */
    private static final String PAGE_TYPE = "page_type";
    public static final String TYPE_PERSON = "person";
    public static final String TYPE_CITY = "city";
    /**
     * These values are passed unchanged to getPlatformData.
     */
    public static final String TYPE_COMPANY = "Com";
    RecyclerView recyclerView;
    private AllPlatFormListAdapter adapter;
    private String currentType = TYPE_PERSON;
    /**
     * Shared with the adapter by reference, so it is filled in place and followed by
     * notifyDataSetChanged; it is assigned only once, in initView.
     */
    private List<AllPlatformBean.DataBean> mDatas;

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    public static PlatformFragment newInstance(String type) {
        PlatformFragment fragment = new PlatformFragment();
        Bundle args = new Bundle();
        args.putString(PAGE_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    protected AllPlatformPresenter newPresenter() {
        return new AllPlatformPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_paltform;
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives null, which the check below treats like an empty type.
            currentType = args.getString(PAGE_TYPE);
        }
        // An empty type closes the host activity, but the setup below still runs.
        if (TextUtils.isEmpty(currentType)) {
            UiUtil.showToast("参数错误");
            getActivity().finish();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mDatas = new ArrayList<>();
        adapter = new AllPlatFormListAdapter(getActivity(),mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(),SubPlatformActivity.class);
                // The item is passed as Serializable under "data", so DataBean must implement
                // Serializable or this cast throws.
                intent.putExtra("data",(Serializable) mDatas.get(position));
                startActivity(intent);
            }

            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
       ((AllPlatformPresenter)presenter).getPlatformData(currentType);
    }

    /**
     * Sends the same request as initData. Results are added to the existing list rather than
     * replacing it.
     */
    protected void loadData() {
        ((AllPlatformPresenter)presenter).getPlatformData(currentType);
    }

    @Override
    public void onGetPlatformData(List<AllPlatformBean.DataBean> list) {
        hideProgress();
        // A null or empty result leaves the current items unchanged.
        if (list!=null && list.size()>0) {

            mDatas.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }
}
