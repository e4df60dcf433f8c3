/*
 * Runs the login screen's two ways in: account and password, and third-party authorization for QQ,
 * WeChat and Weibo through the Umeng share API. A loginByX method records the login type,
 * activity, share API and platform in fields, then starts OAuth with umAuthListener; that listener
 * reads the platform user id and, for QQ and WeChat, fetches the profile through umInfoListener,
 * and both paths end in getUserIdByThreeId. That call either stores the session and finishes the
 * login, or opens BindQuickLoginActivity so the user can bind a phone number. Because the
 * listeners read those fields, a loginByX call must come before any callback.
 */
package com.dorletec.intelligent.loginmodule.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.AccountLoginResultBean;
import com.zenvatra.corelib.bean.LoginResult;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.secret.Sha1;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.dorletec.intelligent.loginmodule.activity.BindQuickLoginActivity;
import com.dorletec.intelligent.loginmodule.contract.LoginContract;
import com.dorletec.intelligent.loginmodule.model.ThreeLoginResultBean;
import com.dorletec.intelligent.loginmodule.network.LoginHttpUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class LoginPresenter extends RxPresenter<LoginContract.LoginView> implements LoginContract.ILoginPresenter {

    /**
     * mShareAPI, activity, platform and loginType are filled by the loginByX methods and read
     * later by the auth listeners, deleteOauth and getUserIdByThreeId; until one of those methods
     * runs they are null.
     */
    private UMShareAPI mShareAPI;
    private Context mContext;
    private Activity activity;
    private SHARE_MEDIA platform;
    private String loginType;

    public LoginPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(LoginContract.LoginView loginView) {
        this.mView = loginView;
    }

    @Override
    public void loginByAccount(final String username, final String password) {
        LoginHttpUtils.login(username, password, "").compose(mView.<LoginResult>bind())
                .subscribe(new MySubscribe<LoginResult>() {
                    @Override
                    public void onNext(LoginResult loginResult) {

                        mView.hideProgress();

                        // A null reply gives a fixed failure text; a reply that is not successful
                        // or has no data gives the server's message.
                        if (loginResult != null) {
                            if (loginResult.isSuccess() && loginResult.getData() != null) {
                                AccountLoginResultBean bean = loginResult.getData();
                                // The session token and user id go into CoreLib, and the typed
                                // username and password are saved in preferences, before the local
                                // database is switched.
                                CoreLib.setSession(bean.getAccess_token());
                                CoreLib.setCurrentUserId(bean.getUserId());
                                SharedPreferencesUtil.getInstance().put("username", username);
                                SharedPreferencesUtil.getInstance().put("password", password);


                                // Each user gets a LitePal database named from the first 12
                                // characters of chatapp plus the value Sha1.shaEncrypt returns for
                                // the user id: chatapp is 7 characters, so 5 come from that value,
                                // e.g. 3f2a9c... gives chatapp3f2a9. A value shorter than five
                                // characters would make substring throw; an empty one falls back
                                // to the plain chatapp database.
                                String sha1 = Sha1.shaEncrypt(bean.getUserId());
                                if (!TextUtils.isEmpty(sha1)) {
                                    LitePal.use(LitePalDB.fromDefault(("chatapp" + sha1).substring(0, 12)));
                                } else {
                                    LitePal.use(LitePalDB.fromDefault("chatapp"));
                                }
                                // onLogin is called only after the database switch, so anything
                                // the view loads on login reads the new user's store.
                                mView.onLogin();
                            } else {
                                mView.onFail(loginResult.getMessage());
                            }
                        } else {
                            mView.onFail("登录失败");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.hideProgress();
                        mView.onFail(t.getMessage());
                    }
                });
    }

    @Override
    public void getUserIdByThreeId(final String openId, final String type, final String nickName, final String portrait) {
        mView.showProgress();
        LoginHttpUtils.getUserIdByThreeId(openId,type).compose(mView.bind()).subscribe(new MySubscribe<ThreeLoginResultBean>() {
            @Override
            public void onNext(ThreeLoginResultBean threeLoginResultBean) {

                mView.hideProgress();

                // The account counts as already bound only when state is 1, data and token are
                // present and the user id is non-empty; any other reply is treated as no bound
                // account, and the user is sent to the binding screen.
                if (threeLoginResultBean != null && threeLoginResultBean.getState() == 1 && threeLoginResultBean.getData() != null && threeLoginResultBean.getData().getAccess_token()!=null &&
                        !TextUtils.isEmpty(threeLoginResultBean.getData().getUserId())) {
                    CoreLib.setSession(threeLoginResultBean.getData().getAccess_token());
                    CoreLib.setCurrentUserId(threeLoginResultBean.getData().getUserId());
                    mView.onLogin();
                } else {
                    // The intent is built on the activity stored by the last loginByX call, and
                    // openType comes from the loginType field rather than the type argument; the
                    // callers here pass loginType for both, so they match.
                    Intent intent = new Intent(activity, BindQuickLoginActivity.class);
                    intent.putExtra("openId", openId);
                    intent.putExtra("openType", loginType);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("portrait", portrait);
                    activity.startActivity(intent);

                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                if (mView != null) {

                    mView.hideProgress();
                    mView.onFail("登录失败");

                }
            }
        });


    }


    @Override
    public void loginByQQ(Activity activity, UMShareAPI mShareAPI) {
        loginType = "qq";
        this.mShareAPI = mShareAPI;
        this.activity = activity;
        platform = SHARE_MEDIA.QQ;
        // If the QQ app is missing, only a toast is shown and no authorization starts; the fields
        // above are still overwritten.
        if (mShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
            mShareAPI.doOauthVerify(activity, platform, umAuthListener);
        } else {
            UiUtil.showToast("您没有安装QQ");
        }
    }



    @Override
    public void loginByWechat(Activity activity, UMShareAPI mShareAPI) {

        loginType = "wechat";


        this.mShareAPI = mShareAPI;
        this.activity = activity;
        platform = SHARE_MEDIA.WEIXIN;
        if (mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            // When WeChat already holds an authorization it is deleted first, and doOauthVerify is
            // called right after without waiting for deleteOauth's listener to fire.
            if (mShareAPI.isAuthorize(activity, platform)) {
                LogUtils.i("微信已经授权了");
                deleteOauth(activity);
            }

            mShareAPI.doOauthVerify(activity, platform, umAuthListener);
        } else {
            UiUtil.showToast("您没有安装微信");
        }
    }




    /**
     * 删除授权
     * */
    private void deleteOauth(Activity activity) {

        // Uses the mShareAPI and platform fields, so it depends on loginByWechat having set them;
        // all three callbacks only log the outcome.
        mShareAPI.deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                LogUtils.e("删除授权成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                LogUtils.e("删除授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

                LogUtils.e("删除授权 onCancel");
            }
        });

    }






    @Override
    public void loginByWeibo(Activity activity, UMShareAPI mShareAPI) {
        // Weibo is sent to the server as sina_weibo, alongside qq and wechat for the other
        // platforms.
        loginType = "sina_weibo";
        this.mShareAPI = mShareAPI;
        this.activity = activity;
        platform = SHARE_MEDIA.SINA;
        if (mShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
            mShareAPI.doOauthVerify(activity, platform, umAuthListener);
        } else {
            UiUtil.showToast("您没有安装新浪微博");
        }
    }



    /**
     * 授权信息用户页面信息回调
     */
    private UMAuthListener umInfoListener = new UMAuthListener() {
        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                LogUtils.i("用户信息 Key = " + entry.getKey());
            }

            // QQ and WeChat profiles are read under openid, name and iconurl; Weibo never reaches
            // this listener because umAuthListener handles it directly.
            String openid = data.get("openid");
            String nickName = data.get("name");
            String portrait = data.get("iconurl");

            // The type comes from the loginType field set by the loginByX call that started this
            // flow.
            getUserIdByThreeId(openid, loginType, nickName,portrait);

            LogUtils.i("三方登录成功: " + platform.name());
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            mView.showError("登录失败");
            LogUtils.i("登录失败：" + platform.name() + " 原因：" + t.getMessage());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            mView.showError("登录取消");
            LogUtils.i("三方登录取消：" + platform.name());
        }
    };


    /**
     * 授权信息回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {

            LogUtils.i("share_media " + share_media.name() + " i " + i);

            for (Map.Entry<String, String> entry : data.entrySet()) {
                LogUtils.i("Key = " + entry.getKey());
            }
            //新浪微博的uid是放在uid中的
            String openid;
            if (share_media == SHARE_MEDIA.SINA) {
                openid = data.get("uid");
            } else {
                openid = data.get("openid");
            }

            LogUtils.i("三方登录成功: " + share_media.name());

            // An empty id ends the flow here without any view callback. Weibo's auth data already
            // holds the name and avatar, so it goes straight to getUserIdByThreeId; QQ and WeChat
            // need a second getPlatformInfo request whose result arrives in umInfoListener.
            if (!TextUtils.isEmpty(openid)) {
                if (share_media == SHARE_MEDIA.SINA) {

                    String nickName = data.get("name");
                    //新浪微博的头像参数是icon_url
                    String portrait = data.get("icon_url");

                    getUserIdByThreeId(openid, loginType, nickName,portrait);


                    LogUtils.i("三方登录成功: " + share_media.name());

                } else {
                    mShareAPI.getPlatformInfo(activity, platform, umInfoListener);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.i("登录失败：" + share_media.name() + " 原因：" + throwable.getMessage());
            // Authorization errors and cancels only show a message; no progress has been shown yet
            // at this stage, because showProgress happens only in getUserIdByThreeId.
            mView.showError("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.i("三方登录取消：" + share_media.name());
            mView.showError("登录取消");
        }
    };

}
