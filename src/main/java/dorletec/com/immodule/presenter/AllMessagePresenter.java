/*
 * Loads every conversation type from the local chat database away from the main thread and gives
 * the list to the view, hiding its progress indicator first. Deleting a conversation removes it
 * and its messages through the conversation manager, then reruns the same load so the view gets a
 * fresh full list.
 */
package dorletec.com.immodule.presenter;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.contract.AllMessageContract;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p>Title: AllMessagePresenter</p>
 * <p>Description: 所有消息界面
 *
 */

public class AllMessagePresenter extends RxPresenter<AllMessageContract.IAllMessageView> implements AllMessageContract
        .IAllMessagePresenter {

    @Override
    public void getAllMessageList() {

        // The empty string only seeds the chain. observeOn(io) placed before map makes the
        // database query run on an IO thread, and the result is switched to the main thread before
        // the view is touched.
        Observable.just("").observeOn(Schedulers.io())
                .map(new Func1<String, List<ConversationBean>>() {
                    @Override
                    public List<ConversationBean> call(String s) {
                        return CmeIM.chatDbManager.getAllTypeConversation();
                    }
                })
                .compose(mView.bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<ConversationBean>>() {
                    @Override
                    public void onNext(List<ConversationBean> listConversionBean) {
                        mView.hideProgress();
                        mView.onGetAllMessageList(listConversionBean);
                    }


                });

    }

    /**
     * The list is reloaded rather than edited in place, so the view only changes after the
     * asynchronous query completes.
     */
    public void deleteConversation(String targetId) {
        CmeIM.getInstance().getConversationManager().deleteConversationAndMessage(targetId);
        getAllMessageList();
    }

}
