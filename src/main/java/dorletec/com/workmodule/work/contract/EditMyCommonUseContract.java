/*
 * Defines both sides of the common-use editing screen. getCommonUsePageData is answered through
 * the two list callbacks, and backupCommonlyUsed through onSaveSuccess or an error message.
 */
package dorletec.com.workmodule.work.contract;

import com.zenvatra.corelib.db.ItemBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

/**
 * @describe 编辑常用功能的Contract
 */

public interface EditMyCommonUseContract {
    interface IView extends BaseContract.BaseView {
        void onGetMyCommonItemList(List<ItemBean> serverList);

        void onGetAllWorkItemList(List<ItemBean> localList);

        void onSaveSuccess();
    }

    interface IPresenter {
        void getCommonUsePageData();

        void backupCommonlyUsed(List<ItemBean> commonItemList);
    }
}
