/*
 * Drives the commonly used circles screen: it loads the saved list, deletes one entry and saves a
 * new order, each with one WorkHttpUtils request. Every response is judged by its state field,
 * where 1 means success. Delete and sort report success and failure through separate view
 * callbacks. The list load reports everything through success, with null standing for no data. The
 * error handlers check mView for null before calling it, so a transport error that arrives after
 * the view is gone reaches no view.
 */
package dorletec.com.workmodule.life.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.life.bean.CommonlyCircle;
import dorletec.com.workmodule.life.contract.LifeContract;

import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;

public class LifePresenter extends RxPresenter<LifeContract.IView> implements LifeContract.IPresenter {

    @Override
    public void getMyCommonlyLifeList() {

        WorkHttpUtils.getMyCommonlyLifeList().subscribe(new MySubscribe<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.getState() == 1) {
                    String data = baseBean.getData();
                    if (!TextUtils.isEmpty(data)){
                        // Unlike LifeJoinAndCreatePresenter, a parsed list is passed on even when
                        // it is empty, so the view may get a zero-size list as well as null.
                        ArrayList<CommonlyCircle> circleList = GsonUtils.parseJsonArrayWithGson(data, CommonlyCircle.class);
                        mView.success(circleList);
                    }else {
                        mView.success(null);
                    }
                } else {
                    mView.success(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.success(null);

                }
            }
        });
    }

    @Override
    public void lifeCommonlyDel(String id) {
        WorkHttpUtils.lifeCommonlyDel(id).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseBean) {
                if (baseBean.getState() == 1) {
                    mView.delSuccess();
                } else {
                    // A refused delete shows the server's own message; only a transport error
                    // falls back to the fixed network-error text.
                    mView.delFail(baseBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.delFail("网路异常");
                }
            }
        });

    }

    /**
     * 排序
     */
    @Override
    public void sort(String ids) {
        // The ids string goes to the server unchanged, so its format is whatever the caller built.
        WorkHttpUtils.lifeCommonlyOrder(ids).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseBean) {
                if (baseBean.getState() == 1) {
                    mView.sortSuccess();
                } else {
                    // Mirrors the delete path: state 1 confirms the order, and anything else
                    // passes the server message to sortFail.
                    mView.sortFail(baseBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.sortFail("网路异常");
                }
            }
        });

    }
}
