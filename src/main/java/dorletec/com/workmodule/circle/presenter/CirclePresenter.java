/*
 * Drives the circle-list screen: it loads the user's circles, deletes them and saves a new order.
 * Each action goes through a WorkHttpUtils request whose reply is routed to a matching
 * CircleContract.IView callback. Error handlers check mView for null before calling it.
 */
package dorletec.com.workmodule.circle.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.circle.bean.CommonlyCircle;
import dorletec.com.workmodule.circle.contract.CircleContract;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;

public class CirclePresenter extends RxPresenter<CircleContract.IView> implements CircleContract.IPresenter {

    @Override
    public void getCircleData() {
        WorkHttpUtils.getMyCircleList().subscribe(new MySubscribe<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // Unlike CircleJoinAndCreatePresenter, this passes the parser's result on without
                // a size check, so data "[]" reaches success as an empty list. Only a state other
                // than 1 or an empty data string sends null.
                if (baseBean.getState() == 1) {
                    String data = baseBean.getData();
                    if (!TextUtils.isEmpty(data)) {
                        ArrayList<CommonlyCircle> circleList = GsonUtils.parseJsonArrayWithGson(data, CommonlyCircle.class);
                        mView.success(circleList);
                    } else {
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
    public void CircleDel(final String circleIds) {
        WorkHttpUtils.circleListDel(circleIds).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                int state = baseModule.getState();
                // State 1 means deleted; any other state forwards the server's message to delFail.
                if (state == 1) {
                    mView.delSuccess();
                } else {
                    mView.delFail(baseModule.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    // Request errors report a fixed network-error text instead of a server
                    // message.
                    mView.delFail("网路异常");
                }
            }
        });
    }

    @Override
    public void sort(String sortJson) {
        // sortJson is sent unchanged; replies follow the same state-1 rule as CircleDel, through
        // sortSuccess and sortFail.
        WorkHttpUtils.circleListSort(sortJson).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                int state = baseModule.getState();
                if (state == 1) {
                    mView.sortSuccess();
                } else {
                    mView.sortFail(baseModule.getMessage());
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
