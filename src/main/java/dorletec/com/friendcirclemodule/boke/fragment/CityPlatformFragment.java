/*
 * Lists the city platform groups for a code, with a header row that opens the user's own city
 * platforms. initView builds the header, wraps PersonalPlatformAdapter in a HeaderAndFooterWrapper
 * and installs the wrapper on the RecyclerView. initData then starts two independent requests: the
 * platform data for the code, which fills list, and the "city" platform list, which getDate
 * converts into ChildBean entries in myChildList. Tapping a group or the header opens
 * PlatformDetailsActivity with the matching children and a title. Both requests run on IO and
 * deliver on the main thread, in no fixed order.
 */
package dorletec.com.friendcirclemodule.boke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.boke.activity.PlatformDetailsActivity;
import dorletec.com.friendcirclemodule.boke.adapter.PersonalPlatformAdapter;
import dorletec.com.friendcirclemodule.boke.bean.CityPlatformData;
import dorletec.com.friendcirclemodule.boke.bean.FBean;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.fragment.BaseFragment;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityPlatformFragment extends BaseFragment implements View.OnClickListener {

    private View headerView;
    private TextView tv_platform_my;
    private RelativeLayout rl_my_platform;
    private CommonTitle ctvTitle;
    public static final String CODE = "code";
    private String code = "";
    private RecyclerView rvPlatformPersonal;
    private PersonalPlatformAdapter platformCityAdapter;
    private List<CityPlatformData.DataBean> list;
    /**
     * Filled by getDate from the city list response; the header click sends it as it stands, so a
     * tap before that response arrives passes an empty list.
     */
    List<CityPlatformData.DataBean.ChildBean> myChildList;
    /**
     * The RecyclerView shows the wrapper, not the inner adapter, so refreshes go through the
     * wrapper.
     */
    HeaderAndFooterWrapper headerAdapter;

    public static CityPlatformFragment newInstance(String code) {
        CityPlatformFragment fragment = new CityPlatformFragment();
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
        ctvTitle.setTitleCenter("城市平台");
        Bundle arguments = getArguments();
        if (arguments != null) {
            code = arguments.getString("code");
        }
        list = new ArrayList<>();
        myChildList = new ArrayList<>();
        platformCityAdapter = new PersonalPlatformAdapter(getActivity(), R.layout.item_personal_platform, list);
        // Inflated without a parent; the wrapper places it as the first row.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_personal_platform, null, false);
        tv_platform_my = headerView.findViewById(R.id.tv_platform_my);
        tv_platform_my.setText("我的城市平台");
        rl_my_platform = headerView.findViewById(R.id.rl_my_platform);
        // The header row's click goes to this fragment's onClick, separately from the item
        // listener set below.
        rl_my_platform.setOnClickListener(this);
        headerAdapter = new HeaderAndFooterWrapper(platformCityAdapter);
        headerAdapter.addHeaderView(headerView);
        rvPlatformPersonal.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPlatformPersonal.setAdapter(headerAdapter);
        platformCityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the first group row arrives as position 1 and reads list index 0.
                Intent intent = new Intent(getActivity(),PlatformDetailsActivity.class);
                // the header view takes the first position
                List<CityPlatformData.DataBean.ChildBean> child = list.get(position - 1).getChild();
                if (child != null && child.size() > 0){
                    intent.putExtra(PlatformDetailsActivity.DATA, (Serializable) child);
                    intent.putExtra(PlatformDetailsActivity.NAME,list.get(position - 1).getName());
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
            // Same threading as the group request: the work runs on IO and the result is handled
            // on the main thread before the list is touched.
            CircleHttpUtils.getPlatformData(code).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MySubscribe<CityPlatformData>() {
                @Override
                public void onNext(CityPlatformData cityPlatformData) {
                    hideProgress();
                    if (cityPlatformData.getMessage().contains("请求成功")){
                        List<CityPlatformData.DataBean> data = cityPlatformData.getData();
                        if (data != null && data.size()>0){
                            list.clear();
                            list.addAll(data);
                            // Notifying the wrapper rather than the inner adapter keeps the header
                            // row counted when the rows are rebuilt.
                            headerAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideProgress();
                }
            });
        }
        // getDate runs even when code is empty, so the header's list loads independently of the
        // group request.
        getDate();
    }

    @Override
    public void onClick(View v) {
        // Only rl_my_platform registers this fragment as its click listener, so only that view is
        // handled.
        if (v.getId() == R.id.rl_my_platform) {
            Intent intent = new Intent(getActivity(),PlatformDetailsActivity.class);
            intent.putExtra(PlatformDetailsActivity.DATA, (Serializable) myChildList);
            // The title is the header's text, which is the fixed label set in initView.
            intent.putExtra(PlatformDetailsActivity.NAME,tv_platform_my.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Fetches the user's city platform list and turns each entry into a ChildBean, so
     * PlatformDetailsActivity can show it like any group's children: id and name are copied over,
     * and url becomes link.
     */
    private void getDate() {
        CircleHttpUtils.getPlatformList("city")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MySubscribe<FBean>() {
                @Override
                public void onNext(FBean fBean) {
                    // The response is accepted if the state is 1 or the message contains the
                    // success text; null or empty data keeps the previous entries.
                    if (fBean.getState() == 1 || fBean.getMessage().contains("请求成功")){
                        List<FBean.DataBean> data = fBean.getData();
                        if (data != null && data.size() >0){
                            // Clearing first keeps repeated loads from piling up entries; e.g.
                            // three entries in the response yield exactly three ChildBeans.
                            myChildList.clear();
                            for (int i = 0 ; i<data.size(); i++){
                                CityPlatformData.DataBean.ChildBean childBean = new CityPlatformData.DataBean.ChildBean();
                                childBean.setId(data.get(i).getId());
                                childBean.setName(data.get(i).getName());
                                childBean.setLink(data.get(i).getUrl());
                                myChildList.add(childBean);
                            }
                        }
                    }
                }
            });
    }
}
