/*
 * Fetches an official account's detail over HTTP and passes it to the bound view. The view's
 * progress indicator is hidden after every response and every error.
 */
package dorletec.com.immodule.servermessage.presenter;

import dorletec.com.immodule.http.IMHttpUtils;
import dorletec.com.immodule.servermessage.bean.OfficialDetailBean;
import dorletec.com.immodule.servermessage.contract.OfficialAccountDetailContract;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

/**
 * Description：OfficialAccountDetailPresenter<br>
 */
public class OfficialAccountDetailPresenter extends RxPresenter<OfficialAccountDetailContract.IOfficialAccountDetailView> implements OfficialAccountDetailContract.IOfficialAccountDetailPresenter {
    public OfficialAccountDetailPresenter() {
    }

    @Override
    public void getOfficialAccountDetail(String officialId) {
        IMHttpUtils.getOfficialDetail(officialId).subscribe(new MySubscribe<OfficialDetailBean>() {
            @Override
            public void onNext(OfficialDetailBean officialDetailBean) {
                mView.hideProgress();
                // A response whose isSuccess is false only hides the progress indicator. The view
                // gets no onGetOfficialDetail call and no error in that case.
                if (officialDetailBean.isSuccess()){
                    mView.onGetOfficialDetail(officialDetailBean.getData());
                }

            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, then progress is hidden so the indicator does not
                // stay up after a failed request.
                super.onError(e);
                mView.hideProgress();
            }
        });
    }
}
