/*
 * Fetches one application message's detail by id and passes it to the view through a single
 * callback. A null argument to that callback means "nothing usable". Unlike the other presenters,
 * it shows no progress and does not compose the request with the view lifecycle.
 */
package dorletec.com.workmodule.work.presenter;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.work.bean.response.WorkMessageAppDetailBean;
import dorletec.com.workmodule.work.contract.WorkMsgAppDetailContract;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class WorkMsgAppDetailPresenter extends RxPresenter<WorkMsgAppDetailContract.IView> implements
        WorkMsgAppDetailContract.IPresenter {

    @Override
    public void getWorkMessageAppDetail(String msgId) {
        WorkHttpUtils.getWorkMessageAppDetail(msgId)
                .subscribe(new MySubscribe<WorkMessageAppDetailBean>() {
                    @Override
                    public void onNext(WorkMessageAppDetailBean response) {
                        // A null response, a failed response and a successful response with null
                        // data all reduce to the same null callback.
                        if (response != null && response.isSuccess() && response.getData() != null){
                            mView.onGetAppDetail(response.getData());
                        }else {
                            mView.onGetAppDetail(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network errors also end in the null callback, so the view has one place
                        // to react to any failure.
                        mView.onGetAppDetail(null);
                    }
                });
    }
}
