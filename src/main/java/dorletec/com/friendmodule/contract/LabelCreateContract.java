package dorletec.com.friendmodule.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * Contract of creating a label with its members.
 */
public interface LabelCreateContract {

    interface LabelCreateView extends BaseContract.BaseView {
    }

    interface Presenter {
    }
}
