/*
 * Lists the conversations tied to one approval or scene item and opens a chat when one is tapped.
 * The caller passes TYPE and ID. initData, which runs again on every onResume, picks the presenter
 * query by type: "0" for approval circles, "1" for scene circles, and any other value for the app
 * conversation list. Every reply arrives through onGetCircleList. The search box reruns the same
 * query with the trimmed text kept in content, which later reloads reuse. The title-right button
 * is hidden in every path, but its handler would open a web workbench page for the current id.
 */
package dorletec.com.workmodule.scene;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.scene.adapter.CircleAdapter;
import dorletec.com.workmodule.scene.bean.CircleBean;
import dorletec.com.workmodule.scene.contract.CircleListContract;
import dorletec.com.workmodule.scene.presenter.CircleListPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.widget.EmptyShowView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CircleListActivity extends MyBaseRxActivity<CircleListPresenter> implements View.OnClickListener, CircleListContract.IView {


    /**
     * Extra keys that ApproveActivity and SceneActivity fill with their page type and the tapped
     * item's parameter.
     */
    public static final String TYPE = "type";
    public static final String ID = "id";
    private String type = "";
    private String id = "";
    private RecyclerView rv_circle;
    CircleAdapter circleAdapter;
    private List<CircleBean> list;
    private EditText et_search;
    private LinearLayout ll_content;
    private EmptyShowView emptyShowView;
    /**
     * Last submitted search text, empty until a search is made; initData passes it on every
     * resume, so a filter stays in effect after returning to the page.
     */
    private String content = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_list;
    }

    @Override
    protected void initView() {

        et_search = findViewById(R.id.et_search);
        rv_circle = findViewById(R.id.rv_circle);
        ll_content = findViewById(R.id.ll_content);
        emptyShowView = findViewById(R.id.esv_show);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        findViewById(R.id.tv_title_right).setVisibility(View.GONE);
        list = new ArrayList<>();
        circleAdapter = new CircleAdapter(this, list);
        rv_circle.setLayoutManager(new LinearLayoutManager(this));
        rv_circle.setAdapter(circleAdapter);
        setClick();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) et_search.getContext().getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The trimmed text is stored before querying, so later reloads from initData
                    // repeat the same filter.
                    content = et_search.getText().toString().trim();
                    // Without a type from the intent, submitting a search does nothing.
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            case "0":
                                mPresenter.getApproveCircle(id, content);
                                break;
                            case "1":
                                mPresenter.getSceneCircle(id, content);
                                break;
                            default:
                                // This query takes no search text, so for types other than "0" and
                                // "1" the search returns the same unfiltered list.
                                mPresenter.getConvListByApp(id);
                                break;
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Each field changes only if its extra is present; without TYPE no query is made at all.
        if (getIntent().hasExtra(ID)) {
            id = getIntent().getStringExtra(ID);
        }
        if (getIntent().hasExtra(TYPE)) {
            type = getIntent().getStringExtra(TYPE);

            switch (type) {
                case "0":
                    findViewById(R.id.tv_title_right).setVisibility(View.GONE);
                    mPresenter.getApproveCircle(id, content);
                    break;
                case "1":
                    findViewById(R.id.tv_title_right).setVisibility(View.GONE);

                    mPresenter.getSceneCircle(id, content);
                    break;
                default:
                    findViewById(R.id.tv_title_right).setVisibility(View.GONE);
                    mPresenter.getConvListByApp(id);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Hides the soft keyboard only when a view has focus and has a window token, since either may
     * be missing.
     */
    private void hideKeyboard() {

        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(CircleListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    private void setClick() {
        circleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Reads the receiver id, icon, name and session type from the tapped item. A null
                // or empty icon is sent as "", so the conversation route never gets null for the
                // icon.
                String receivce_id = list.get(position).getReceive_id();
                String sessionIcon = list.get(position).getSession_icon();
                String convIcon = "";
                if (!TextUtils.isEmpty(sessionIcon)) {
                    convIcon = sessionIcon;
                }
                String receiveName = list.get(position).getSession_name();
                String convType = list.get(position).getSession_type();
                //跳转
                ARouterUtils.getIMARouter().goConversationActivity(convType, receivce_id, receiveName, convIcon);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Builds a workbench address that carries the session token and uses the current id as
        // flowId, then opens it in SimpleWebActivity. Types "1" and "0" lead to different flow
        // targets, and any other type does nothing.
        if (v.getId() == R.id.tv_title_right) {
            switch (type) {
                case "1":
                    //工作管台
                    String sceneUrl = "http://office.platform.example/H5/V_GoToApp.do?" + "token=" + CoreLib.getSession() + "&url=" + "http://office.platform.example/Flow/V_StartWork.do?type=main&sourceType=3&flowId=" + id;
                    SimpleWebActivity.startActivity(this, sceneUrl, "工作台");
                    break;
                case "0":
                    //跳转到工作台的审批管理
                    String url = "http://office.platform.example/H5/V_GoToApp.do?" + "token=" + CoreLib.getSession() + "&url=" + "http://smart.platform.example/cms-audit-preview/base/formflow/process-start?flowId="+ id;
                    SimpleWebActivity.startActivity(this, url, "工作台");
                    break;
            }
        }
    }


    @Override
    public void onGetCircleList(List<CircleBean> data, String listType) {
        // Only null shows the empty view; an empty non-null list keeps the content area visible
        // with no rows.
        if (data != null) {
            ll_content.setVisibility(View.VISIBLE);
            emptyShowView.setVisibility(View.GONE);
            list.clear();
            list.addAll(data);
            circleAdapter.notifyDataSetChanged();
        } else {
            list.clear();
            circleAdapter.notifyDataSetChanged();
            ll_content.setVisibility(View.GONE);
            emptyShowView.setVisibility(View.VISIBLE);

            emptyShowView.setContent("您还没有工作商圈");
            emptyShowView.setImageResource(R.drawable.img_scence_set);

        }
    }

    @Override
    protected CircleListPresenter createPresenter() {
        return new CircleListPresenter();
    }
}
