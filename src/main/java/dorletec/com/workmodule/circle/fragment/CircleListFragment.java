/*
 * Shows either the created or the joined circles, chosen by the type argument, in a four-column
 * grid where taps toggle items into a selection list. Loading is delegated to
 * CircleJoinAndCreatePresenter, which answers through Success; requests go out on first visibility
 * and on every change of the search text. Each tap marks the CircleData as checked and adds or
 * removes a JSON string describing that item in selectedIds, which a host reads through getIds. A
 * new result list always clears the selection, and pausing hides the soft keyboard.
 */
package dorletec.com.workmodule.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.circle.adapter.CircleJoinAndCreateAdapter;
import dorletec.com.workmodule.circle.bean.CircleData;
import dorletec.com.workmodule.circle.contract.CircleCreateAndJoinContract;
import dorletec.com.workmodule.circle.presenter.CircleJoinAndCreatePresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.widget.EmptyShowView;
import com.zenvatra.coreuimodule.base.widget.GridItemDecoration;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

public class CircleListFragment extends MyBaseRxFragment implements CircleCreateAndJoinContract.IView {

    private EditText et_search;
    private String searchContent;

    private EmptyShowView emptyShowView;
    private RecyclerView rv_scene;
    private LinearLayout ll_content;

    CircleJoinAndCreateAdapter circleAdapter;
    /**
     * Created once in initScene and handed to the adapter; later loads clear and refill it in
     * place instead of replacing it.
     */
    List<CircleData> circleDataList;
    /**
     * Despite its name, holds serialized selection JSON strings rather than bare ids, and a given
     * string is present at most once.
     */
    List<String> selectedIds = new ArrayList<>();

    private String type;

    /**
     * pageNum never changes from 1 and pageSize is 1000, so every request asks for a single large
     * first page.
     */
    private int pageNum = 1;
    private int pageSize = 1000;
    /**
     * Reused for every tap: each click overwrites all five properties before serializing, so the
     * string always describes the tapped item.
     */
    JsonObject selectParams = new JsonObject();

    public static CircleListFragment newInstance(String type) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        initScene();
    }

    private void initScene() {
        selectedIds.clear();
        circleDataList = new ArrayList<>();
        circleAdapter = new CircleJoinAndCreateAdapter(getActivity(), circleDataList);
        setClick();
    }

    private void setClick() {
        circleAdapter.setOnContentClick(new CircleJoinAndCreateAdapter.OnContentClick() {
            @Override
            public void click(int position) {
                // isChecked holds the state before this tap, so the branch below removes the item
                // when it was selected and adds it when it was not.
                boolean isChecked = circleDataList.get(position).isChecked();
                circleDataList.get(position).setChecked(!isChecked);
                selectParams.addProperty("icon", TextUtils.isEmpty(circleDataList.get(position).getCircle_icon()) ? "" : circleDataList.get(position).getCircle_icon());
                selectParams.addProperty("name", TextUtils.isEmpty(circleDataList.get(position).getCircle_name()) ? "" : circleDataList.get(position).getCircle_name());
                selectParams.addProperty("parameter", TextUtils.isEmpty(circleDataList.get(position).getCircle_id()) ? "" : circleDataList.get(position).getCircle_id());
                selectParams.addProperty("user_id", CoreLib.getCurrentUserId());
                selectParams.addProperty("jump_path", "");
                // Removal relies on string equality: tapping a selected item again rebuilds the
                // identical JSON (same icon, name, id and user id), so contains and remove find
                // the earlier entry.
                String json = GsonUtils.parseClassToJson(selectParams);
                LogUtils.logL("devlog", "json==" + json);
                if (isChecked) {                //取消选中：1、取消选中，2、删除选中集合中的数据
                    if (selectedIds.contains(json)) {
                        selectedIds.remove(json);
                    }
                } else {                        //选中：1、选中，2、添加到选中数据集合
                    if (!selectedIds.contains(json)) {
                        selectedIds.add(json);
                    }
                }
                circleAdapter.notifyDataSetChanged();
            }
        });
        rv_scene.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_scene.addItemDecoration(new GridItemDecoration(1, getResources().getColor(R.color.global_split_line_color)));
        rv_scene.setAdapter(circleAdapter);
    }

    protected BaseContract.BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onFirstUserVisible() {
        getPageData();
    }

    private void getPageData() {
        // Requires type to be non-null, as set through newInstance; any value other than create or
        // add sends no request and leaves the list as it is.
        switch (type) {
            case "create":
                ((CircleJoinAndCreatePresenter) presenter).getCreateCircleData(pageNum, pageSize, searchContent);
                break;
            case "add":
                ((CircleJoinAndCreatePresenter) presenter).getJoinCircleData(pageNum, pageSize, searchContent);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // textChanges emits the current text on subscribe and then on every edit, so each
        // keystroke issues a fresh page-1 request with the full search text.
        RxTextView.textChanges(et_search).subscribe(new MySubscribe<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                searchContent = charSequence.toString();
                switch (type) {
                    case "create":
                        ((CircleJoinAndCreatePresenter) presenter).getCreateCircleData(pageNum, pageSize, searchContent);
                        break;
                    case "add":
                        ((CircleJoinAndCreatePresenter) presenter).getJoinCircleData(pageNum, pageSize, searchContent);
                        break;
                }
            }
        });
    }

    @Override
    public void Success(List<CircleData> list) {
        // Drops all selections on every result, so a search after ticking items starts with an
        // empty selection even if the same items come back.
        selectedIds.clear();
        // A null list and an empty list both take the else branch; the presenter sends null for
        // failures and for empty data. That branch hides the grid and shows the empty view.
        if (list != null && list.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            emptyShowView.setVisibility(View.GONE);
            circleDataList.clear();
            circleDataList.addAll(list);
            circleAdapter.notifyDataSetChanged();
        } else {
            circleDataList.clear();
            circleAdapter.notifyDataSetChanged();
            ll_content.setVisibility(View.GONE);
            emptyShowView.setVisibility(View.VISIBLE);
            emptyShowView.setImageResource(R.drawable.img_scence_set);
            // The empty-view message depends on type; for create it also tells the user to create
            // circles on the PC side.
            switch (type) {
                case "create":
                    emptyShowView.setContent("暂时没有创建的商圈，请到PC端创建");
                    break;
                case "add":
                    emptyShowView.setContent("暂时没有加入的商圈");
                    break;
            }
        }
    }

    /**
     * Returns the live list, not a copy, so later taps or loads change what the caller holds.
     */
    public List<String> getIds() {
        return selectedIds;
    }

    protected CircleJoinAndCreatePresenter createPresenter() {
        return new CircleJoinAndCreatePresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard opened by the search box when the fragment leaves the
        // foreground.
        this.hideKeyboard();
    }

    private void hideKeyboard() {
        // Hiding needs the focused view's window token, hence both checks.
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && this.getActivity().getCurrentFocus() != null) {
            if (this.getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

}
