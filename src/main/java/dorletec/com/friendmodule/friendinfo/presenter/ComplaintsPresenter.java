/*
 * Fetches the complaint options and submits a complaint to the server, each request running on an
 * IO thread with its reply handled on the main thread. A reply counts as successful only when its
 * message contains 请求成功. In that case the options go to the view or the view is told the complaint
 * was sent. Otherwise these callbacks tell the view nothing.
 */
package dorletec.com.friendmodule.friendinfo.presenter;

import dorletec.com.friendmodule.friendinfo.bean.ComplaintsData;
import dorletec.com.friendmodule.friendinfo.contract.ComplaintsContacts;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplaintsPresenter extends RxPresenter<ComplaintsContacts.ComplaintView> implements ComplaintsContacts.Presenter {
    /**
     * 获取投诉列表
     */
    @Override
    public void getComplaintList(int type) {
        // The int argument is passed unchanged to complainList.
        FriendHttpUtils.complainList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<ComplaintsData>() {
                    @Override
                    public void onNext(ComplaintsData complaintsData) {
                        // A null reply is skipped before its message is read, and the data list is
                        // passed on without further checks.
                        if (complaintsData != null && complaintsData.getMessage().contains("请求成功")) {
                            mView.success(complaintsData.getData());
                        }
                    }
                });

    }

    /**
     * 投诉
     */
    @Override
    public void complaint(String userId, String targetUserId, int type, String content, String picIds) {
        // The picture ids travel as one string together with the text, the type and both user ids
        // in a single request.
        FriendHttpUtils.complain(userId, targetUserId, type, content, picIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        if (baseModule.getMessage().contains("请求成功")) {
                            mView.complaintSuccess();
                        }
                    }
                });
    }

}
