/*
 * Lists the groups of one platform, identified by a code, and opens a group's children in
 * PlatformDetailsActivity. newInstance stores the code in the arguments. initView reads it back,
 * wires an empty list into PlatformAdapter and sets the click handler. initData then requests the
 * platform data on an IO thread and, on the main thread, replaces the list contents and refreshes
 * the adapter. The adapter, the click handler and the response handler share the same list object,
 * so it is filled in place rather than reassigned.
 */
package dorletec.com.friendcirclemodule.boke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.boke.activity.PlatformDetailsActivity;
import dorletec.com.friendcirclemodule.boke.adapter.PlatformAdapter;
import dorletec.com.friendcirclemodule.boke.bean.CityPlatformData;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.fragment.BaseFragment;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CirclePlatformFragment extends BaseFragment{


    private CommonTitle ctvTitle;
    /**
     * Argument key for the platform code; initView reads it back with the same literal.
     */
    public static final String CODE = "code";
    /**
     * Empty by default, so without arguments initData makes no request.
     */
    private String code = "";
    private RecyclerView rvPlatformPersonal;
    private PlatformAdapter platformCityAdapter;
    private List<CityPlatformData.DataBean> list;

    public static CirclePlatformFragment newInstance(String code) {
        CirclePlatformFragment fragment = new CirclePlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return dorletec.com.friendcirclemodule.R.layout.fragment_platform;
    }

    @Override
    protected void initView() {
        ctvTitle = rootView.findViewById(R.id.ctv_title);
        rvPlatformPersonal = rootView.findViewById(R.id.rv_platform_personal);
        ctvTitle.setTitleCenter("商圈平台");
        Bundle arguments = getArguments();
        if (arguments != null) {
            code = arguments.getString("code");
        }
        // The list is created before the adapter so the adapter holds this exact instance, which
        // the response later fills.
        list = new ArrayList<>();
        platformCityAdapter = new PlatformAdapter(getActivity(), R.layout.item_personal_platform, list);
        rvPlatformPersonal.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPlatformPersonal.setAdapter(platformCityAdapter);
        platformCityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(getActivity(),PlatformDetailsActivity.class);
                    // Positions map directly to list indices here because this RecyclerView has no
                    // header row.
                    List<CityPlatformData.DataBean.ChildBean> child = list.get(position).getChild();
                    // Tapping a group with a null or empty child list does nothing; no screen
                    // opens.
                    if (child != null && child.size() > 0){
                        // The child list is cast to Serializable to travel in the intent;
                        // PlatformDetailsActivity reads it back under DATA.
                        intent.putExtra(PlatformDetailsActivity.DATA, (Serializable) child);
                        intent.putExtra(PlatformDetailsActivity.NAME,list.get(position).getName());
                        startActivity(intent);
                    }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(code)){
            showProgress();
            // subscribeOn moves the request to the IO scheduler, and observeOn delivers the result
            // on the main thread, where the list and adapter are updated.
            CircleHttpUtils.getPlatformData(code).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MySubscribe<CityPlatformData>() {
                @Override
                public void onNext(CityPlatformData cityPlatformData) {
                    hideProgress();
                    // Only a message containing the success text updates the list; null or empty
                    // data leaves the earlier contents in place.
                    if (cityPlatformData.getMessage().contains("请求成功")){
                        List<CityPlatformData.DataBean> data = cityPlatformData.getData();
                        if (data != null && data.size()>0){
                            list.clear();
                            list.addAll(data);
                            platformCityAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The progress indicator is hidden on both the success and error paths, so a
                    // failed request also dismisses it.
                    super.onError(e);
                    hideProgress();
                }
            });
        }
    }
}
