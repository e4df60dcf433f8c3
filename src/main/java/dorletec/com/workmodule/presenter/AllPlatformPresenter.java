/*
 * Fetches platform data for a given key and reports it through onGetPlatformData. It passes the
 * response data when isSuccess is true, and null when the response fails or the request errors.
 */
package dorletec.com.workmodule.presenter;

import dorletec.com.workmodule.bean.scene.AllPlatformBean;
import dorletec.com.workmodule.contract.AllPlatformContract;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class AllPlatformPresenter extends RxPresenter<AllPlatformContract.IAllPlatformView> implements AllPlatformContract.IAllPlatformPresenter {
    //获取数据
    @Override
    public void getPlatformData(String keyUrl) {
        mView.showProgress();
        // The first argument is always an empty string, so only keyUrl changes between calls.
        WorkHttpUtils.getAllPlatform("", keyUrl)
                .subscribe(new MySubscribe<AllPlatformBean>() {
                    @Override
                    public void onNext(AllPlatformBean allPlatformBean) {
                        if (allPlatformBean.isSuccess()) {
                            mView.onGetPlatformData(allPlatformBean.getData());
                        }else {
                            mView.onGetPlatformData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handler runs, a request error reaches the view as null,
                        // just like a failed response.
                        mView.onGetPlatformData(null);
                    }
                });
    }
}
