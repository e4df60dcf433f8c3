/*
 * Declares the MVP contract for the list of commonly used circles. The presenter loads the list,
 * deletes an entry by id and saves an order given as one string of ids, and the view receives the
 * list or a success or failure callback with a message for delete and sort.
 */
package dorletec.com.workmodule.life.contract;

import dorletec.com.workmodule.life.bean.CommonlyCircle;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface LifeContract {
    interface IView extends BaseContract.BaseView {
        void success(List<CommonlyCircle> commonlyCircles);
        void delSuccess();
        void delFail(String msg);
        void sortSuccess();
        void sortFail(String msg);
    }

    interface IPresenter {
        void getMyCommonlyLifeList();
        void lifeCommonlyDel(String id);
        void sort(String ids);
    }
}
