/*
 * Drives the app configuration screen: loading the commonly used app list, deleting one entry and
 * saving a new order. Each method shows progress, composes the request with view.bind(), and calls
 * hideProgress in both onNext and onError before reporting, so the indicator is cleared on either
 * outcome. Load results arrive through view.success, where null stands for an empty or failed
 * load. Delete and sort report delSuccess or sortSuccess on state 1, and otherwise showError with
 * the server message or the exception message.
 */
package dorletec.com.workmodule.app.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.app.bean.CommonlyCircle;
import dorletec.com.workmodule.app.contract.IAppContract;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;

/**
 * 应用配置
 */

public class IAppPresenter extends RxPresenter<IAppContract.IView> implements IAppContract.IPresenter{
    /**
     * 获取应用配置列表数据
     */
    @Override
    public void getAppData() {
        // Every path of the subscriber below calls hideProgress to balance this call.
        view.showProgress();
        WorkHttpUtils.getMyCommonlyAppList()
                .compose(view.bind())
                .subscribe(new MySubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean s) {
                        view.hideProgress();
                        if (s.getState()==1){
                            String data = s.getData();
                            if (!TextUtils.isEmpty(data)){
                                // The parsed list is not checked for size here, so whatever
                                // parseJsonArrayWithGson returns goes straight to the view.
                                ArrayList<CommonlyCircle> list=GsonUtils.parseJsonArrayWithGson(data,CommonlyCircle.class);
                                view.success(list);
                            }else {
                                view.success(null);
                            }
                        }else {
                            view.success(null);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                        view.success(null);

                    }
                });
    }

    /**
     * 删除应用配置
     * @param id
     */
    @Override
    public void appDel(final String id) {
        view.showProgress();
        WorkHttpUtils.appCommonlyDel(id)
                .compose(view.bind())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        view.hideProgress();
                        // delSuccess carries no id, so the view has to track which entry this
                        // request was for.
                        if (baseModule.getState()==1){
                            view.delSuccess();
                        }else {
                            // Any state other than 1 shows the server's message rather than a
                            // fixed text.
                            view.showError(baseModule.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                        view.showError(e.getMessage());
                    }
                });
    }

    /**
     * 应用排序
     * @param id
     */
    @Override
    public void sort(String id) {
        view.showProgress();
        WorkHttpUtils.appCommonlyOrder(id)
                .compose(view.bind())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        view.hideProgress();
                        if (baseModule.getState()==1){
                            // sortSuccess takes no arguments; the view decides what to reset once
                            // the order is saved.
                            view.sortSuccess();
                        }else {
                            view.showError(baseModule.getMessage());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                        if(view!=null){

                            view.showError(e.getMessage());
                        }
                    }
                });
    }
}
