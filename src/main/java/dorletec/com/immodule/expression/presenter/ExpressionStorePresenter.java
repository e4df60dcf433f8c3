/*
 * Fetches the expression market list filtered by the recommend and good arguments and passes its
 * data to the view, with a progress indicator shown while the request runs.
 */
package dorletec.com.immodule.expression.presenter;

import dorletec.com.immodule.expression.bean.ExpressionMarketBean;
import dorletec.com.immodule.expression.contract.ExpressionStoreContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class ExpressionStorePresenter extends RxPresenter<ExpressionStoreContract.IExpressionStoreView> implements ExpressionStoreContract.IExpressionStorePresenter {

    @Override
    public void getExpressionList(String recommend, String good) {
        mView.showProgress();
        IMHttpUtils.getEmotionMarket(recommend,good).subscribe(new MySubscribe<ExpressionMarketBean>() {
            @Override
            public void onNext(ExpressionMarketBean expressionMarketBean) {
                mView.hideProgress();
                // Progress is hidden in both onNext and onError; a null or unsuccessful body ends
                // here without notifying the view, so the list stays as it was.
                if (expressionMarketBean==null||!expressionMarketBean.isSuccess()){
                    return;
                }
                mView.onGetExpressionList(expressionMarketBean.getData());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
            }
        });
    }
}
