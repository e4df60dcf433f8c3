package dorletec.com.immodule.expression.contract;

import dorletec.com.immodule.expression.bean.ExpressionGroupBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface ExpressionStoreContract {

    interface IExpressionStorePresenter{
        /**
         * Requests one page of store groups; status and page are sent as strings.
         */
        void getExpressionList(String status, String page);
    }

    interface IExpressionStoreView extends BaseContract.BaseView{
        /**
         * Delivers the groups of the requested page.
         */
        void onGetExpressionList(List<ExpressionGroupBean> groupBeans);
    }
}
