/*
 * Shows company platform groups as a list under a header row, and opens PlatformDetailsActivity
 * with a group's children when a row or the header is tapped. initView must run before initData,
 * because it creates list, myPlatformChildren and headerAdapter, which the network callbacks write
 * to. When a code was passed in, two getPlatformData responses are each appended to the shared
 * list in the order they arrive, and each non-empty successful batch refreshes the wrapper. A
 * separate getPlatformList("com") request fills myPlatformChildren, which the header click passes
 * to the details screen.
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

public class CompanyPlatformFragment extends BaseFragment implements View.OnClickListener {
    private CommonTitle ctvTitle;
    private RecyclerView rvPlatformPersonal;
    /**
     * Defaults to empty so that initData skips both platform requests when no argument bundle
     * exists; a bundle without the key gives null, which TextUtils.isEmpty also treats as empty.
     */
    private String code = "";
    private PersonalPlatformAdapter platformAdapter;
    public static final String CODE = "code";
    /**
     * Backing list shared with platformAdapter and read by the row click handler; list index i
     * appears at adapter position i + 1 because the wrapper puts the header at position 0.
     */
    private List<CityPlatformData.DataBean> list;
    /**
     * Children handed over by the header row; it stays empty until getDate's response arrives, so
     * a header tap before then opens the details screen with an empty list.
     */
    List<CityPlatformData.DataBean.ChildBean> myPlatformChildren;
    private View headerView;
    private RelativeLayout rl_my_platform;
    private TextView tv_platform_my;
    /**
     * Wraps platformAdapter so the header takes position 0; refreshes go to this wrapper because
     * it is the adapter the RecyclerView holds.
     */
    HeaderAndFooterWrapper headerAdapter;

    /**
     * Puts code in the argument bundle under CODE, where initView reads it back before initData
     * uses it.
     */
    public static CompanyPlatformFragment newInstance(String code) {
        CompanyPlatformFragment fragment = new CompanyPlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform;
    }

    @Override
    protected void initView() {
        ctvTitle = rootView.findViewById(R.id.ctv_title);
        rvPlatformPersonal = rootView.findViewById(R.id.rv_platform_personal);
        ctvTitle.setTitleCenter("企业平台");
        Bundle bundle = getArguments();
        if (bundle != null) {
            code = bundle.getString(CODE);
        }
        list = new ArrayList<>();
        myPlatformChildren = new ArrayList<>();
        // The adapter keeps the same list reference, so later addAll calls plus a wrapper refresh
        // are enough to show new rows.
        platformAdapter = new PersonalPlatformAdapter(getActivity(), R.layout.item_personal_platform, list);

        //头部
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_personal_platform, null, false);
        tv_platform_my = headerView.findViewById(R.id.tv_platform_my);
        tv_platform_my.setText("我的企业平台");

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
                List<CityPlatformData.DataBean.ChildBean> child = list.get(position - 1).getChild();
                // Example: tapping the first data row gives position 1, so list.get(0) is used; a
                // group with a null or empty child list does nothing on tap.
                if (child != null && child.size() > 0) {
                    intent.putExtra("data", (Serializable) child);
                    intent.putExtra("name", list.get(position - 1).getName());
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
        // Without a code, neither getPlatformData request runs and only the header's own data is
        // loaded.
        if (!TextUtils.isEmpty(code)) {
            showProgress();
            CircleHttpUtils.getPlatformData(code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MySubscribe<CityPlatformData>() {
                        @Override
                        public void onNext(CityPlatformData basedata) {
                            // Each response hides the progress indicator as it arrives, so it is
                            // hidden after whichever of the two requests answers first.
                            hideProgress();
                            // A response counts as successful only when its message contains the
                            // success text; data is appended without clearing, so rows from both
                            // requests end up in the same list.
                            if (basedata.getMessage().contains("请求成功")) {
                                List<CityPlatformData.DataBean> data = basedata.getData();
                                if (data != null && data.size() > 0) {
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

            // Second request with a fixed code; its groups are appended before or after the first
            // request's groups, depending on which response arrives first.
            CircleHttpUtils.getPlatformData("0000098")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MySubscribe<CityPlatformData>() {
                        @Override
                        public void onNext(CityPlatformData basedata) {
                            hideProgress();
                            if (basedata.getMessage().contains("请求成功")) {
                                List<CityPlatformData.DataBean> data = basedata.getData();
                                if (data != null && data.size() > 0) {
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

        // Runs whether or not a code was given, so the header's children are always requested.
        getDate();
    }

    @Override
    public void onClick(View v) {
        // Only the header row is registered with this listener; data rows use the adapter's item
        // click listener instead.
        if (v.getId() == R.id.rl_my_platform) {
            Intent intent = new Intent(getActivity(), PlatformDetailsActivity.class);
            intent.putExtra("data", (Serializable) myPlatformChildren);
            // The title passed on is the header text set in initView.
            intent.putExtra("name", tv_platform_my.getText().toString());
            startActivity(intent);
        }
    }


    /**
     * Loads the header's children from getPlatformList("com") and converts them into the same
     * child type that the data rows pass on, so PlatformDetailsActivity receives one kind of list
     * from both paths.
     */
    private void getDate() {
        CircleHttpUtils.getPlatformList("com")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<FBean>() {
                    @Override
                    public void onNext(FBean fBean) {
                        // Accepted when the state is 1 or the message contains the success text,
                        // so either one alone is enough.
                        if (fBean.getState() == 1 || fBean.getMessage().contains("请求成功")) {
                            List<FBean.DataBean> data = fBean.getData();
                            if (data != null && data.size() > 0) {
                                // The list is cleared only when new data is present, so an empty
                                // or rejected response keeps the previous children.
                                myPlatformChildren.clear();
                                for (int i = 0; i < data.size(); i++) {
                                    CityPlatformData.DataBean.ChildBean dataBean = new CityPlatformData.DataBean.ChildBean();
                                    dataBean.setId(data.get(i).getId());
                                    dataBean.setName(data.get(i).getName());
                                    // The source url is stored as the child's link.
                                    dataBean.setLink(data.get(i).getUrl());
                                    // No adapter refresh follows, because this list is only read
                                    // when the header is tapped.
                                    myPlatformChildren.add(dataBean);
                                }
                            }
                        }
                    }
                });
    }
}
