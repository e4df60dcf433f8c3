/*
 * Pairs presenter calls that fetch the collected emoticon groups and delete one by id with view
 * callbacks that return that list and each deletion's result and position.
 */
package dorletec.com.immodule.expression.contract;

import dorletec.com.immodule.expression.bean.ExpressionGroupBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface ExpressionManagerContract {

    interface IExpressionManagerPresenter{
        void getMyExpressionCollection();
        void emotionDel(int position, String id);
    }

    interface IExpressionManagerView extends BaseContract.BaseView{
        void onGetMyCollectionExpression(List<ExpressionGroupBean> list);
        void onDeleteResult(boolean success, int position);
    }
}
