/*
 * Saves the profile edited on the area screen. saveUserInfo sends the six profile fields of a
 * PersonalInfoBean to the server through PersonalHttpUtils.updateUserInfo, and on success it
 * caches the whole bean locally before telling the view. The request runs on io, and results come
 * back on the main thread.
 */
package dorletec.com.personalinfomodule.mine.persenter;

import android.text.TextUtils;

import dorletec.com.personalinfomodule.mine.contract.AreaContract;
import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaPresenter extends RxPresenter<AreaContract.AreaView> implements AreaContract.Presenter {

    //保存用户信息
    public void saveUserInfo(final PersonalInfoBean bean) {
        // A null bean or null data sends nothing and gives the view no callback.
        if (bean != null && bean.getData() != null) {

            PersonalHttpUtils.updateUserInfo(
                    TextUtils.isEmpty(bean.getData().getNickName()) ? "" : bean.getData().getNickName(),
                    TextUtils.isEmpty(bean.getData().getAvatar()) ? "" : bean.getData().getAvatar(),
                    TextUtils.isEmpty(bean.getData().getMobile()) ? "" : bean.getData().getMobile(),
                    TextUtils.isEmpty(bean.getData().getSex()) ? "" : bean.getData().getSex(),
                    TextUtils.isEmpty(bean.getData().getAddress()) ? "" : bean.getData().getAddress(),
                    TextUtils.isEmpty(bean.getData().getSignature()) ? "" : bean.getData().getSignature())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscribe<BaseModule>() {
                        @Override
                        public void onNext(BaseModule baseModule) {
                            if (baseModule.isSuccess()) {
                                // This method writes the copy under key "PersonalInfoBean" only
                                // after the server accepts the update, so a rejected or failed
                                // save leaves any earlier stored copy as it was. What is saved is
                                // the bean as passed in, not the normalized strings.
                                SharedPreferencesUtil.getInstance().saveJson("PersonalInfoBean", bean);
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
