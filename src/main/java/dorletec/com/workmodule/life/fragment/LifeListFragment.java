/*
 * Shows one of two circle lists in a four-column grid and lets the user tick circles to build a
 * selection. The "type" argument picks the list: "create" loads the user's own circles and "add"
 * loads social ones. LifeJoinAndCreatePresenter loads data on first visibility and on each change
 * of the search text. Results arrive in Success, which either fills the shared list or shows an
 * empty view. Each tap flips an item's checked flag and adds or removes a JSON string for that
 * circle in selectedIds, which callers read through getIds.
 */
package dorletec.com.workmodule.life.fragment;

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
import dorletec.com.workmodule.life.adapter.LifeJoinAndCreateAdapter;
import dorletec.com.workmodule.life.bean.CircleData;
import dorletec.com.workmodule.life.contract.LifeCreateAndJoinContract;
import dorletec.com.workmodule.life.presenter.LifeJoinAndCreatePresenter;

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

public class LifeListFragment extends MyBaseRxFragment implements LifeCreateAndJoinContract.IView {
    private RecyclerView rv_scene;
    LifeJoinAndCreateAdapter adapter;
    List<CircleData> circles;
    /**
     * Holds JSON strings describing the selected circles, not bare ids.
     */
    List<String> selectedIds = new ArrayList<>();
    private EditText et_search;

    /**
     * Must be given through newInstance. A switch on a null String throws NullPointerException,
     * and any other value loads nothing.
     */
    private String type;

    /**
     * pageNum stays 1 and pageSize stays 1000, so one request fetches up to 1000 circles and no
     * further pages are requested.
     */
    private int pageNum = 1;
    private int pageSize = 1000;
    private String searchContent;//搜索的内容

    private LinearLayout ll_content;
    private EmptyShowView esv_show;
    private static final String PARAM = "type";

    /**
     * The type is stored in the arguments Bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static LifeListFragment newInstance(String type) {
        LifeListFragment fragment = new LifeListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene_create;
    }

    @Override
    protected void initViews() {
        et_search = (EditText) rootView.findViewById(R.id.et_search);
        rv_scene = (RecyclerView) rootView.findViewById(R.id.rv_scene);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        esv_show = (EmptyShowView) rootView.findViewById(R.id.esv_show);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(PARAM);
        }
        initScene();
    }

    private void initScene() {
        // Starts with an empty selection and a new list that the adapter holds by reference. Later
        // code changes this list in place so the adapter sees every change.
        selectedIds.clear();
        circles = new ArrayList<>();
        adapter = new LifeJoinAndCreateAdapter(getActivity(), circles);
        setClick();
    }

    /**
     * One JsonObject is reused for every tap. addProperty overwrites the same five keys and keeps
     * their first insertion order, so the same circle always serializes to the same string. That
     * lets a remove match its earlier add. For example, icon "x", name "Park" and id "7" give
     * {"icon":"x","name":"Park","parameter":"7","user_id":…,"jump_path":""}.
     */
    JsonObject selectParams = new JsonObject();

    private void setClick() {
        adapter.setOnContentClick(new LifeJoinAndCreateAdapter.OnContentClick() {
            @Override
            public void click(int position) {
                // The previous state is read before flipping; it decides whether the JSON is
                // removed or added.
                boolean isChecked = circles.get(position).isChecked();
                circles.get(position).setChecked(!isChecked);
                selectParams.addProperty("icon", TextUtils.isEmpty(circles.get(position).getCircle_icon()) ? "" : circles.get(position).getCircle_icon());
                selectParams.addProperty("name", TextUtils.isEmpty(circles.get(position).getCircle_name()) ? "" : circles.get(position).getCircle_name());
                selectParams.addProperty("parameter", TextUtils.isEmpty(circles.get(position).getCircle_id()) ? "" : circles.get(position).getCircle_id());
                selectParams.addProperty("user_id", CoreLib.getCurrentUserId());
                selectParams.addProperty("jump_path", "");
                String json = GsonUtils.parseClassToJson(selectParams);
                LogUtils.logL("devlog", "json==" + json);
                if (isChecked) {
                    // Matches by string equality, so two circles with the same icon, name and id
                    // share one entry. The contains checks stop duplicates.
                    if (selectedIds.contains(json)) {
                        selectedIds.remove(json);
                    }
                } else {
                    if (!selectedIds.contains(json)) {
                        selectedIds.add(json);
                    }
                }
                // Rebinds every cell so the tapped checkbox updates.
                adapter.notifyDataSetChanged();
            }
        });
        // Four columns, separated by a divider of width 1 in the split-line color.
        rv_scene.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        GridItemDecoration gridItemDecoration = new GridItemDecoration(1, getResources().getColor(R.color.global_split_line_color));
        rv_scene.addItemDecoration(gridItemDecoration);
        rv_scene.setAdapter(adapter);
    }

    @Override
    public void onFirstUserVisible() {
        // Loads with the current search text, which is null until the text-change stream first
        // emits.
        getPageData();
    }

    private void getPageData() {
        // Any type other than "create" or "add" falls through and loads nothing.
        switch (type) {
            case "create":
                ((LifeJoinAndCreatePresenter) presenter).getMyCreateLifeList(pageNum, pageSize, searchContent);
                break;
            case "add":
                ((LifeJoinAndCreatePresenter) presenter).getSocialLifeList(pageNum, pageSize, searchContent);
                break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // RxBinding emits the current text as soon as it subscribes, and again on every later
        // edit. Each emission sends a new request with no delay between keystrokes.
        RxTextView.textChanges(et_search)
                .subscribe(new MySubscribe<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        searchContent = charSequence.toString();
                        switch (type) {
                            case "create":
                                ((LifeJoinAndCreatePresenter) presenter).getMyCreateLifeList(pageNum, pageSize, searchContent);
                                break;
                            case "add":
                                ((LifeJoinAndCreatePresenter) presenter).getSocialLifeList(pageNum, pageSize, searchContent);
                                break;
                        }
                    }
                });
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        // Delegates to newJoinPresenter, so a subclass can override that method to supply another
        // presenter.
        return newJoinPresenter();
    }

    @Override
    public void Success(List<CircleData> result) {
        // The selection is dropped whenever any result arrives, including results from search
        // edits.
        selectedIds.clear();
        // For a null or empty result, the grid is hidden, an empty view with a message for the
        // type is shown, and the old items are still cleared from the adapter.
        if (result != null && result.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            esv_show.setVisibility(View.GONE);
            circles.clear();
            circles.addAll(result);
            adapter.notifyDataSetChanged();
        } else {
            ll_content.setVisibility(View.GONE);
            esv_show.setVisibility(View.VISIBLE);
            esv_show.setImageResource(R.drawable.img_scence_set);
            switch (type) {
                case "create":
                    esv_show.setContent("暂时没有创建的生活，请到PC端创建");
                    break;
                case "add":
                    esv_show.setContent("暂时没有社会化生活");
                    break;
            }
            circles.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy, so later taps and results change what the caller holds.
     */
    public List<String> getIds() {
        return selectedIds;
    }

    protected LifeJoinAndCreatePresenter newJoinPresenter() {
        return new LifeJoinAndCreatePresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment pauses.
        hintKbTwo();
    }

    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard can only be hidden through a focused view's window token; without a focused
        // view, nothing is done.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
