/*
 * Pairs a paged request for work messages, keyed by modKey, with one view callback;
 * LatestMessagePresenter passes null to it after an error or a null response.
 */
package dorletec.com.workmodule.work.contract;

import dorletec.com.workmodule.work.bean.MyWorkMessageBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

/**
 * @describe 工作最新消息
 */

public interface LatestMessageContract {
    interface IView extends BaseContract.BaseView{
        void onGetMyWorkPageData(List<MyWorkMessageBean> data);
    }
    interface IPresenter{
        void getMessageList(String modKey, int pageIndex, int pageSize);
    }
}
