/*
 * MVP contract for the editable app list. The presenter loads entries, deletes one by id and saves
 * an order given as a string, and the view gets the list or a confirmation for each call.
 */
package dorletec.com.workmodule.app.contract;

import dorletec.com.workmodule.app.bean.CommonlyCircle;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface IAppContract {

    interface IView extends BaseContract.BaseView {
        void success(List<CommonlyCircle> commonlyCircles);

        void delSuccess();

        void sortSuccess();
    }

    interface IPresenter {
        void getAppData();

        void appDel(String id);

        void sort(String param);
    }

}
