/*
 * Creates, edits and deletes labels. Each request is built by FriendHttpUtils, and its result is
 * reported to EditLabelView on the main thread. Success is judged by searching the server's
 * message text for fixed phrases, not by a status field.
 */
package dorletec.com.friendmodule.presenter;

import dorletec.com.friendmodule.bean.LabelCreateBack;
import dorletec.com.friendmodule.contract.EditLabelContract;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 *   修改标签presenter
 */
public class EditLabelPresenter extends RxPresenter<EditLabelContract.EditLabelView> implements EditLabelContract.Presenter {

    @Override
    public void createLabel(final String name, String lableId, String memberIds, String option) {
        FriendHttpUtils.createLabel(name,lableId,memberIds,option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<LabelCreateBack>() {
                    @Override
                    public void onNext(LabelCreateBack back) {

                        // "请求成功" means success and hands the returned data to the view, while
                        // "已存在" is shown as a duplicate-name error. A message containing neither
                        // phrase causes no view callback at all.
                        if(back.getMessage().contains("请求成功")){
                            LabelCreateBack.DataBean dataBean = back.getData();
                            mView.createLabelSuccess(dataBean);
                        }else if(back.getMessage().contains("已存在")){
                            mView.showError("标签名称已存在");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this error path checks mView for null before showing the exception
                        // message.
                        super.onError(e);
                        if(mView != null){
                            mView.showError(e.getMessage());
                        }
                    }
                });

    }

    public void  delLabel(String lableId){
        // subscribeOn comes after observeOn here, but RxJava still starts the request on the IO
        // pool and delivers onNext on the main thread.
        FriendHttpUtils.delLabel(lableId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule module) {
                        // Any message without "请求成功" is reported through delLabelFail.
                        if(module.getMessage().contains("请求成功")){
                            mView.delLabelSuccess();
                        }else {
                            mView.delLabelFail();
                        }
                    }
                });
    }
}
