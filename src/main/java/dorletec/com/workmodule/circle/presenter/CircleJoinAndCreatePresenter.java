/*
 * Loads the circles the current user created or joined through WorkHttpUtils and hands the parsed
 * list to the view's Success. Both methods share one shape. Only state 1 with a non-empty data
 * string that parses to a non-empty list reaches Success with data; every other outcome, including
 * a request error, calls Success(null).
 */
package dorletec.com.workmodule.circle.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.circle.bean.CircleData;
import dorletec.com.workmodule.circle.contract.CircleCreateAndJoinContract;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

public class CircleJoinAndCreatePresenter extends RxPresenter<CircleCreateAndJoinContract.IView> implements CircleCreateAndJoinContract.IPresenter {

    /**
     * pageNum, pageSize and searchContent are forwarded unchanged; the fragment sends 1 and 1000.
     */
    @Override
    public void getCreateCircleData(int pageNum, int pageSize, String searchContent) {
        WorkHttpUtils.getMyCreateCircleList(pageNum, pageSize, searchContent).subscribe(new MySubscribe<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // State 1 marks success. For example, state 1 with data "[]" parses to an empty
                // list and ends in Success(null), which the fragment shows as its empty view.
                if (baseBean.getState() == 1) {
                    String data = baseBean.getData();
                    if (!TextUtils.isEmpty(data)) {
                        List<CircleData> circleDataList = GsonUtils.parseJsonArrayWithGson(data, CircleData.class);
                        if (circleDataList != null && circleDataList.size() > 0) {
                            mView.Success(circleDataList);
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
                // Lets MySubscribe run its own error handling first, then reports an empty result
                // to the view through Success(null).
                super.onError(e);
                mView.Success(null);
            }
        });
    }

    /**
     * Same flow as getCreateCircleData, against the joined-circles request.
     */
    @Override
    public void getJoinCircleData(int pageNum, int pageSize, String searchContent) {
        WorkHttpUtils.getMyJoinCircleList(pageNum, pageSize, searchContent).subscribe(new MySubscribe<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.getState() == 1) {
                    String data = baseBean.getData();
                    if (!TextUtils.isEmpty(data)) {
                        List<CircleData> circleDataList = GsonUtils.parseJsonArrayWithGson(data, CircleData.class);
                        if (circleDataList != null && circleDataList.size() > 0) {
                            mView.Success(circleDataList);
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
