/*
 * Pairs a view that receives a Label.DateBean list or a failure signal with a presenter whose
 * getList takes no arguments.
 */
package dorletec.com.friendmodule.contract;

import com.zenvatra.corelib.db.Label;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface LabelContract {

    interface LabelView extends BaseContract.BaseView {

        void fail();

        void getList(List<Label.DateBean> list);
    }


    interface LabelPresenter {

        void getList();
    }
}
