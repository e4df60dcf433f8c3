/*
 * Submits a sign-in with location, visit, content and images, and on success hands the view a
 * ChatSignBean built from the submitted values. A failed reply passes the server's message to
 * fail, and a request error passes a fixed message. The error path checks mView for null before
 * using it.
 */
package dorletec.com.immodule.chatsign.presenter;

import dorletec.com.immodule.chatsign.bean.ChatSignBean;
import dorletec.com.immodule.chatsign.bean.PublishSignResultBean;
import dorletec.com.immodule.chatsign.contract.IPublishSignContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class PublishSignPresenter extends RxPresenter<IPublishSignContract.PublishSignView> implements IPublishSignContract.PublishSignPresenter{

    @Override
    public void publish(String groupId, String longitude, String latitude, String address,String interestPoint,
                        String visit, String content, String images) {
        IMHttpUtils.submitSignInfo(groupId,longitude,latitude,address,interestPoint,visit,content,images)
                .subscribe(new MySubscribe<PublishSignResultBean>() {
                    @Override
                    public void onNext(PublishSignResultBean publishSignResultBean) {
                        if (publishSignResultBean.isSuccess()){
                            // The bean comes from the submitted values, not the reply, and is
                            // stamped with the device clock when the reply arrives.
                            ChatSignBean chatSignBean = new ChatSignBean(System.currentTimeMillis(), interestPoint, address, content,
                                    images, "", longitude,latitude, visit);
                            // The server id is set only when the reply carries data; otherwise the
                            // bean keeps the id its constructor gives it.
                            if (publishSignResultBean.getData()!=null){
                                chatSignBean.setId(publishSignResultBean.getData().getId());
                            }
                            mView.publishSuccess(chatSignBean);
                        }else {
                            // The reply's message is passed to the view unchanged.
                            mView.fail(publishSignResultBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView!=null){
                            // The same fixed message is used for every exception type; the
                            // exception's own message is not shown.
                            mView.fail("网络异常");
                        }
                    }
                });
    }

}
