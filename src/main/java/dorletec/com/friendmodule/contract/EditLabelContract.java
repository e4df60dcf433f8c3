/*
 * Pairs a view that gets delete and create results for labels with a presenter that creates a
 * label from labelID, labelName, labelNum and fIDStr.
 */
package dorletec.com.friendmodule.contract;

import dorletec.com.friendmodule.bean.LabelCreateBack;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface EditLabelContract {

    interface EditLabelView extends BaseContract.BaseView {

        void delLabelSuccess();

        void delLabelFail();

        void createLabelSuccess(LabelCreateBack.DataBean data);
    }


    interface Presenter {

        void createLabel(String labelID, String labelName, String labelNum, String fIDStr);
    }
}
