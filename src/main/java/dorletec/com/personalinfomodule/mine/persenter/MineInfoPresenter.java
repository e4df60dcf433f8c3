/*
 * Saves the profile from the personal-info screen. The six text fields of a PersonalInfoBean are
 * sent to the server through PersonalHttpUtils.updateUserInfo on the io scheduler, and the outcome
 * is reported to the view on the main thread. Unlike AreaPresenter's version, nothing is cached
 * locally on success.
 */
package dorletec.com.personalinfomodule.mine.persenter;

import android.text.TextUtils;

import dorletec.com.personalinfomodule.mine.contract.MineInfoContract;
import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineInfoPresenter extends RxPresenter<MineInfoContract.MineInfoView> implements MineInfoContract.IMineInfoPresenter {


    @Override
    public void saveUserInfo(final PersonalInfoBean personalInfoEntry) {
        // A null bean or null data sends no request and gives the view no callback.
        if (personalInfoEntry != null && personalInfoEntry.getData() != null) {

            PersonalHttpUtils.updateUserInfo(
                    TextUtils.isEmpty(personalInfoEntry.getData().getNickName()) ? "" : personalInfoEntry.getData().getNickName(),
                    TextUtils.isEmpty(personalInfoEntry.getData().getAvatar()) ? "" : personalInfoEntry.getData().getAvatar(),
                    TextUtils.isEmpty(personalInfoEntry.getData().getMobile()) ? "" : personalInfoEntry.getData().getMobile(),
                    TextUtils.isEmpty(personalInfoEntry.getData().getSex()) ? "" : personalInfoEntry.getData().getSex(),
                    TextUtils.isEmpty(personalInfoEntry.getData().getAddress()) ? "" : personalInfoEntry.getData().getAddress(),
                    TextUtils.isEmpty(personalInfoEntry.getData().getSignature()) ? "" : personalInfoEntry.getData().getSignature())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscribe<BaseModule>() {
                        @Override
                        public void onNext(BaseModule baseModule) {
                            // Success is read from isSuccess(). A rejected update and a transport
                            // error both end in onSaveUserInfoError, and the transport error
                            // reaches the view only while a view is attached.
                            if (baseModule.isSuccess()) {
                                mView.onSaveUserInfo();
                            } else {
                                mView.onSaveUserInfoError();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (mView != null) {
                                mView.onSaveUserInfoError();
                            }
                        }
                    });
        }
    }
}
