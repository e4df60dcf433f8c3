/*
 * Links phone contacts with this app's users. getSystemContacts asks for the READ_CONTACTS
 * permission and, once it is granted, reads the device's contacts for the view. getContacts sends
 * a code to the server and returns the matching users. inviteFriend sends an invite and reports
 * the result for one row by its position. Every result goes back through PhoneView callbacks.
 */
package dorletec.com.friendmodule.presenter;

import android.app.Activity;
import android.text.TextUtils;

import dorletec.com.friendmodule.bean.PhoneData;
import dorletec.com.friendmodule.bean.PhoneInfo;
import dorletec.com.friendmodule.contract.PhoneContract;
import dorletec.com.friendmodule.http.FriendHttpUtils;
import dorletec.com.friendmodule.utils.ContractUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneContractPresenter extends RxPresenter<PhoneContract.PhoneView> implements PhoneContract.PhonePersenter {

    /**
     * Holds the permission request so that its own onNext can unsubscribe once the permission is
     * denied.
     */
    public Subscription subscription;

    @Override
    public void getContacts(String code) {
        FriendHttpUtils.searchFriendListForMobiles(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscribe<PhoneData>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(null!=mView){
                            mView.fail();
                        }

                    }

                    @Override
                    public void onNext(PhoneData phoneInfo) {
                        if (phoneInfo != null) {
                            // Success is judged by the message text containing "请求成功" (request
                            // succeeded), not by a status flag.
                            if (phoneInfo.getMessage().contains("请求成功")) {
                                List<PhoneData.DataBean> phoneInfos = phoneInfo.getData();
                                mView.contactsSuccess(phoneInfos);
                            } else {
                                mView.fail();
                            }
                        } else {
                            mView.fail();
                        }
                    }
                });
    }

    /**
     * Results are observed on the main thread, so the contact query in onNext runs on the main
     * thread.
     */
    public void getSystemContacts(final Activity activity) {
        subscription = new RxPermissions(activity).request("android.permission.READ_CONTACTS")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscribe<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            List<PhoneInfo> phoneInfo = ContractUtils.getPhoneNumberFromMobile(activity);
                            mView.systemContactsSuccess(phoneInfo);
                        } else {
                            // On denial the request is ended and only logged; the view gets no
                            // callback.
                            subscription.unsubscribe();
                            LogUtils.i("onNext  false");
                        }

                    }
                });
    }

    /**
     * Progress is shown before the request and hidden in both onNext and onError. No schedulers
     * are set here, so threading comes from inviteFriend and bind().
     */
    public void inviteFriend(final int pos, String friendCode) {
        mView.showProgress();
        FriendHttpUtils.inviteFriend(friendCode)
                .compose(mView.bind())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        mView.hideProgress();
                        // A null response hides progress but reports no invite result.
                        if (baseModule != null) {
                            if (baseModule.isSuccess()) {
                                mView.onInviteResult(pos, true);
                            } else {
                                mView.onInviteResult(pos, false);
                            }

                            // Any non-null response shows the server message, success or not. When
                            // the server sends none, the fallback text is shown only after a
                            // failed invite.
                            if (!TextUtils.isEmpty(baseModule.getMessage())) {
                                mView.showError(baseModule.getMessage());
                            } else if (!baseModule.isSuccess()) {
                                mView.showError("邀请失败，请重试");
                            }


                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request shows the exception message and marks the row at pos as
                        // not invited.
                        mView.hideProgress();
                        mView.showError(e.getMessage());
                        mView.onInviteResult(pos, false);
                    }
                });
    }
}
