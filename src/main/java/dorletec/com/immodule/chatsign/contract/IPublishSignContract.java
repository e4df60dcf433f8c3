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
        void publish(String group_id, String title, String content, String start_time, String end_time,
                     String address, String longitude, String latitude);
    }
}
