/*
 * Presenter for the friend circle list: it requests one user's posts through the circle HTTP
 * helper and, separately, changes the circle background. Both requests run on the IO scheduler and
 * report back on the Android main thread, turning empty responses, false success flags or errors
 * into the view's failure callbacks.
 */
package dorletec.com.friendcirclemodule.friendcircle.presenter;

import android.text.TextUtils;

import dorletec.com.friendcirclemodule.friendcircle.bean.ChangeRemarks;
import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircles;
import dorletec.com.friendcirclemodule.friendcircle.contact.FriendCircleListView;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendCircleListPresenter extends RxPresenter<FriendCircleListView.CircleListView> implements FriendCircleListView.Presenter {

    @Override
    public void getDynamicList(String userId, String aid, int pullMode) {
        Observable<SingleFriendCircles> noGroupDynamicList = CircleHttpUtils.lookFriendCircle(userId, aid, pullMode);
        // Subscribing on IO keeps the network call off the UI thread, and observing on the main
        // thread lets the view callbacks touch the UI.
        noGroupDynamicList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<SingleFriendCircles>() {
            @Override
            public void onNext(SingleFriendCircles singleFriendCircles) {
                // A null response or null data counts as failure, giving the same callback the
                // error path uses.
                if (singleFriendCircles != null && singleFriendCircles.getData() != null) {
                    mView.dynamicListSuccess(singleFriendCircles.getData());
                } else {
                    mView.onGetDynamicListFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.onGetDynamicListFail();
                }
            }

        });
    }

    public void alterBackground(String bg) {
        // An empty or null background string sends no request and triggers no callback at all.
        if (!TextUtils.isEmpty(bg)) {
            CircleHttpUtils.alterFriendCircleBackgound(bg).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<ChangeRemarks>() {
                @Override
                public void onNext(ChangeRemarks changeRemarks) {
                    // A successful change is silent; only a false success flag or an error reaches
                    // the view.
                    if (!changeRemarks.isSuccess()) {
                        mView.alterBackgroundFail();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (mView != null) {
                        mView.alterBackgroundFail();
                    }
                }
            });

        }


    }

}
