/*
 * Reads and changes which apps show on the home real-time board. getRealTimeViewSetting fetches a
 * string payload that is either a bare JSON array or an object holding a permit flag and a data
 * array, and passes a non-empty parsed list to the view. setRealTimeViewSetting posts an app id
 * and reports a boolean result. Failure messages that mention permission go to a confirmation
 * dialog, and others go to a toast. Both calls show progress first and hide it in onNext and
 * onError.
 */
package dorletec.com.workmodule.work.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.work.bean.RealTimeViewSettingBean;
import dorletec.com.workmodule.work.contract.RealTimeViewSettingContract;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示实时设置消息的presenter
 */

public class RealTimeSettingPresenter extends RxPresenter<RealTimeViewSettingContract.IView> implements RealTimeViewSettingContract.IPresenter {


    /**
     * @describe 获取主页显示的实时看板应用列表
     */
    @Override
    public void getRealTimeViewSetting() {
        mView.showProgress();
        WorkHttpUtils.getRealTimeViewSetting().compose(mView.<BaseModule>bind()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                mView.hideProgress();
                // getData must hold a String when the response succeeds, because the next line
                // casts it.
                if (baseModule.isSuccess() && baseModule.getData() != null) {
                    String data = (String) baseModule.getData();
                    if (!TextUtils.isEmpty(data)) {
                        List<RealTimeViewSettingBean> settingList;
                        try {
                            // A leading brace picks the object form; anything else is
                            // parsed as a bare array.
                            if (data.trim().startsWith("{")) {
                                JSONObject jsonObject = new JSONObject(data);
                                // getString throws JSONException when permit or data is missing,
                                // and the catch below then skips the list entirely. A JSON boolean
                                // permit is coerced to "true" or "false".
                                String hasPermit = jsonObject.getString("permit");
                                if (!TextUtils.isEmpty(hasPermit)){
                                    // Any non-empty permit other than false, in any letter case,
                                    // grants permission: "FALSE" denies, while "0" or "no" grants.
                                    // An empty permit leaves hasPermission uncalled.
                                    mView.hasPermission(!TextUtils.equals("false",hasPermit.toLowerCase()));
                                }

                                settingList = GsonUtils.parseJsonArrayWithGson(jsonObject.getString("data"), RealTimeViewSettingBean.class);
                            } else {
                                settingList = GsonUtils.parseJsonArrayWithGson(data, RealTimeViewSettingBean.class);
                            }
                            // A null or empty list sends nothing to the view, so the screen keeps
                            // what it showed.
                            if (settingList != null && settingList.size() > 0) {
                                mView.onGetRealTimeSettingList(settingList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                // Errors are only logged, and the view gets no callback beyond the hidden
                // progress.
                LogUtils.i("获取实时看板信息错误："+e.getMessage());
            }
        });
    }

    /**
     * @describe 设置应用为主页显示实时看板
     */
    @Override
    public void setRealTimeViewSetting(String appId) {
        mView.showProgress();
        WorkHttpUtils.setRealTimeViewSetting(appId).compose(mView.<BaseModule>bind()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                mView.hideProgress();
                // A null response counts as failure but shows no message.
                if (baseModule==null){
                    mView.onSetResult(false);
                }else {
                    boolean result = baseModule.isSuccess();
                    mView.onSetResult(result);
                    if (!result){
                        String errorMessage = baseModule.getMessage();
                        if (TextUtils.isEmpty(errorMessage)){
                            // A failure without server text falls back to a fixed retry prompt.
                            errorMessage = "请求失败，请重试";
                        }
                        // Messages containing the permission term open showConfirmDialog, and
                        // every other failure shows as a toast.
                        if (errorMessage.contains("权限")){
                            mView.showConfirmDialog(errorMessage);
                        }else {
                            UiUtil.showToast(errorMessage);
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                // Transport errors report false, with no message shown.
                mView.onSetResult(false);
            }
        });
    }
}
