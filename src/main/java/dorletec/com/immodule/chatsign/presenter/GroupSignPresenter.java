/*
 * Fetches the current user's sign count for a group and reports it to the view. The request is
 * tied to the view with mView.bind(). Only onNext is overridden, so request errors go to
 * MySubscribe's own handling and the view gets no count.
 */
package dorletec.com.immodule.chatsign.presenter;

import dorletec.com.immodule.chatsign.bean.SignCountBean;
import dorletec.com.immodule.chatsign.contract.IGroupSignContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class GroupSignPresenter extends RxPresenter<IGroupSignContract.IView> implements IGroupSignContract.IPresenter {
    @Override
    public void getMyGroupSignInfo(String groupId) {
        IMHttpUtils.getMySignDetails(groupId)
                .compose(mView.bind())
                .subscribe(new MySubscribe<SignCountBean>() {
                    @Override
                    public void onNext(SignCountBean signCountBean) {
                        // All three fallbacks report 0, so the view cannot tell a zero count from
                        // a failed or empty reply.
                        if (signCountBean!=null && signCountBean.isSuccess()){
                            SignCountBean.SignCount data = signCountBean.getData();
                            if (data!=null){
                                mView.onGetSignCount(data.getSignSum());
                            }else {
                                mView.onGetSignCount(0);
                            }
                        }else {
                            mView.onGetSignCount(0);
                        }
                    }
                });
    }
}
