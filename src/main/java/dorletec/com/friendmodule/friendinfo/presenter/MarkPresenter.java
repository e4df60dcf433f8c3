/*
 * Loads the current user's label list for the label screen and assigns labels to a friend. With a
 * network connection, the list comes from the server, is stored in the local database under the
 * current user id and is then shown. Without a connection, the stored list is read back and shown
 * only if it has entries. setFriendLabels sends a friend's labels as one string and calls
 * setSuccess when the reply message contains 请求成功.
 */
package dorletec.com.friendmodule.friendinfo.presenter;

import dorletec.com.friendmodule.db.FriendDbUtils;
import dorletec.com.friendmodule.friendinfo.contract.MarkContract;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.NetworkUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarkPresenter extends RxPresenter<MarkContract.MarkView> implements MarkContract.Presenter {


    @Override
    public void getLabelList() {
        // Connectivity is checked once to choose the source; the stored list is read only on the
        // offline branch.
        if (NetworkUtils.isConnected(CoreLib.getContext())) {
            FriendHttpUtils.labelList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MySubscribe<Label>() {
                        @Override
                        public void onNext(Label label) {
                            // A null or unsuccessful reply leaves both the database and the view
                            // untouched.
                            if (label != null && label.isSuccess()) {
                                List<Label.DateBean> data = label.getData();
                                // The server list is stored and shown even when it is empty, so the
                                // stored labels follow the server.
                                if (data != null) {
                                    FriendDbUtils.saveFriendLable(data, CoreLib.getCurrentUserId());
                                    mView.getLabelList(data);
                                }
                            }
                        }
                    });
        } else {
            // Offline, a null or empty stored list is never passed to the view, whereas the online
            // path shows an empty server list.
            List<Label.DateBean> friendLabels = FriendDbUtils.getFriendLabels(CoreLib.getCurrentUserId());
            if (friendLabels != null && friendLabels.size() > 0) {
                mView.getLabelList(friendLabels);
            }
        }
    }

    public void setFriendLabels(String friendId, String labels) {
        FriendHttpUtils.setFriendLables(friendId, labels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        // Success is judged by the message text, the same test ComplaintsPresenter
                        // uses; any other reply gives the view no callback.
                        if (baseModule.getMessage().contains("请求成功")) {
                            mView.setSuccess();
                        }
                    }
                });
    }
}
