/*
 * Defines the presenter calls for loading, reordering and deleting circles, and the view callbacks
 * that report each outcome, with paired success and failure methods for delete and sort.
 */
package dorletec.com.workmodule.circle.contract;

import dorletec.com.workmodule.circle.bean.CommonlyCircle;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface CircleContract {

    interface IPresenter{
        void getCircleData();
        void sort(String sortJson);
        void CircleDel(final String circleIds);
    }

    interface IView extends BaseContract.BaseView{
        void success(List<CommonlyCircle> list);
        void delSuccess();
        void delFail(String msg);
        void sortSuccess();
        void sortFail(String msg);
    }
}
