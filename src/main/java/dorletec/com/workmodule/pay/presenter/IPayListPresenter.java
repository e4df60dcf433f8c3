/*
 * Loads two paged lists of circle entries from two different WorkHttpUtils requests and passes
 * each result to the view's single Success callback. Both methods handle the response the same
 * way. A response with state 1 and non-empty data is parsed as a JSON array of CircleData. Every
 * other outcome, including a request error, reaches the view as Success(null). As a result, the
 * view sees either a non-empty list or null.
 */
package dorletec.com.workmodule.pay.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.pay.bean.CircleData;
import dorletec.com.workmodule.pay.contract.IPayListContract;

import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

/**
 * Holds no fields of its own. Each call starts a new request, and its result goes to the view held
 * by RxPresenter.
 */
public class IPayListPresenter extends RxPresenter<IPayListContract.IView> implements IPayListContract.IPresenter {
    @Override
    public void getCreateCircleData(int pageNum, int pageSize, String keyWord) {
        // pageNum, pageSize and keyWord are passed to the request as given. No range or null
        // checks happen here.
        WorkHttpUtils.getMyCreatePayList(pageNum,pageSize,keyWord)
                .subscribe(new MySubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only state 1 counts as success. Any other state goes straight to
                        // Success(null) without the data being read.
                        if (baseBean.getState() == 1) {
                            String data = baseBean.getData();
                            if (!TextUtils.isEmpty(data)) {
                                // The parser may return null or an empty list. Both become
                                // Success(null) below, so an empty page and a failure look the
                                // same to the view.
                                List<CircleData> dataList = GsonUtils.parseJsonArrayWithGson(data, CircleData.class);
                                if (dataList!=null && dataList.size()>0) {
                                    mView.Success(dataList);
                                }else {
                                    mView.Success(null);
                                }
                            }else {
                                mView.Success(null);
                            }
                        }else {
                            mView.Success(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handler runs, a failed request is reported exactly like
                        // an empty result.
                        mView.Success(null);
                    }
                });
    }

    @Override
    public void getJoinCircleData(int pageNum, int pageSize, String keyWord) {
        // Same flow as getCreateCircleData, using a different request. A change to the response
        // handling must be made in both methods to keep them consistent.
        WorkHttpUtils.getSocialPayList(pageNum,pageSize,keyWord)
                .subscribe(new MySubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getState() == 1) {
                            String data = baseBean.getData();
                            if (!TextUtils.isEmpty(data)) {
                                List<CircleData> dataList = GsonUtils.parseJsonArrayWithGson(data, CircleData.class);
                                if (dataList!=null && dataList.size()>0) {
                                    mView.Success(dataList);
                                }else {
                                    mView.Success(null);
                                }
                            }else {
                                mView.Success(null);
                            }
                        }else {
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
