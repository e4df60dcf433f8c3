/*
 * Shows circles in a four-column grid and lets the user toggle entries. The type argument chooses
 * between the query for created circles (TYPE_MY) and the one for joined circles (TYPE_SOCIAL).
 * newInstance stores the type, and initView reads it and builds the adapter. The list is fetched
 * when the fragment first becomes visible and again on every change of the search text, and
 * Success replaces it with the results. Each toggle adds or removes a JSON string describing the
 * entry in selectedIds, which getIds exposes to the host.
 */
package dorletec.com.workmodule.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.app.adapter.MyAppAndSocialAdapter;
import dorletec.com.workmodule.app.bean.CircleData;
import dorletec.com.workmodule.app.contract.IAppListContract;
import dorletec.com.workmodule.app.presenter.IAppListPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.widget.GridItemDecoration;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends MyBaseRxFragment implements IAppListContract.IView {
    public static final int TYPE_MY = 1;
    public static final int TYPE_SOCIAL = 2;
    private RecyclerView rv_scene;
    private EditText et_search;
    List<CircleData> circleList;
    MyAppAndSocialAdapter adapter;
    private int type;

    /**
     * Holds one JSON string per selected entry; entries with equal icon, name and id produce the
     * same string and so count once.
     */
    List<String> selectedIds = new ArrayList<>();

    /**
     * Reused for every tap: addProperty overwrites the five keys in place, so the key order, and
     * with it the serialized string, stays the same for the same entry.
     */
    JsonObject selectedParams = new JsonObject();
    private int pageNum = 1;
    /**
     * Only page 1 with up to 1000 entries is ever requested; pageNum and pageSize are not changed
     * in this class.
     */
    private int pageSize = 1000;
    /**
     * Latest search text, null until the first text event, and sent unchanged with every query.
     */
    private String searchContent;


    public static AppListFragment newInstance(int type) {
        AppListFragment fragment = new AppListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected IAppListPresenter newPresenter() {
        return new IAppListPresenter();
    }


    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene_create;
    }

    @Override
    protected void initView() {
        et_search = (EditText) rootView.findViewById(R.id.et_search);
        rv_scene = (RecyclerView) rootView.findViewById(R.id.rv_scene);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing type falls back to TYPE_MY. With no arguments at all, type stays 0, which
            // matches neither case, so no query is sent.
            type = bundle.getInt("type", TYPE_MY);
        }
        initScene();
    }

    /**
     * 初始化场景
     */
    private void initScene() {
        selectedIds.clear();
        circleList = new ArrayList<>();
        adapter = new MyAppAndSocialAdapter(getActivity(), circleList);
        setClick();
    }

    private void setClick() {
        adapter.setOnContentClick(new MyAppAndSocialAdapter.OnContentClick() {
            @Override
            public void click(int position) {
                // The old state decides the set update. For example, tapping an unchecked entry
                // flips it to checked and adds its string; tapping it again removes that string.
                boolean isChecked = circleList.get(position).isChecked();
                circleList.get(position).setChecked(!isChecked);

                /**
                 * 组装应用参数
                 */
                selectedParams.addProperty("icon", TextUtils.isEmpty(circleList.get(position).getCircle_icon()) ? "" : circleList.get(position).getCircle_icon());
                selectedParams.addProperty("name", TextUtils.isEmpty(circleList.get(position).getCircle_name()) ? "" : circleList.get(position).getCircle_name());
                selectedParams.addProperty("parameter", TextUtils.isEmpty(circleList.get(position).getCircle_id()) ? "" : circleList.get(position).getCircle_id());
                selectedParams.addProperty("user_id", CoreLib.getCurrentUserId());
                selectedParams.addProperty("jump_path", "");

                String json = GsonUtils.parseClassToJson(selectedParams);
                LogUtils.logL("devlog", "json==" + json);

                if (isChecked) {
                    if (selectedIds.contains(json)) {
                        selectedIds.remove(json);
                    }
                } else {
                    if (!selectedIds.contains(json)) {
                        selectedIds.add(json);
                    }
                }
                // Full refresh so the adapter redraws the checkbox from the flipped flag.
                adapter.notifyDataSetChanged();
            }
        });

        rv_scene.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_scene.addItemDecoration(new GridItemDecoration(1, getResources().getColor(R.color.global_split_line_color)));
        rv_scene.setAdapter(adapter);
    }


    @Override
    protected void initListener() {
        super.initListener();
        // RxTextView.textChanges also emits the current text on subscription, so a query is sent
        // here as well as on first visibility.
        RxTextView.textChanges(et_search)
                .subscribe(new MySubscribe<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        searchContent = charSequence.toString();
                        switch (type) {
                            case TYPE_MY:
                                ((IAppListPresenter) presenter).getCreateCircleData(pageNum, pageSize, searchContent);
                                break;
                            case TYPE_SOCIAL:
                                ((IAppListPresenter) presenter).getJoinCircleData(pageNum, pageSize, searchContent);
                                break;
                        }
                    }
                });
    }

    @Override
    public void Success(List<CircleData> circleData) {
        // Every new result, including an empty one, drops the collected selection strings, so
        // changing the search loses the earlier picks.
        selectedIds.clear();
        if (null != circleData && circleData.size() > 0) {
            circleList.clear();
            circleList.addAll(circleData);
            adapter.notifyDataSetChanged();
        } else {
            circleList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public List<String> getIds() {
        return selectedIds;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard left up by the search field before the fragment leaves the
        // screen.
        hintKbTwo();
    }

    @Override
    public void onFirstUserVisible() {
        getPageData();
    }

    private void getPageData() {
        switch (type) {
            case TYPE_MY:
                ((IAppListPresenter) presenter).getCreateCircleData(pageNum, pageSize, searchContent);
                break;
            case TYPE_SOCIAL:
                ((IAppListPresenter) presenter).getJoinCircleData(pageNum, pageSize, searchContent);
                break;
        }
    }

    //隐藏键盘
    private void hintKbTwo() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks are needed because hiding the keyboard takes the focused view's window
        // token.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
