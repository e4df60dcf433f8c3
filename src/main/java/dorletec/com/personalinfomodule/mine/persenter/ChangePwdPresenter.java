/*
 * Sends the old and new passwords to the server and reports the outcome to the change-password
 * view. No scheduler is applied here, so callbacks run on whatever thread the observable from
 * PersonalHttpUtils.changePassword emits on.
 */
package dorletec.com.personalinfomodule.mine.persenter;

import android.text.TextUtils;

import dorletec.com.personalinfomodule.mine.contract.ChangePwdContract;
import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.Observable;

public class ChangePwdPresenter extends RxPresenter<ChangePwdContract.IChangePwdView> implements ChangePwdContract.IChangePwdPresenter {
    @Override
    public void changePwd(String oldPass, String newPass) {
        Observable<BaseModule> baseModuleObservable = PersonalHttpUtils.changePassword(oldPass, newPass);
        baseModuleObservable.subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                // A null module produces no callback at all.
                if (baseModule != null) {
                    if (baseModule.isSuccess()) {
                        mView.onChangeSuccess();
                    } else{
                        // A failed request shows the server's message when there is one, and
                        // otherwise a fixed network-error text.
                        if (!TextUtils.isEmpty(baseModule.getMessage())){
                            mView.onChangeFailed(baseModule.getMessage());
                        } else {
                            mView.onChangeFailed("网络异常，请重试");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    // After the base subscriber has handled a transport error, the view is shown
                    // the throwable's own message.
                    mView.onChangeFailed(e.getMessage());
                }
            }
        });
    }
}
