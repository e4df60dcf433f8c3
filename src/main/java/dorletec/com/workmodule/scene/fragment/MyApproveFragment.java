/*
 * Shows a searchable list of approval entries that the user can tick, and collects each ticked
 * entry as a JSON string that the host reads through getIds. Data flows through
 * ApproveCreatePresenter: initData requests a load and subscribes to the search box, each text
 * change requests another load, and every answer arrives in sceneSuccess, which replaces the list
 * and clears the selection. initData relies on the search field and adapter set up in initView, so
 * initView has to run first.
 */
package dorletec.com.workmodule.scene.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.scene.adapter.ApproveFootAdapter;
import dorletec.com.workmodule.scene.bean.ApproveData;
import dorletec.com.workmodule.scene.contract.ApproveCreateContract;
import dorletec.com.workmodule.scene.presenter.ApproveCreatePresenter;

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
 * 审批流程
 */
public class MyApproveFragment extends MyBaseRxFragment implements ApproveCreateContract.IView {

    private EditText et_search;
    private RecyclerView rv_scene;
    private LinearLayout ll_content;
    ApproveFootAdapter adapter;
    List<ApproveData> approveList;
    /**
     * Holds serialized JSON objects, not bare ids: one string per ticked row, built from that
     * row's icon, name, id and jump path plus the current user id, so a row is found again only by
     * producing the identical string.
     */
    List<String> selectedIds = new ArrayList<>();
    private EmptyShowView emptyShowView;
    private String searchContent;

    /**
     * pageNum is never changed and pageSize is 1000, so each request asks for a single large first
     * page.
     */
    private int pageNum = 1;
    private int pageSize = 1000;
    /**
     * One object reused by every click; the same five keys are overwritten each time, so the
     * serialized string always describes the row just clicked.
     */
    JsonObject requestParams = new JsonObject();

    protected BaseContract.BasePresenter getPresenter() {
        return createPresenter();
    }

    public static MyApproveFragment newInstance() {
        return new MyApproveFragment();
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
        initScene();
    }

    private void initScene() {
        selectedIds.clear();
        approveList = new ArrayList<>();
        adapter = new ApproveFootAdapter(getActivity() , approveList);
        setClick();
    }

    private void setClick()
    {
        adapter.setOnContentClick(new ApproveFootAdapter.OnContentClick() {
            @Override
            public void click(int i) {
                // The state before the toggle picks the branch: a row that was checked has its
                // string removed, a row that was unchecked has it added, and the contains checks
                // stop duplicates.
                boolean checked = approveList.get(i).isChecked();
                approveList.get(i).setChecked(!checked);
                // Null or empty fields are written as empty strings, so every key is present in
                // the JSON.
                requestParams.addProperty("icon", TextUtils.isEmpty(approveList.get(i).getIcon()) ? "" : approveList.get(i).getIcon());
                requestParams.addProperty("name", TextUtils.isEmpty(approveList.get(i).getName()) ? "" : approveList.get(i).getName());
                requestParams.addProperty("parameter", TextUtils.isEmpty(approveList.get(i).getId()) ? "" : approveList.get(i).getId());
                requestParams.addProperty("user_id", CoreLib.getCurrentUserId());
                requestParams.addProperty("jump_path", TextUtils.isEmpty(approveList.get(i).getJump_path()) ? "": approveList.get(i).getJump_path());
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
    protected void initData() {
        super.initData();
        // RxTextView emits the current text as soon as it is subscribed, so a load with the empty
        // initial text is requested here, and getPageData below then requests the same page again.
        RxTextView.textChanges(et_search)
                .subscribe(new MySubscribe<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        searchContent = charSequence.toString();
                        ((ApproveCreatePresenter) presenter).getSceneData(pageNum, pageSize, searchContent);
                    }
                });
        getPageData();
    }

    private void  getPageData(){
        ((ApproveCreatePresenter) presenter).getSceneData(pageNum, pageSize, searchContent);
    }

    @Override
    public void sceneSuccess(List<ApproveData> list) {
        // Every result, empty or not, drops the current selection, so ticks made before a new
        // search are lost. An empty or null list empties the adapter and shows the empty view with
        // its image and message; ll_content keeps whatever visibility it had.
        selectedIds.clear();
        if(list != null && list.size() > 0){
            ll_content.setVisibility(View.VISIBLE);
            emptyShowView.setVisibility(View.GONE);
            approveList.clear();
            approveList.addAll(list);
            adapter.notifyDataSetChanged();
        }else {
            approveList.clear();
            adapter.notifyDataSetChanged();
            emptyShowView.setVisibility(View.VISIBLE);
            emptyShowView.setImageResource(R.drawable.img_scence_set);
            emptyShowView.setContent("暂时没有可添加的审批流程");
        }
    }

    /**
     * Returns the live list rather than a copy, so later clicks and reloads change what the caller
     * holds.
     */
    public List<String> getIds() {
        return selectedIds;
    }

    protected ApproveCreatePresenter createPresenter() {
        return new ApproveCreatePresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and the activity has a focused
        // view with a window token; otherwise it does nothing.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
