/*
 * Sends the new-message switch to the server and reports the outcome to its view. The request is
 * one observable from PersonalHttpUtils. Its subscriber shows progress when it starts and hides it
 * on either a response or an error, so each started request clears the indicator once.
 */
package dorletec.com.personalinfomodule.mine.setting.presenter;

import dorletec.com.personalinfomodule.mine.setting.contract.NewMessageSettingContract;
import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

/**
 * @description 接受新消息通知的开关
 */
public class NewMessageSettingPresenter extends RxPresenter<NewMessageSettingContract.INewMessageSettingView> implements NewMessageSettingContract.INewMessageSettingPresenter {
    @Override
    public void setReceiveNewMessage(boolean receive) {
        // The flag goes through unchanged as the no-disturb value, so true is sent as disState "0"
        // and false as "1".
        PersonalHttpUtils.setMyAllSessionDisturb(receive)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showProgress();
                    }

                    @Override
                    public void onNext(BaseModule baseModule) {
                        mView.hideProgress();
                        // A response that arrives but is not successful still reaches the view as
                        // false, not as an error.
                        if (baseModule.isSuccess()) {
                            mView.onSettingResult(true);
                        } else {
                            mView.onSettingResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's handling runs before the view is updated.
                        super.onError(e);
                        mView.hideProgress();
                        mView.showError(e.getMessage());
                    }
                });
    }
}
