/*
 * Links a presenter that sends a new sign-in, with every field passed as a string, to a view. The
 * view is told of success with a ChatSignBean, or of failure with a message.
 */
package dorletec.com.immodule.chatsign.contract;

import dorletec.com.immodule.chatsign.bean.ChatSignBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * Publishing a sign-in.
 */
public interface IPublishSignContract {

    interface PublishSignView extends BaseContract.BaseView {
        void publishSuccess(ChatSignBean chatSignBean);

        void fail(String msg);
    }

    interface PublishSignPresenter {
        void publish(String groupId, String longitude, String latitude, String address, String interestPoint,
                     String visit, String content, String images);
    }
}
