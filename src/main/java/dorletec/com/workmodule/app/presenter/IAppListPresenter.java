/*
 * Loads the user's created and joined app lists page by page and hands them to the view. Both
 * methods send page, size and the name filter through WorkHttpUtils. In onNext they accept the
 * response only when state is 1 and data is non-empty, then parse the JSON array into CircleData
 * and pass it to view.Success. Every other outcome (another state, empty data, a null or empty
 * parsed list, or an error) calls view.Success(null), so the view has one callback and treats null
 * as nothing to show.
 */
package dorletec.com.workmodule.app.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.app.bean.CircleData;
import dorletec.com.workmodule.app.contract.IAppListContract;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

/**
 * 我的应用创建和加入的列表
 */

public class IAppListPresenter extends RxPresenter<IAppListContract.IView> implements IAppListContract.IPresenter {
    /**
     * 获取创建应用列表数据
     * @param page
     * @param size
     * @param mame
     */
    @Override
    public void getCreateCircleData(int page, int size,String mame) {

        // Unlike the calls in IAppPresenter, this chain is not composed with view.bind() and shows
        // no progress indicator.
        WorkHttpUtils.getMyCreateAppList(page, size, mame)
                .subscribe(new MySubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean s) {
                        if (s.getState()==1){
                            String data = s.getData();
                            if (!TextUtils.isEmpty(data)){
                                List<CircleData> circleDataList = GsonUtils.parseJsonArrayWithGson(data,CircleData.class);
                                // A parsed list with zero items is reported as null, the same as a
                                // failed response, so the view cannot tell "no apps" from "request
                                // failed".
                                if (circleDataList!=null&&circleDataList.size()>0){
                                    view.Success(circleDataList);
                                }else {
                                    view.Success(null);
                                }
                            }else {
                                view.Success(null);
                            }
                        }else {
                            view.Success(null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first; null then puts the view
                        // in its empty state.
                        super.onError(e);
                        view.Success(null);
                    }
                });

    }

    /**
     * 获取加入的应用列表数据
     * @param page
     * @param size
     * @param mame
     */
    @Override
    public void getJoinCircleData(int page, int size, String mame) {

        // The joined list uses the same response handling as getCreateCircleData; only the request
        // differs.
        WorkHttpUtils.getSocialAppList(page, size, mame)
                .subscribe(new MySubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean s) {
                        if (s.getState()==1){
                            String data = s.getData();
                            if (!TextUtils.isEmpty(data)){
                                List<CircleData> circleDataList = GsonUtils.parseJsonArrayWithGson(data,CircleData.class);
                                if (circleDataList!=null&&circleDataList.size()>0){
                                    view.Success(circleDataList);
                                }else {
                                    view.Success(null);
                                }
                            }else {
                                view.Success(null);
                            }
                        }else {
                            view.Success(null);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.Success(null);
                    }
                });



    }
}
