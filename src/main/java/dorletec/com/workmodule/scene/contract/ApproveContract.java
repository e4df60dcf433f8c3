/*
 * Declares the MVP pair for an approval list: the presenter loads, deletes and reorders entries,
 * and the view receives either a success callback or a fail callback carrying a message.
 */
package dorletec.com.workmodule.scene.contract;

import dorletec.com.workmodule.scene.bean.ApproveData;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface ApproveContract {
    interface IView extends BaseContract.BaseView{

        void success(List<ApproveData> list);

        void delSuccess();

        void delFail(String msg);

        void sortSuccess();

        void sortFail(String msg);
    }

    interface IPresenter{
        void getApproveData();

        void ApproveDel(String id);

        void sort(String sort);
    }
}
