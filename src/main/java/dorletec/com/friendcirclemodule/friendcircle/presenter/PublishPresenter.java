/*
 * Presenter for publishing a post: it sends the text, images, location, city, topic and groups
 * through the circle HTTP helper on the IO scheduler and reports the outcome on the main thread.
 */
package dorletec.com.friendcirclemodule.friendcircle.presenter;

import dorletec.com.friendcirclemodule.friendcircle.contact.PublishContact;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishPresenter extends RxPresenter<PublishContact.PublishView> implements PublishContact.Persenter {
    @Override
    public void publish(String cotent, String images, String latitude, String longtude, String currentAddress,String city,  String topId, String selectGroupsStr) {
        Observable<BaseModule> baseModuleObservable = CircleHttpUtils.createFriendCircle(cotent, images,latitude,longtude,currentAddress, city,topId,selectGroupsStr);
        baseModuleObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                // Progress is hidden first in both onNext and onError, so the screen leaves its
                // loading state whatever the outcome.
                mView.hideProgress();
                // A null response shows the same fixed retry message as a thrown error.
                if(baseModule==null){
                    mView.showError("网络异常，请重试");

                }else{
                    // A false success flag shows the server's own message instead of calling
                    // publishSuccess.
                    if(baseModule.isSuccess()){
                        mView.publishSuccess();
                    }else{
                        mView.showError(baseModule.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                mView.showError("网络异常，请重试");
            }
        });
    }
}
