/*
 * Loads several kinds of app lists and saves the user's choices. All four loaders (the paged app
 * list, pay, life and recommend) report through one callback, onGetAppList. They pass the response
 * data when isSuccess is true and null on a failed response or error. If two loads overlap, both
 * results reach the same callback in whatever order the responses arrive. Pay and recommend share
 * one request and are selected by the key "pay" or "recom", the same keys that
 * addPayOrRecommendAppList sends. All three write methods report a single boolean through
 * onSaveAppResult.
 */
package dorletec.com.workmodule.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.bean.AllAppBean;
import dorletec.com.workmodule.contract.AddAppContract;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class AddAppPresenter extends RxPresenter<AddAppContract.IAddAppView> implements AddAppContract.IAddAppPresenter {

    /**
     * 获取应用列表数据
     * @param pageNum
     */
    @Override
    public void getAllApp(int pageNum) {
        // pageNum is forwarded without checks. Paging limits are left to the request.
        WorkHttpUtils.getAllApp(pageNum)
                .subscribe(new MySubscribe<AllAppBean>() {
                    @Override
                    public void onNext(AllAppBean baseBean) {
                        // isSuccess alone decides the branch. On failure the view gets null rather
                        // than any partial data.
                        if (baseBean.isSuccess()) {
                            mView.onGetAppList(baseBean.getData());
                        }else {
                            mView.onGetAppList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error is reported the same way as a failed response: null, with no
                        // message passed on.
                        mView.onGetAppList(null);
                    }
                });
    }

    /**
     * Has an empty body, so calling it triggers no request and no view callback.
     */
    @Override
    public void getAllEquipment() {
    }

    /**
     * 获取所有支付列表
     */
    @Override
    public void getAllPay() {
        // The literal "pay" selects the pay list. getAllRecommend calls the same request with
        // "recom".
        WorkHttpUtils.getPayOrRecommendAppList("pay")
                .subscribe(new MySubscribe<AllAppBean>() {
                    @Override
                    public void onNext(AllAppBean baseBean) {
                        if (baseBean.isSuccess()) {
                            mView.onGetAppList(baseBean.getData());
                        }else {
                            mView.onGetAppList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onGetAppList(null);
                    }
                });
    }

    /**
     * 获取所有生活列表
     */
    @Override
    public void getAllLife() {
        // Uses its own request with no key, but delivers to the same onGetAppList callback as the
        // other loaders.
        WorkHttpUtils.getAllLife()
                .subscribe(new MySubscribe<AllAppBean>() {
                    @Override
                    public void onNext(AllAppBean baseBean) {
                        if (baseBean.isSuccess()) {
                            mView.onGetAppList(baseBean.getData());
                        }else {
                            mView.onGetAppList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onGetAppList(null);
                    }
                });
    }

    @Override
    public void getAllRecommend() {
        // Identical handling to getAllPay. Only the key differs.
        WorkHttpUtils.getPayOrRecommendAppList("recom")
                .subscribe(new MySubscribe<AllAppBean>() {
                    @Override
                    public void onNext(AllAppBean baseBean) {
                        if (baseBean.isSuccess()) {
                            mView.onGetAppList(baseBean.getData());
                        }else {
                            mView.onGetAppList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onGetAppList(null);
                    }
                });
    }

    /**
     * 保存应用
     * @param appId
     */
    @Override
    public void saveMyApp(String appId) {
        mView.showProgress();
        // Only a boolean is reported back, so the server's message never reaches the view.
        WorkHttpUtils.addMyApp(appId)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseBean) {
                        mView.onSaveAppResult(baseBean.isSuccess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onSaveAppResult(false);
                    }
                });
    }

    /**
     * 保存生活
     * @param lifeId
     */
    @Override
    public void saveMyLife(String lifeId) {
        mView.showProgress();
        WorkHttpUtils.saveMyLife(lifeId)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseBean) {
                        // saveMyLife, saveMyApp and addPayOrRecommendAppList all share
                        // onSaveAppResult, so the view cannot tell which save produced a given
                        // result.
                        mView.onSaveAppResult(baseBean.isSuccess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onSaveAppResult(false);
                    }
                });
    }

    /**
     * 添加支付或推荐
     * @param isPay
     * @param appName
     * @param id
     * @param logo
     */
    @Override
    public void addPayOrRecommendAppList(boolean isPay, String appName, String id, String logo) {
        // A null or empty appName, id or logo is sent as an empty string, never as null. isPay
        // true sends "pay", false sends "recom".
        WorkHttpUtils.addPayOrRecommendAppList(
                isPay ? "pay" : "recom",
                TextUtils.isEmpty(appName) ? "" : appName,
                TextUtils.isEmpty(id) ? "" : id,
                TextUtils.isEmpty(logo) ? "" : logo)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseBean) {
                        mView.onSaveAppResult(baseBean.isSuccess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error becomes false, which the view cannot tell apart from a refusal
                        // by the server.
                        mView.onSaveAppResult(false);
                    }
                });
    }
}
