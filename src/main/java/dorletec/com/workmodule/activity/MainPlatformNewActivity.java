/*
 * Shows a searchable, expandable tree of platforms and switches the app's session to the one the
 * user picks. The presenter's list arrives in getMainPlatformList2, which flattens up to three
 * levels into the shown rows (lists) and a full search pool (requestLists), and the search box
 * filters that pool after a 100 ms debounce through MyHandler. Tapping a parent row toggles its
 * children in place. Tapping a leaf asks for confirmation and may probe the target server; it then
 * runs choosePlat, getDomainName, useEnvironmentLoginPlatform and the presenter login, and finally
 * onLogin, bindMac and onCheckSuccess. The fields nowBean, oldUrl and oldToken carry state across
 * these asynchronous steps, and showError sends failures to the login or main screen.
 */
package dorletec.com.workmodule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.adapter.NewMainPlatformAdapter;
import dorletec.com.workmodule.contract.IMainPlatformContract;
import dorletec.com.workmodule.presenter.NewMainPlatformPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.MainNewPlatformBean;
import com.zenvatra.corelib.bean.MainPlatformBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.inter.OnBindSuccessListener;
import com.zenvatra.corelib.secret.CoreConstant;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.MacBindUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.corelib.utils.router.RouteServiceManager;
import com.zenvatra.corelib.utils.router.provider.LoginPlatformService;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.inter.EnvironmentConfig;
import com.zenvatra.coreuimodule.base.top.SimpleMenuItemClickListener;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.utils.LoginChangeUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's view, receiving list and login callbacks, and as the click
 * listener of the row adapter.
 */
public class MainPlatformNewActivity extends MyBaseRxActivity<NewMainPlatformPresenter> implements IMainPlatformContract.IView, MultiItemTypeAdapter.OnItemClickListener {
    private NewMainPlatformAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private ArrayList<MainNewPlatformBean> lists = new ArrayList<>();
    //所有数据
    private ArrayList<MainNewPlatformBean> requestLists = new ArrayList<>();
    //搜索全部数据
    private ArrayList<MainNewPlatformBean> copyLists = new ArrayList<>();
    //用户选择点击的那个
    private MainNewPlatformBean nowBean;
    /**
     * Base URL in effect before the switch, captured in choosePlat with any trailing slash removed
     * and URL-encoded, then passed to the presenter login.
     */
    private String oldUrl;
    /**
     * Session captured together with oldUrl, before changePlatform replaces the current
     * environment.
     */
    private String oldToken;
    private EditText metSearch;
    private ImageView iv_delete;
    /**
     * Created in initView and used only to debounce search input.
     */
    private MyHandler myHandler;
    /**
     * Add-entry URL taken from the first top-level item of the loaded list; it stays empty until
     * the list arrives or when that item has no URL.
     */
    private String murl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_platform;
    }


    @Override
    protected NewMainPlatformPresenter createPresenter() {
        return new NewMainPlatformPresenter();
    }

    /**
     * Created on the UI thread, so queued searches run there and may touch the adapter directly;
     * what 999 carries the trimmed query string in obj.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msg.what == 999) {
                String content = (String) msg.obj;
                search(content);
            }
        }
    }

    /**
     * An empty query restores the rows shown after loading. Otherwise it scans requestLists, which
     * also holds the nodes hidden from the initial view, with a case-sensitive substring match on
     * the name. For example, "Sales" matches "East Sales" but not "sales office". Matches come out
     * flat in tree order, and expansion state is ignored.
     */
    private void search(String content) {
        lists.clear();
        if (TextUtils.isEmpty(content)) {
            lists.addAll(copyLists);
        } else {
            for (MainNewPlatformBean s : requestLists) {
                if (TextUtils.isEmpty(s.getName())) {
                    continue;
                } else {
                    if (s.getName().contains(content)) {
                        lists.add(s);
                    }
                }

            }
        }
        // The adapter exists only after initView, and searches only start from views created
        // there, so it is never null here.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        metSearch = findViewById(R.id.et_search_im);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which queues a delayed search as
                // well; the direct call resets the list without waiting for it.
                metSearch.setText("");
                String content = metSearch.getText().toString().trim();
                search(content);
            }
        });
        myHandler = new MyHandler();
        metSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Drops a search that is still pending, so only the last text within 100 ms is
                // searched. For example, typing "a" then "b" quickly runs one search, for "ab".
                if (myHandler.hasMessages(999)) {
                    myHandler.removeMessages(999);
                }
                // A fresh Message is built each time because a queued message must not be reused.
                Message message = new Message();
                message.what = 999;
                String content = "";
                if (editable != null) {
                    content = editable.toString().trim();
                }
                message.obj = content;
                myHandler.sendMessageDelayed(message, 100);
            }
        });

        TextView main_platform_title = findViewById(R.id.main_platform_title);
        main_platform_title.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RelativeLayout item_add = findViewById(R.id.item_add);
        item_add.setVisibility(View.VISIBLE);
        item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // murl is empty until getMainPlatformList2 has run, so a tap before loading opens
                // whatever CoreLib builds from an empty URL.
                ARouterUtils.getCoreUIARouterUtils().goSupportH5WebActivity(CoreLib.getTransferFullUrl(murl));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewMainPlatformAdapter(this, lists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The result comes back asynchronously through getMainPlatformList2.
        mPresenter.onGetMainPlatformList();
        getCommonTitle().setSimpleMenuItemClickListener(new SimpleMenuItemClickListener() {
            @Override
            public void onBackClick() {
                super.onBackClick();
                onBackPressed();
            }

            @Override
            public void onHomeClick() {
                super.onHomeClick();
                ARouterUtils.getMainARouter().goMainActivity(MainPlatformNewActivity.this);
            }

            @Override
            public void onFinishClick() {
                super.onFinishClick();
                // The finish button only shows progress here; onClickTopMenuFinish handles the
                // closing.
                showProgress();
            }
        });
    }

    /**
     * A null or empty list leaves the current rows untouched. Each node gets its depth (0, 1 or
     * 2). Level 0 and level 1 nodes whose type is "xxx" and that have no children are left out of
     * the shown rows but kept for search; level 2 nodes are always shown. Example: A with children
     * B (type "xxx", no children) and C (child D) gives lists A, C, D and requestLists A, B, C, D.
     */
    @Override
    public void getMainPlatformList2(List<MainNewPlatformBean> list) {
        if (list != null && list.size() > 0) {
            lists.clear();
            requestLists.clear();
            for (int i = 0; i < list.size(); i++) {
                MainNewPlatformBean bean = list.get(i);
                if (i == 0) {
                    String url = bean.getAddUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = "";
                    }
                    murl = url;
                }
                bean.setLevel(0);
                if (!TextUtils.equals("xxx", bean.getType()) || (bean.getList() != null && bean.getList().size() > 0)) {
                    lists.add(list.get(i));
                }
                requestLists.add(list.get(i));
                if (bean.getList() != null && bean.getList().size() > 0) {
                    for (int x = 0; x < bean.getList().size(); x++) {
                        MainNewPlatformBean bean1 = bean.getList().get(x);
                        bean1.setLevel(1);
                        if (!TextUtils.equals("xxx", bean1.getType()) || (bean1.getList() != null && bean1.getList().size() > 0)) {
                            lists.add(bean.getList().get(x));
                        }
                        requestLists.add(bean.getList().get(x));
                        if (bean1.getList() != null && bean1.getList().size() > 0) {
                            for (MainNewPlatformBean bean2 : bean1.getList()) {
                                bean2.setLevel(2);
                                lists.add(bean2);
                                requestLists.add(bean2);
                            }
                        }
                    }
                }
            }
            // Snapshot that search uses to restore the view when the query is emptied.
            copyLists.addAll(lists);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Required by the contract; this screen receives its data through getMainPlatformList2
     * instead.
     */
    @Override
    public void getMainPlatformList(List<MainPlatformBean> list) {

    }

    @Override
    protected void onClickTopMenuFinish() {
        super.onClickTopMenuFinish();
        finish();
    }

    @Override
    public void onSaveMainPlatform(int selectPosition) {

    }

    /**
     * Sets the platform and app ids, and turns the app id into the org code only when the base URL
     * does not end with it and it is not in appidList; in that case it also re-initialises the
     * right-key types. It then sets the first-login flags and opens the main screen with a request
     * to reset the base URL.
     */
    private void goMain(String platformId, String code) {
        CoreLib.setPlatformID(platformId);
        CoreLib.setCurrentAppID(code);
        //切换企业ID为共享职能ID
        if (!CoreLib.getBaseUrl().endsWith(CoreLib.getCurrentAppID()) && !CoreLib.appidList.contains(CoreLib.getCurrentAppID())) {
            CoreLib.setOrgCode(CoreLib.getCurrentAppID());
            CoreConstant.RightKeyTypes.initRightKeyTypes();
        }
        MobclickAgent.onProfileSignIn(CoreLib.getCurrentUserId());
        SharedPreferencesUtil.getInstance().put("should_load_conversation_list", true);
        SharedPreferencesUtil.getInstance().put("key_check_device_id", true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_reset_base_url", true);
        bundle.putBoolean("fromLogin", true);
        ARouterUtils.getMainARouter().goMainActivity(this, bundle);
    }

    /**
     * Unbinds push for the current user only when both a user id and a stored device token exist;
     * otherwise it signs out at once. A failed unbind shows the retry toast only when the error
     * has no message.
     */
    private void exitLogin() {
        String deviceToken = SharedPreferencesUtil.getInstance().get("umeng_device_token");
        if (!TextUtils.isEmpty(CoreLib.getCurrentUserId()) && !TextUtils.isEmpty(deviceToken)) {
            CommonHttpUtils.unBindUmengPush(CoreLib.getCurrentUserId()).subscribe(new MySubscribe<BaseModule>() {
                @Override
                public void onNext(BaseModule baseModule) {
                    onExitAccountSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (TextUtils.isEmpty(e.getMessage())) {
                        UiUtil.showToast("退出失败，请重试");
                    }
                }
            });
        } else {
            onExitAccountSuccess();
        }
    }

    /**
     * Ends the analytics profile, resets the environment version to release, opens login and
     * closes this screen.
     */
    private void onExitAccountSuccess() {
        MobclickAgent.onProfileSignOff();
        EnvironmentConfig.Companion.getInstance().setCurrentVersion("version_release");
        ARouterUtils.getLoginARouter().goLoginActivity();
        finish();
    }

    /**
     * A row without a URL is never acted on. A leaf row leads to a platform switch unless it
     * already matches the current app id, host and platform id. A parent row toggles its children.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (lists.get(position) == null || lists.size() <= 0) {
            return;
        }
        nowBean = lists.get(position);
        if (TextUtils.isEmpty(nowBean.getUrl())) {
            UiUtil.showToast("当前环境暂未部署");
            return;
        }
        if (nowBean.getList() == null || nowBean.getList().size() == 0) {
            //证明是最后一层级
            if (TextUtils.equals(nowBean.getCode(), CoreLib.getCurrentAppID()) && TextUtils.equals(StringUtils.getHostNameByOrgArc(nowBean.getUrl()), StringUtils.getHostNameByOrgArc(CoreLib.getBaseUrl()))
                    && TextUtils.equals(nowBean.getPlatformId(), CoreLib.getPlatformID())) {
                UiUtil.showToast("该平台为当前平台，无需切换");
                return;
            } else {
                CommonDialogUtils.showConfirmDialog(this, "取消", "确定", "是否切换为该平台", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code "wz" opens its URL in a web page instead of switching platforms.
                        if (nowBean.getCode().equals("wz")) {
                            if (!TextUtils.isEmpty(nowBean.getUrl())) {
                                SimpleWebActivity.startActivity(MainPlatformNewActivity.this, CoreLib.getTransferFullUrl(nowBean.getUrl()), nowBean.getName());
                            } else {
                                UiUtil.showToast("暂未配置链接");
                            }
                        } else {
                            // A disabled entry (isDel 1) stops the switch before any login work.
                            if (nowBean.getIsDel() == 1) {
                                UiUtil.showToast("该用户已禁用，请联系管理员");
                                return;
                            }
                            // URLs on the fixed portal prefix, or any URL when isZhiNeng is false,
                            // switch at once. Any other URL first has its server probed and
                            // switches only when the probe succeeds.
                            if ((nowBean.getUrl().startsWith("https://portal.sample-host.example") || nowBean.getUrl().startsWith("http://portal.sample-host.example")) || !CoreLib.isZhiNeng()) {
                                choosePlat();
                            } else {
                                String baseUrl = nowBean.getUrl();
                                String hostName = "";
                                if (baseUrl.endsWith("/")) {
                                    hostName = StringUtils.getHostNameByOrgArc(baseUrl.substring(0, baseUrl.length() - 1));
                                    LogUtils.i("lmz", "获取到的链接是:$baseUrl");
                                } else {
                                    hostName = StringUtils.getHostNameByOrgArc(baseUrl);
                                    LogUtils.i("lmz", "获取到的不是以/结尾的链接是:$baseUrl");
                                }
                                LoginChangeUtils.judgeLogin(nowBean.getUrl().substring(0, nowBean.getUrl().indexOf(hostName)) + hostName, new LoginChangeUtils.JudgeLoginListener() {
                                    @Override
                                    public void judgeResult(boolean isSucceed) {
                                        if (isSucceed) {
                                            choosePlat();
                                        } else {
                                            UiUtil.showToast("当前本地版服务未启动，不能切换");
                                            return;
                                        }
                                    }
                                });

                            }
                        }
                    }
                });
            }
        } else {
            // Collapsing removes the grandchildren before the children, whatever the children's
            // own expanded flags are, so no orphan rows stay visible.
            if (nowBean.isExpanded()) {
                nowBean.setExpanded(false);
                MainNewPlatformBean beanTemp = new MainNewPlatformBean();
                for (int i = 0; i < nowBean.getList().size(); i++) {
                    beanTemp = nowBean.getList().get(i);
                    if (beanTemp.getList() != null && beanTemp.getList().size() > 0) {
                        lists.removeAll(beanTemp.getList());
                    }
                }
                lists.removeAll(nowBean.getList());
                adapter.notifyDataSetChanged();
            } else {
                nowBean.setExpanded(true);
                // Children go directly under the parent. Each child that has its own children then
                // gets them inserted right after itself, at an index shifted by the children
                // handled before it and by the rows already inserted (inserted). Example: at
                // position p, child c0 has two kids and c1 has one. c0's kids go at p+2, giving p,
                // c0, g0, g1, c1, and c1's kid goes at p+1+1+1+2 = p+5, right after c1.
                lists.addAll(position + 1, nowBean.getList());
                MainNewPlatformBean beanTemp = new MainNewPlatformBean();
                int inserted = 0;
                for (int i = 0; i < nowBean.getList().size(); i++) {
                    beanTemp = nowBean.getList().get(i);
                    if (beanTemp.getList() != null && beanTemp.getList().size() > 0) {
                        // Expanded children are marked expanded, so that a later collapse of the
                        // parent and the children's state agree.
                        beanTemp.setExpanded(true);
                        lists.addAll(position + 1 + i + 1 + inserted, beanTemp.getList());
                        inserted += beanTemp.getList().size();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The old URL and session must be read before getDomainName changes the platform, because the
     * login sends them to identify the previous environment. If encoding fails, the unencoded URL
     * is kept and the failure is only logged.
     */
    private void choosePlat() {
        oldUrl = CoreLib.getBaseUrl();
        oldToken = CoreLib.getSession();
        if (oldUrl.endsWith("/")) {
            oldUrl = oldUrl.substring(0, oldUrl.length() - 1);
        }
        try {
            oldUrl = URLEncoder.encode(oldUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("baseUrl编码异常：" + oldUrl);
        }
        //切换帐号清除socket相关的东西
        new UIEvent("event_clear_socket_cache").post();
        getDomainName(nowBean);
    }

    /**
     * Does nothing unless code, platId and baseUrl are all non-empty. It switches the environment,
     * applies the ids, then looks up the password stored under CoreLib's base URL plus the user
     * name. It falls back to the generic "password" entry when that lookup is empty. The result of
     * the login returns through onLogin or showError. Any exception is only logged, which leaves
     * the user on this screen.
     */
    private void useEnvironmentLoginPlatform(String account, String code, String platId, String baseUrl) {

        try {
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(platId) && !TextUtils.isEmpty(baseUrl)) {
                ((LoginPlatformService) RouteServiceManager.provide("/app/LoginPlatformServiceUtils")).changePlatform(this, "", "", baseUrl);

                initAppIdAndPfid(code, platId);
                LogUtils.i("lmz", "获取系统数据库路径为:" + FileUtils.getDataBaseDirFile());

                String passwordKey = CoreLib.getBaseUrl() + SharedPreferencesUtil.getInstance().get("username");
                String userName = SharedPreferencesUtil.getInstance().get("username");
                String oldPassword = SharedPreferencesUtil.getInstance().get(passwordKey);
                LogUtils.i("new", "保存的环境信息$environmentHost|||保存的账号密码$account|||$environmentPassword");

                UiUtil.showToast("登录中");
                if (TextUtils.isEmpty(oldPassword)) {
                    String oldPassword2 = SharedPreferencesUtil.getInstance().get("password");
                    LogUtils.i("new", "切换之前的登录密码:$oldPassword");
                    mPresenter.loginIntelligentManByHead(userName, oldPassword2, oldToken, oldUrl);
                } else {
                    mPresenter.loginIntelligentManByHead(userName, oldPassword, oldToken, oldUrl);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * With a URL, it goes straight to the environment login using the bean's code and platform id.
     * Without one, it resets the platform to the default host and opens the login screen.
     */
    private void getDomainName(MainNewPlatformBean bean) {
        //获取code和平台ID
        String orgCode = bean.getCode();
        String platId = bean.getPlatformId();
        String baseUrl = bean.getUrl();
        // getAdressUrl runs before the empty check, so it also receives an empty or null URL.
        String domainNameUrl = CoreLib.getAdressUrl(baseUrl);
        String domainNameTemp = domainNameUrl.replace("https:", "");
        String domainName = domainNameTemp.replace("http:", "");
        domainName = domainName.replace("/", "");
        if (!TextUtils.isEmpty(baseUrl)) {
            String hostName = "";
            if (baseUrl.endsWith("/")) {
                hostName = StringUtils.getHostNameByOrgArc(baseUrl.substring(0, baseUrl.length() - 1));
            } else {
                hostName = StringUtils.getHostNameByOrgArc(baseUrl);
            }

            try {
                hostName = StringUtils.getHostUrl(baseUrl);
            } catch (Exception e) {
            }
            useEnvironmentLoginPlatform("", orgCode, platId, baseUrl);

        } else {
            UiUtil.showToast("暂未配置链接");
            LoginPlatformService service = (LoginPlatformService) RouteServiceManager.provide("/app/LoginPlatformServiceUtils");
            if (service != null) {
                service.changePlatform(this, "", "", "https://sample-host.example");
            }
            ARouterUtils.getLoginARouter().goLoginActivity();
            return;
        }
    }

    /**
     * Ids are applied in order of precedence: meta-data values when the base URL contains the
     * marker, with their "pfId"/"appId" text removed, then the given code and platId when both are
     * non-empty. When the base URL ends with the app id, or the id is in appidList, the stored org
     * code is cleared. Otherwise the app id becomes the org code. In both cases the right-key
     * types are rebuilt.
     */
    private void initAppIdAndPfid(String code, String platId) {
        LogUtils.i("lmz", "获取到的appId为" + CoreLib.getCurrentAppID() + "||获取到的pfId为:" + CoreLib.getPlatformID());
        if (CoreLib.getBaseUrl().contains("alt-sample-host")) {
            String pfID = ProductUtil.getMetaDataString(this, "appPfId");
            String orgCode = ProductUtil.getMetaDataString(this, "appId");
            CoreLib.setPlatformID(pfID.replace("pfId", ""));
            CoreLib.setCurrentAppID(orgCode.replace("appId", ""));
        }

        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(platId)) {
            CoreLib.setPlatformID(platId);
            CoreLib.setCurrentAppID(code);
        }

        //切换企业ID为共享职能ID
        if (CoreLib.getBaseUrl().endsWith(CoreLib.getCurrentAppID()) || CoreLib.appidList.contains(CoreLib.getCurrentAppID())) {
            SharedPreferencesUtil.getInstance().put("key_org_code_id", "");
            CoreConstant.RightKeyTypes.initRightKeyTypes();
        } else {
            CoreLib.setOrgCode(CoreLib.getCurrentAppID());
            CoreConstant.RightKeyTypes.initRightKeyTypes();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves a long press unconsumed.
        return false;
    }


    @Override
    public void onLogin() {

        MacBindUtils.initBaseId(this);
        registerDifferent();
    }

    private void registerDifferent() {
        bindMac();
    }

    //绑定mac地址，成功后完成平台切换
    private void bindMac() {
        // On success the switch is finished with the chosen bean; on exitLogin the platform is
        // reset to the default host and the user goes back to login.
        MacBindUtils.bindMac(this, new OnBindSuccessListener() {
            @Override
            public void bindSuccess() {
                onCheckSuccess();
            }

            @Override
            public void exitLogin() {
                LoginPlatformService service = (LoginPlatformService) RouteServiceManager.provide("/app/LoginPlatformServiceUtils");
                if (service != null) {
                    service.changePlatform(MainPlatformNewActivity.this, "", "", "https://sample-host.example");
                }

                ARouterUtils.getLoginARouter().goLoginActivity();
            }
        }, "1");
    }

    @Override
    public void showError(String msg) {

        // Login errors carry a 5-character prefix that is stripped, so "登录错误:密码错误" becomes "密码错误".
        // They close every activity in CoreLib.activityList, reset the platform and open login.
        // Any other error returns to the main screen. Both paths post the exit-account event, show
        // the message and close this screen.
        if (!TextUtils.isEmpty(msg) && msg.startsWith("登录错误:")) {
            msg = msg.substring(msg.indexOf("登录错误:") + 5);
            if (CoreLib.activityList != null && CoreLib.activityList.size() > 0) {
                for (Activity activity : CoreLib.activityList) {
                    activity.finish();
                }
                CoreLib.activityList.clear();
            }

            LoginPlatformService service = (LoginPlatformService) RouteServiceManager.provide("/app/LoginPlatformServiceUtils");
            if (service != null) {
                service.changePlatform(this, "", "", "https://sample-host.example");
            }
            ARouterUtils.getLoginARouter().goLoginActivity();
        } else {
            ARouterUtils.getMainARouter().goMainActivity(this);
        }
        new UIEvent("event_exit_account").post();
        super.showError(msg);
        finish();
    }

    private void onCheckSuccess() {
        // Does nothing when no row was chosen. Otherwise it re-applies the chosen platform's ids
        // before saving the success state.
        if (nowBean != null) {
            String code = nowBean.getCode();
            String platformId = nowBean.getPlatformId();
            hideProgress();
            initAppIdAndPfid(code, platformId);
            setSuccessData();
        }
    }

    /**
     * The creator key is reset to "" and the created flag to "1" first, and both are overwritten
     * only when the chosen platform has a creator, so values from an earlier platform never carry
     * over. The main screen then opens with the reset-base-url and fromLogin flags.
     */
    private void setSuccessData() {
        MobclickAgent.onProfileSignIn(CoreLib.getCurrentUserId());
        UiUtil.showToast(getString(R.string.login_success));
        SharedPreferencesUtil.getInstance().put("should_load_conversation_list", true);
        SharedPreferencesUtil.getInstance().put("createUserKey", "");
        SharedPreferencesUtil.getInstance().put("isAppIdCreated", "1");
        if (nowBean != null && !TextUtils.isEmpty(nowBean.getCreateUser())) {
            SharedPreferencesUtil.getInstance().put("createUserKey", nowBean.getCreateUser());
            SharedPreferencesUtil.getInstance().put("isAppIdCreated", nowBean.getIsCreate());
        }
        SharedPreferencesUtil.getInstance().put("key_check_device_id", true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_reset_base_url", true);
        bundle.putBoolean("fromLogin", true);
        ARouterUtils.getMainARouter().goMainActivity(this, bundle);
    }
}
