/*
 * Two network calls for platforms. getAllPlatform passes the list for a parentId and type to
 * onGetPlatformList, or null on failure or error. saveMyPlatform sends a name, id and link and
 * reports either onAddResult(true) or an error message.
 */
package dorletec.com.workmodule.presenter;

import dorletec.com.workmodule.bean.scene.AllPlatformBean;
import dorletec.com.workmodule.contract.SubPlatformContract;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

/**
 * Presenter that lists platforms of a type under a parent, and saves a new platform.
 */
public class SubPlatformPresenter extends RxPresenter<SubPlatformContract.ISubPlatformView> implements SubPlatformContract.ISubPlatformPresenter {
    @Override
    public void getAllPlatform(String parentId, String type) {
        mView.showProgress();

        WorkHttpUtils.getAllPlatform(parentId, type).subscribe(new MySubscribe<AllPlatformBean>() {
            @Override
            public void onNext(AllPlatformBean allPlatformBean) {
                if (allPlatformBean.isSuccess()) {
                    // On success getData is passed to the view as it is.
                    mView.onGetPlatformList(allPlatformBean.getData());
                } else {
                    mView.onGetPlatformList(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onGetPlatformList(null);
            }
        });
    }

    @Override
    public void saveMyPlatform(String name, String id, String link) {
        mView.showProgress();
        WorkHttpUtils.saveMyPlatform(name, id, link).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                mView.hideProgress();
                if (baseModule.isSuccess()) {
                    mView.onAddResult(true);
                } else if (baseModule.getError() != null) {
                    mView.showError(baseModule.getError().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                // The throwable's own message is shown, and Throwable.getMessage can return null.
                mView.showError(e.getMessage());
            }
        });
    }
}
