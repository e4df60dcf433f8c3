/*
 * Pairs the label screen's view, which receives the label list and a setSuccess signal, with a
 * presenter that loads the labels.
 */
package dorletec.com.friendmodule.friendinfo.contract;

import com.zenvatra.corelib.db.Label;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface MarkContract {
    interface MarkView extends BaseContract.BaseView {
        void getLabelList(List<Label.DateBean> list);
        void setSuccess();
    }
    public interface Presenter {
        void getLabelList();
    }
}
