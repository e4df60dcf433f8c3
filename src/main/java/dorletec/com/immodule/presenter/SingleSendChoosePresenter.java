/*
 * Reads the combined group and one-to-one conversation list synchronously on the calling thread
 * and hands it straight to the view's nearChatSuccess callback.
 */
package dorletec.com.immodule.presenter;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.contract.SingleSendChooseContract;

import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

public class SingleSendChoosePresenter extends RxPresenter<SingleSendChooseContract.SendView>
        implements SingleSendChooseContract.Presenter {

    @Override
    public void getNearChat() {
        List<ConversationBean> listSingleGroup = CmeIM.getGroupAndSingleConversation();
        mView.nearChatSuccess(listSingleGroup);
    }
}
