/*
 * Loads two paged lists of circles from the server, the user's own and the social ones, and hands
 * each result to the view's Success callback. Both methods call a WorkHttpUtils request with the
 * page number, page size and search key, and parse the JSON array in the response data into
 * CircleData objects. Each then reports either the non-empty list or null. The view is reached
 * through the mView field inherited from RxPresenter, and onNext calls it without a null check, so
 * a view must be attached when a response arrives.
 */
package dorletec.com.workmodule.life.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.life.bean.CircleData;
import dorletec.com.workmodule.life.contract.LifeCreateAndJoinContract;

import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

public class LifeJoinAndCreatePresenter extends RxPresenter<LifeCreateAndJoinContract.IView> implements LifeCreateAndJoinContract.IPresenter {


    @Override
    public void getMyCreateLifeList(int pageNum, int pageSize, String key) {
        WorkHttpUtils.getMyCreateLifeList(pageNum, pageSize, key).subscribe(new MySubscribe<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // A state other than 1 counts as a refused request. Like an empty payload, an
                // empty parsed list and a transport error, it reaches the view as Success(null),
                // so the view cannot tell a failure from an empty page.
                if (baseBean.getState() == 1) {
                    String data = baseBean.getData();
                    if (!TextUtils.isEmpty(data)) {
                        List<CircleData> circleList = GsonUtils.parseJsonArrayWithGson(data, CircleData.class);
                        if (circleList != null && circleList.size() > 0) {
                            mView.Success(circleList);
                        } else {
                            mView.Success(null);
                        }
                    } else {
                        mView.Success(null);
                    }
                } else {
                    mView.Success(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs first, and only then is the view told,
                // here with null.
                super.onError(e);
                mView.Success(null);
            }
        });
    }

    @Override
    public void getSocialLifeList(int pageNum, int pageSize, String key) {

        // Same flow as getMyCreateLifeList; only the endpoint differs.
        WorkHttpUtils.getSocialLifeList(pageNum, pageSize, key).subscribe(new MySubscribe<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.getState() == 1) {
                    String data = baseBean.getData();
                    if (!TextUtils.isEmpty(data)) {
                        List<CircleData> circles = GsonUtils.parseJsonArrayWithGson(data, CircleData.class);
                        // An empty array such as "[]" parses to a zero-size list and is reported
                        // as null rather than as an empty list.
                        if (circles != null && circles.size() > 0) {
                            mView.Success(circles);
                        } else {
                            mView.Success(null);
                        }
                    } else {
                        mView.Success(null);
                    }
                } else {
                    mView.Success(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.Success(null);
            }
        });
    }
}
