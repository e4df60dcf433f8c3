/*
 * Defines one request for a work-message app detail by id, answered with its MyWorkMessageBean
 * through onGetAppDetail.
 */
package dorletec.com.workmodule.work.contract;

import dorletec.com.workmodule.work.bean.MyWorkMessageBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * @describe 工作中应用消息详情的Contract
 */

public interface WorkMsgAppDetailContract {
    interface IView extends BaseContract.BaseView {
        void onGetAppDetail(MyWorkMessageBean data);
    }

    interface IPresenter {
        void getWorkMessageAppDetail(String id);
    }
}
