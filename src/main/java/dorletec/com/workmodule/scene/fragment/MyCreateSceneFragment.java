/*
 * Shows a searchable, tickable list of scenes, either the ones the user created or the ones the
 * user joined, chosen by the type argument "create" or "add" given to newInstance. Ticked rows are
 * kept as JSON strings that the host reads through getIds. Data flows through
 * SceneCreatePresenter: the first explicit load waits for onFirstUserVisible, the search-box
 * subscription in initData requests a load on each text change, and sceneSuccess replaces the list
 * and clears the selection. initView must run before initData, because it reads type and builds
 * the adapter.
 */
package dorletec.com.workmodule.scene.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.scene.adapter.SceneCreateAndJoinAdapter;
import dorletec.com.workmodule.scene.bean.SceneFoot;
import dorletec.com.workmodule.scene.contract.SceneCreateContract;
import dorletec.com.workmodule.scene.presenter.SceneCreatePresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.widget.EmptyShowView;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:我创建/我加入-场景列表
 */

public class MyCreateSceneFragment extends MyBaseRxFragment implements SceneCreateContract.IView {

    private EditText et_search;
    private RecyclerView rv_scene;
    private LinearLayout ll_content;
    SceneCreateAndJoinAdapter adapter;
    List<SceneFoot> sceneList;
    /**
     * One JSON string per ticked row, built from the flow name, flow id and current user id with
     * an empty icon and jump path; a row is matched only by producing the identical string.
     */
    List<String> selectedIds = new ArrayList<>();
    private EmptyShowView emptyShowView;
    private String searchContent;
    /**
     * Read from the arguments in initView and null if none were given. getPageData, the search
     * subscriber and sceneSuccess switch on it: a null type throws NullPointerException at the
     * switch, and a value other than "create" or "add" matches no case, so no request is sent or
     * no empty message is set.
     */
    private String type;

    private int pageNum = 1;
    private int pageSize = 1000;
    /**
     * Reused by every click; its five keys are overwritten each time, so the serialized string
     * describes only the row just clicked.
     */
    JsonObject requestParams = new JsonObject();
    protected BaseContract.BasePresenter getPresenter() {
        return createPresenter();
    }

    /**
     * The type travels in the argument Bundle, which Android keeps when it re-creates the
     * fragment, so initView can still read it after re-creation.
     */
    public static MyCreateSceneFragment newInstance(String type) {
        MyCreateSceneFragment myCreateSceneFragment = new MyCreateSceneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        myCreateSceneFragment.setArguments(bundle);
        return myCreateSceneFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene_create;
    }

    @Override
    protected void initView() {
        et_search = rootView.findViewById(R.id.et_search);
        rv_scene = rootView.findViewById(R.id.rv_scene);
        ll_content = rootView.findViewById(R.id.ll_content);
        emptyShowView = rootView.findViewById(R.id.esv_show);
        Bundle arguments = getArguments();
        if(arguments != null){
            type = arguments.getString("type");
        }
        initScene();
    }

    private void initScene() {
        selectedIds.clear();
        sceneList = new ArrayList<>();
        adapter = new SceneCreateAndJoinAdapter(getActivity(), sceneList);
        setClick();
    }

    private void setClick()
    {
        adapter.setOnContentClick(new SceneCreateAndJoinAdapter.OnContentClick() {
            @Override
            public void click(int i) {
               // The pre-toggle state picks the branch below: previously checked rows have their
               // string removed, unchecked rows have it added, and the contains checks stop
               // duplicates.
               boolean checked = sceneList.get(i).isChecked();
                sceneList.get(i).setChecked(!checked);
                requestParams.addProperty("icon", "");
                requestParams.addProperty("name", TextUtils.isEmpty(sceneList.get(i).getFlow_name()) ? "" : sceneList.get(i).getFlow_name());
                requestParams.addProperty("parameter", TextUtils.isEmpty(sceneList.get(i).getFlow_id()) ? "" : sceneList.get(i).getFlow_id());
                requestParams.addProperty("user_id", CoreLib.getCurrentUserId());
                requestParams.addProperty("jump_path", "");
                String json = GsonUtils.parseClassToJson(requestParams);
                LogUtils.logL("scenelog" , "json==" + json);
                // 判断是否包含
                if (checked) {
                    if (selectedIds.contains(json)) {
                        selectedIds.remove(json);
                    }
                } else {
                    if (!selectedIds.contains(json)) {
                        selectedIds.add(json);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        rv_scene.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_scene.setAdapter(adapter);
    }

    @Override
    public void onFirstUserVisible() {
        getPageData();
    }

    private void  getPageData(){
        switch (type) {
            case "create":
                ((SceneCreatePresenter) presenter).getCreateSceneData(pageNum, pageSize, searchContent);
                break;
            case "add":
                ((SceneCreatePresenter) presenter).getJoinSceneData(pageNum, pageSize, searchContent);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // RxTextView emits the current text on subscription, so a load with the initial empty text
        // is requested here already; later emissions reload with each new search text.
        RxTextView.textChanges(et_search)
                .subscribe(new MySubscribe<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        searchContent = charSequence.toString();
                        switch (type) {
                            case "create":
                                ((SceneCreatePresenter) presenter).getCreateSceneData(pageNum, pageSize, searchContent);
                                break;
                            case "add":
                                ((SceneCreatePresenter) presenter).getJoinSceneData(pageNum, pageSize, searchContent);
                                break;
                        }
                    }
                });
    }

    @Override
    public void sceneSuccess(List<SceneFoot> list) {
        // Any result clears the selection, so ticks made before a new search are lost. An empty or
        // null list empties the adapter, hides ll_content and shows the empty view, whose message
        // depends on type: one for created scenes, another for joined scenes.
        selectedIds.clear();
        if(list != null && list.size() > 0){
            ll_content.setVisibility(View.VISIBLE);
            emptyShowView.setVisibility(View.GONE);
            sceneList.clear();
            sceneList.addAll(list);
            adapter.notifyDataSetChanged();
        }else {
            sceneList.clear();
            adapter.notifyDataSetChanged();
            ll_content.setVisibility(View.GONE);
            emptyShowView.setVisibility(View.VISIBLE);
            emptyShowView.setImageResource(R.drawable.img_scence_set);
            switch (type) {
                case "create":
                    emptyShowView.setContent("暂时没有创建的场景流程，请到PC端创建");
                    break;
                case "add":
                    emptyShowView.setContent("暂时没有加入的场景流程");
                    break;
            }
        }
    }

    /**
     * Returns the live list, not a copy, so later clicks and reloads change what the caller holds.
     */
    public List<String> getIds() {
        return selectedIds;
    }

    protected SceneCreatePresenter createPresenter() {
        return new SceneCreatePresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and the activity has a focused
        // view with a window token; otherwise nothing happens.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
