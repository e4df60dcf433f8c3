/*
 * Shows an expandable organisation tree in a list and lets the user pick a node whose backend the
 * app then switches to. Two fixed roots are built locally. The first click on a node asks the
 * presenter for its children, which come back through getOrgArcList or getChildArcList and are
 * inserted below the parent. Later clicks collapse or re-expand from a local cache without a new
 * request. Checking a row, when permission allows, stores that node's host, org code, app id and
 * platform and posts an exit-account event.
 */
package dorletec.com.immodule.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.OrgArchitectureSelectionAdapter;
import dorletec.com.immodule.bean.OrgArchitectureBean;
import dorletec.com.immodule.contract.IOrgArchitectureContract;
import dorletec.com.immodule.presenter.OrgArchitecturePresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.AccountLoginResultBean;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrgArchitectureActivity extends MyBaseRxActivity<OrgArchitecturePresenter> implements IOrgArchitectureContract.OrgArcView, MultiItemTypeAdapter.OnItemClickListener ,OrgArchitectureSelectionAdapter.OrgArchitectureSelectionCheckListener{

    private List<OrgArchitectureBean> list;
    private OrgArchitectureSelectionAdapter adapter;
    /**
     * Rows currently shown, in display order. The adapter holds this same list, so each insert or
     * remove here appears after notifyDataSetChanged, and click positions index into it.
     */
    private List<OrgArchitectureBean> mTopNodes;
    /**
     * Every node loaded so far, shown or not. addDataFromParent reads children from here, so
     * re-expanding needs no request.
     */
    private List<OrgArchitectureBean> mAllNodes;
    /**
     * Node last chosen in saveData.
     */
    private OrgArchitectureBean orgArchitectureBean;
    private int selectPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_title_and_recycleview;
    }

    @Override
    protected void initView() {

        list = new ArrayList<>();

        mTopNodes = new ArrayList<>();
        mAllNodes = new ArrayList<>();

        getCommonTitle().setRightIvClickWindow(getSupportFragmentManager());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new OrgArchitectureSelectionAdapter(this, mTopNodes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setSelectionCheckListener(this);

    }

    @Override
    protected void initData() {
        super.initData();

        getFirstPageData();
    }

    /**
     * 获取默认首页数据
     */
    private void getFirstPageData() {
        // Two level-0 roots are built locally. The first has no children, and onItemClick ignores
        // clicks on it. The second has children fetched on demand. Both are also put into
        // mAllNodes so that parentId lookups can find them.
        OrgArchitectureBean infinitudeBean = new OrgArchitectureBean();
        infinitudeBean.setInfinitudeBeanId("screen");
        infinitudeBean.setLevel(0);
        infinitudeBean.setPlatform("同屏管理");
        infinitudeBean.setExpanded(false);
        infinitudeBean.setHasChild(false);

        OrgArchitectureBean secondInfinitudeBean = new OrgArchitectureBean();
        secondInfinitudeBean.setInfinitudeBeanId("environment");
        secondInfinitudeBean.setLevel(0);
        secondInfinitudeBean.setPlatform("环境管理");
        secondInfinitudeBean.setExpanded(false);
        secondInfinitudeBean.setHasChild(true);

        mTopNodes.add(infinitudeBean);
        mTopNodes.add(secondInfinitudeBean);

        mAllNodes.addAll(mTopNodes);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onClickTopMenuFinish() {
        super.onClickTopMenuFinish();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position comes from the adapter, which is bound to mTopNodes, so it indexes the
        // visible list.
        OrgArchitectureBean bean = mTopNodes.get(position);

        String parentId = bean.getInfinitudeBeanId();
        // The first root ("screen") is a leaf, so clicking it does nothing.
        if (!TextUtils.isEmpty(bean.getInfinitudeBeanId()) && TextUtils.equals(parentId, "screen")) {
            return;
        }

        // isReq marks a node whose children were already requested, so only the first click sends
        // a request and every later click toggles locally through changeExistData. Because the
        // flag is set before the call, a second click while the reply is pending is a local
        // toggle, not a duplicate request.
        if (bean.isReq()) {
            changeExistData(position, bean);
        }else {
            bean.setReq(true);
            bean.setExpanded(true);
            // The environment root loads the first level with getOrgArchitectureList, and deeper
            // nodes pass their esbId. If the reply is empty, the node stays flagged as requested
            // and expanded with nothing under it.
            if (TextUtils.equals(parentId, "environment")) {
                mPresenter.getOrgArchitectureList(bean);
            }else {
                mPresenter.getNextOrgArchitectureList(bean.getEsbId(), bean);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 改变已存在的数据
     *
     * @param position   选中item的位置
     * @param publicBean publicBean
     */
    private void changeExistData(int position, OrgArchitectureBean publicBean) {
        // The expanded flag picks the direction: an expanded node is collapsed, and a collapsed
        // one is re-expanded.
        if (publicBean.isExpanded()) {//折叠
                removeDataFromParent(publicBean);

        } else {//展开
            addDataFromParent(position, publicBean);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * 添加一个节点下的所有子节点
     *
     * @param position       父节点的位置，添加的数据从该节点的位置后添加
     * @param publicBean fathorBean
     */
    private void addDataFromParent(int position, OrgArchitectureBean publicBean) {
        //置publicBean的状态为已展开
        publicBean.setExpanded(true);

        LogUtils.i("lmz", "获取mAllNodes存储的所有数据: " + mAllNodes.toString());

        // Only direct children are taken, in the order they entered mAllNodes. Grandchildren stay
        // hidden because collapsing cleared their expanded flags. Example: clicking the
        // environment root at position 1 with cached children A and B puts them at positions 2 and
        // 3.
        List<OrgArchitectureBean> childList = new ArrayList<>();
        for (OrgArchitectureBean item : mAllNodes) {
            if (TextUtils.equals(publicBean.getInfinitudeBeanId(), item.getParentId())) {
                childList.add(item);
            }
        }
        mTopNodes.addAll(position + 1, childList);

    }

    /**
     * 删除当前节点下展示的所有子节点
     * 两个作用
     * 1、 删除对应本节点的数据(倒序遍历，所以可以直接删除)
     * 2、在此函数中进行递归操作(递归的方式进行删除)
     *
     * @param publicBean 父节点
     */
    private void removeDataFromParent(OrgArchitectureBean publicBean) {
        //置publicBean的状态为已缩回
        publicBean.setExpanded(false);

        List<OrgArchitectureBean> childList = new ArrayList<>();

        LogUtils.i("lmz", "获取mTopNodes展示的所有数据: " + mTopNodes.toString());

        // Walking backwards lets remove(i) run inside the loop, because a removal shifts only
        // indices above i, which were already visited.
        for (int i = mTopNodes.size()-1; i >= 0; i--) {
            if (TextUtils.equals(publicBean.getInfinitudeBeanId(), mTopNodes.get(i).getParentId())) {
                childList.add(mTopNodes.get(i));
                mTopNodes.remove(i);
            }
        }

        // The recursion hides grandchildren and marks each removed child collapsed. Example: with
        // environment → A → A1 all shown, collapsing environment removes A, and the call on A then
        // removes A1. Re-expanding environment shows A collapsed, without A1.
        for (OrgArchitectureBean oab : childList) {
            removeDataFromParent(oab);
        }

        LogUtils.i("lmz", "childList获取到删除的所有数据: " + childList.toString());
    }

    @Override
    public void checkedListener(int position) {
        // A selection is applied only when CoreLib.PermissionFlag is set; otherwise the check does
        // nothing here.
        if (CoreLib.PermissionFlag) {
                saveData(position);
        }

    }

    @Override
    public void getOrgArcList(List<OrgArchitectureBean> beans) {
        // Reply to the first-level request. Rows are appended at the end of the visible list,
        // which places them after the environment root while it is the last row.
        if (beans != null && beans.size() > 0) {
            mTopNodes.addAll(beans);
            mAllNodes.addAll(beans);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void getChildArcList(List<OrgArchitectureBean> beans) {
        if (beans != null && beans.size() > 0) {
            // The parent is found from the first node's parentId only, and the whole batch is
            // inserted right after that parent's row.
            OrgArchitectureBean bean = beans.get(0);
            int index = -1;
            for (int i = 0; i < mTopNodes.size(); i++) {
                if (TextUtils.equals(bean.getParentId(), mTopNodes.get(i).getInfinitudeBeanId())) {
                    index = i;
                    break;
                }
            }
            // A parent that is no longer shown keeps its children in the cache only.
            if (index >= 0) {
                mTopNodes.addAll(index + 1, beans);
            }
            mAllNodes.addAll(beans);
        }

        adapter.notifyDataSetChanged();
    }

    private void saveData(int position) {
        orgArchitectureBean = mTopNodes.get(position);
        String appName = orgArchitectureBean.getParentPlatform();
        String host = orgArchitectureBean.getHost();
        String saveHost;

        if (host.endsWith("/")) {
            String newHost = host.substring(0, host.length() - 1);
            saveHost = StringUtils.getHostNameByOrgArc(newHost);
            LogUtils.i("lmz", "获取到的链接是:" + saveHost);
        } else {
            saveHost = StringUtils.getHostNameByOrgArc(host);
            LogUtils.i("lmz", "获取到的不是以/结尾的链接是:" + saveHost);
        }

        // The org code is set from the app id only when the parent platform equals that one name.
        // Any other selection clears it, so a code from an earlier choice does not carry over.
        if (TextUtils.equals(appName, "中机云集团")) {
            CoreLib.setOrgCode(orgArchitectureBean.getAppId());
        } else {
            CoreLib.setOrgCode("");
        }

        SharedPreferencesUtil.getInstance().put("host", saveHost);
        // defaultOrg is picked by substring checks in order: the first host name wins, then a host
        // containing "9096", and otherwise "0".
        if (saveHost.contains("org-main.example")) {
            SharedPreferencesUtil.getInstance().put("defaultOrg", "1");
        } else if (saveHost.contains("9096")) {
            SharedPreferencesUtil.getInstance().put("defaultOrg", "9096");
        } else {
            SharedPreferencesUtil.getInstance().put("defaultOrg", "0");
        }
        //重新设置接口信息

        CoreLib.setCurrentAppID(orgArchitectureBean.getAppId());
        // App id and platform switch to the chosen node before the exit-account event is posted,
        // so listeners of that event see the new values.
        CoreLib.setPlatformID(orgArchitectureBean.getPlatform());

        //发送事件
        new UIEvent("event_exit_account").post();
    }

    /**
     * 登录
     */
    private void login() {
        CommonHttpUtils.login(false, SharedPreferencesUtil.getInstance().get("username"), SharedPreferencesUtil.getInstance().get("password"), "").subscribe(new MySubscribe<BaseModule<AccountLoginResultBean>>() {
            @Override
            public void onNext(BaseModule<AccountLoginResultBean> baseModule) {
                if (baseModule.isSuccess()) {
                    if (baseModule.getData() != null) {
                        AccountLoginResultBean accountLoginResultBean = baseModule.getData();
                        //保存数据
                        CoreLib.setSession(accountLoginResultBean.getAccess_token());
                        CoreLib.setCurrentUserId(accountLoginResultBean.getUserId());
                        SharedPreferencesUtil.getInstance().put("isFirstLogin", true);
                        //创建DB
                        CoreLib.useDb(accountLoginResultBean.getUserId());
                        //保存数据
                        SharedPreferencesUtil.getInstance().saveJson("key_user_info", accountLoginResultBean.getUserInfo());
                        //保存当前用户昵称
                        CoreLib.setCurrentUserName(accountLoginResultBean.getUserInfo().getNickName());

                        MobclickAgent.onProfileSignIn(CoreLib.getCurrentUserId());//友盟统计，登录成功后调用
                        UiUtil.showToast(baseModule.getMessage());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("recreate", true);
                        ARouterUtils.getMainARouter().goMainActivity(OrgArchitectureActivity.this, bundle);
                        finish();
                    } else {
                        UiUtil.showToast(baseModule.getMessage());
                        onExitAccountSuccess();
                    }
                } else {
                    UiUtil.showToast(baseModule.getMessage());
                    onExitAccountSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                UiUtil.showToast(e.getMessage());
                onExitAccountSuccess();
            }
        });
    }

    /**
     * 退出登录成功
     */
    private void onExitAccountSuccess() {
        ARouterUtils.getLoginARouter().goLoginActivity();
        finish();
    }

    @Override
    protected OrgArchitecturePresenter createPresenter() {
        return new OrgArchitecturePresenter();
    }
}
