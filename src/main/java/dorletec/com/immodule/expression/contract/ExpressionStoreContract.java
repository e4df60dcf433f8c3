package dorletec.com.immodule.expression.contract;

import dorletec.com.immodule.expression.bean.ExpressionGroupBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface ExpressionStoreContract {

    interface IExpressionStorePresenter{
        /**
         * Requests the store groups; recommend and good are sent as strings.
         */
        void getExpressionList(String recommend, String good);
    }

    interface IExpressionStoreView extends BaseContract.BaseView{
        /**
         * Delivers the groups of the requested page.
         */
        void onGetExpressionList(List<ExpressionGroupBean> groupBeans);
    }
}
