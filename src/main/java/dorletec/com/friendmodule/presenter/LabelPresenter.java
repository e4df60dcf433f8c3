/*
 * Loads the current user's friend labels for the view. When the device is online it fetches them
 * over the network on an io thread, saves them locally under the user id and hands them to the
 * view on the main thread. When offline it reads that saved list instead. Both paths call fail()
 * when the list is missing or empty.
 */
package dorletec.com.friendmodule.presenter;

import dorletec.com.friendmodule.contract.LabelContract;
import dorletec.com.friendmodule.db.FriendDbUtils;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.NetworkUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: LabelPresenter
 */
public class LabelPresenter extends RxPresenter<LabelContract.LabelView> implements LabelContract.LabelPresenter {
    @Override
    public void getList() {
        // Connectivity is checked once per call; a request that fails after this check ends in
        // onError rather than falling back to the saved list.
        if (NetworkUtils.isConnected(CoreLib.getContext())) {
            FriendHttpUtils.labelList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MySubscribe<Label>() {

                        @Override
                        public void onNext(Label label) {
                            // A null or unsuccessful response is reported to the view as a failure.
                            if (label != null && label.isSuccess()) {
                                List<Label.DateBean> data = label.getData();
                                // Saved under the current user id (an empty list too) before
                                // display, so the offline branch can read the same list back later.
                                FriendDbUtils.saveFriendLable(data, CoreLib.getCurrentUserId());
                                if (data != null && data.size() > 0) {
                                    mView.getList(data);
                                } else {
                                    mView.fail();
                                }
                            } else {
                                mView.fail();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The view may be gone by the time the error arrives, so it is checked
                            // before fail() is called.
                            if(null!=mView){
                                mView.fail();
                            }

                        }
                    });
        } else {
            // Reads back what onNext saved for the same user id; if the user was never online
            // here, nothing is saved and fail() is reported.
            List<Label.DateBean> labelData = FriendDbUtils.getFriendLabels(CoreLib.getCurrentUserId());
            if (labelData == null || labelData.size() <= 0) {
                mView.fail();
            } else {
                mView.getList(labelData);
            }

        }
    }
}
