/*
 * Shows personal platform groups as a list under a header row, and opens PlatformDetailsActivity
 * with a group's children when a row or the header is tapped. initView builds the shared list, the
 * header and the wrapper adapter, and initData then loads rows for the passed code and the
 * header's children from getPlatformList("person"). Each non-empty successful response replaces
 * the list contents and refreshes the wrapper.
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

public class PersonalPlatformFragment extends BaseFragment implements View.OnClickListener {
    private CommonTitle ctvTitle;
    private RecyclerView rvPlatformPersonal;
    /**
     * Empty by default so that initData skips the platform request when no bundle is given; a
     * missing key yields null, which TextUtils.isEmpty also treats as empty.
     */
    private String code = "";
    private PersonalPlatformAdapter platformAdapter;
    public static final String CODE = "code";
    /**
     * Shared with platformAdapter and the row click handler; list index i sits at adapter position
     * i + 1 because the header occupies position 0.
     */
    private List<CityPlatformData.DataBean> list;
    /**
     * Filled by getDate and read only on a header tap; it is empty until that response arrives.
     */
    List<CityPlatformData.DataBean.ChildBean> myPlatformChildren;
    private View headerView;
    private RelativeLayout rl_my_platform;
    private TextView tv_platform_my;
    /**
     * The RecyclerView holds this wrapper, not platformAdapter, so data refreshes are sent to it.
     */
    HeaderAndFooterWrapper headerAdapter;

    /**
     * Stores code under CODE for initView to read back.
     */
    public static PersonalPlatformFragment newInstance(String code) {
        PersonalPlatformFragment fragment = new PersonalPlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_platform;
    }

    @Override
    protected void initView() {
        ctvTitle = rootView.findViewById(R.id.ctv_title);
        rvPlatformPersonal = rootView.findViewById(R.id.rv_platform_personal);
        ctvTitle.setTitleCenter("个人平台");
        Bundle bundle = getArguments();
        if (bundle != null) {
            code = bundle.getString(CODE);
        }
        list = new ArrayList<>();
        myPlatformChildren = new ArrayList<>();
        platformAdapter = new PersonalPlatformAdapter(getActivity(),
                R.layout.item_personal_platform, list);
        //头部
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_personal_platform, null, false);
        // The header text is not set in code here, so the name passed on a header tap is whatever
        // the inflated layout shows.
        tv_platform_my = headerView.findViewById(R.id.tv_platform_my);
        rl_my_platform = headerView.findViewById(R.id.rl_my_platform);
        rl_my_platform.setOnClickListener(this);
        headerAdapter = new HeaderAndFooterWrapper(platformAdapter);
        headerAdapter.addHeaderView(headerView);
        rvPlatformPersonal.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPlatformPersonal.setAdapter(headerAdapter);
        platformAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), PlatformDetailsActivity.class);
                // position counts the header view
                List<CityPlatformData.DataBean.ChildBean> child = list.get(position-1).getChild();
                // A group without children opens nothing.
                if (child != null && child.size() > 0) {
                    intent.putExtra("data", (Serializable) child);
                    intent.putExtra("name", list.get(position-1).getName());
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
        // Without a code only getDate runs, leaving the list empty apart from the header.
        if (!TextUtils.isEmpty(code)) {
            showProgress();
            CircleHttpUtils.getPlatformData(code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MySubscribe<CityPlatformData>() {
                        @Override
                        public void onNext(CityPlatformData basedata) {
                            // The progress indicator is hidden as soon as the response arrives,
                            // before the message is checked.
                            hideProgress();
                            if (basedata.getMessage().contains("请求成功")) {
                                List<CityPlatformData.DataBean> data = basedata.getData();
                                if (data != null && data.size() > 0) {
                                    // Clearing first makes a later successful response replace the
                                    // rows instead of adding to them; an empty or unsuccessful
                                    // response leaves the current rows in place.
                                    list.clear();
                                    list.addAll(data);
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
        // Called whether or not a code was present.
        getDate();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_my_platform) {
            Intent intent = new Intent(getActivity(), PlatformDetailsActivity.class);
            // Passes the list object itself, so the details screen gets whatever getDate has
            // filled in by the time of the tap.
            intent.putExtra("data", (Serializable) myPlatformChildren);
            intent.putExtra("name", tv_platform_my.getText().toString());
            startActivity(intent);
        }
    }


    /**
     * Requests the "person" platform list and converts each entry into the child type that data
     * rows pass on, so both click paths give PlatformDetailsActivity the same kind of list.
     */
    private void getDate() {
        CircleHttpUtils.getPlatformList("person")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<FBean>() {
                    @Override
                    public void onNext(FBean fBean) {
                        // Either state 1 or a message containing the success text is enough to
                        // accept the response.
                        if (fBean.getState() == 1 || fBean.getMessage().contains("请求成功")) {
                            List<FBean.DataBean> data = fBean.getData();
                            if (data != null && data.size() > 0) {
                                // Cleared only when replacement data exists, so an empty response
                                // keeps earlier children.
                                myPlatformChildren.clear();
                                for (int i = 0; i < data.size(); i++) {
                                    CityPlatformData.DataBean.ChildBean dataBean = new CityPlatformData.DataBean.ChildBean();
                                    dataBean.setId(data.get(i).getId());
                                    dataBean.setName(data.get(i).getName());
                                    // The entry's url is copied into the child's link field.
                                    dataBean.setLink(data.get(i).getUrl());
                                    myPlatformChildren.add(dataBean);
                                }
                            }
                        }
                    }
                });
    }
}
