/*
 * Saves a group notice over HTTP, either editing an existing one by notice id or adding a new one.
 * Both outcomes are reported through the same onUpdateGroupNoticeSuccess callback, or through
 * showError with the server's message. Progress is shown before each request and hidden on the
 * reply or on error.
 */
package dorletec.com.immodule.group.presenter;

import dorletec.com.immodule.group.contract.IGroupNoticeContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class GroupNoticePresenter extends RxPresenter<IGroupNoticeContract.IView> implements IGroupNoticeContract.IPresenter{

    /**
     * Neither method is declared in IGroupNoticeContract.IPresenter, so callers need a
     * GroupNoticePresenter reference rather than the interface.
     */
    public void updateGroupNotice(String groupId, String noticeId,String content){
        mView.showProgress();
        IMHttpUtils.updateGroupNotic(groupId,noticeId,content).compose(mView.bind()).subscribe(new MySubscribe<BaseModule>(){
            @Override
            public void onNext(BaseModule module) {
                mView.hideProgress();
                if (module.isSuccess()){
                    mView.onUpdateGroupNoticeSuccess();
                }else{
                    mView.showError(module.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                mView.showError(e.getMessage());
            }
        });
    }

    /**
     * Differs from updateGroupNotice only in calling addGroupNotice without a notice id, so the
     * view cannot tell an add from an edit by the callback.
     */
    public void addGroupNotice(String groupId,String content){
        mView.showProgress();
        IMHttpUtils.addGroupNotice(groupId,content).compose(mView.bind()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule module) {
                mView.hideProgress();
                if (module.isSuccess()){
                    mView.onUpdateGroupNoticeSuccess();
                }else{
                    mView.showError(module.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                mView.showError(e.getMessage());
            }
        });

    }
}
