/*
 * Loads the paged scene list and adds a scene built from three ids. The list load hides progress
 * and then reports either the data or null. Adding a scene reports a boolean through
 * onAddSceneResult, which is false on a failed response or a request error. The two calls share no
 * state, so their results can arrive in any order.
 */
package dorletec.com.workmodule.presenter;

import dorletec.com.workmodule.bean.AllSceneBean;
import dorletec.com.workmodule.bean.scene.AddSceneResult;
import dorletec.com.workmodule.contract.AllSceneContract;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class AllScenePresenter extends RxPresenter<AllSceneContract.IAllSceneView> implements AllSceneContract.IAllScenePresenter {

    @Override
    public void getAllSceneList(int pageNum) {
        // pageNum is forwarded without checks.
        WorkHttpUtils.getAllSceneList(pageNum)
                .subscribe(new MySubscribe<AllSceneBean>() {
                    @Override
                    public void onNext(AllSceneBean allSceneBean) {
                        // hideProgress runs before the result callback in both onNext and onError,
                        // so progress is always dismissed before the view receives the list or
                        // null.
                        mView.hideProgress();
                        if (allSceneBean.isSuccess()) {
                            mView.onGetAllScene(allSceneBean.getData());
                        }else {
                            mView.onGetAllScene(null);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        mView.hideProgress();
                        mView.onGetAllScene(null);
                    }
                });
    }

    @Override
    public void addScene(String flowId, String pfId, String zpfId) {
        // flowId, pfId and zpfId are forwarded in this order without checks. A null id goes to the
        // request as it is.
        WorkHttpUtils.addScene(flowId, pfId, zpfId)
                .subscribe(new MySubscribe<AddSceneResult>() {
                    @Override
                    public void onNext(AddSceneResult addSceneResult) {
                        // Only isSuccess is passed on. Any other content of AddSceneResult is not
                        // given to the view.
                        mView.onAddSceneResult(addSceneResult.isSuccess());
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        mView.onAddSceneResult(false);
                    }
                });
    }
}
