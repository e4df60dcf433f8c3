/*
 * Pairs a presenter call that downloads a file for a list position with view callbacks that report
 * its progress and its final success with a message.
 */
package dorletec.com.immodule.expression.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface DownloadExpressionContract {

    interface IDownloadExpressionPresenter{
        void downloadExpression(int position, String url, String fileName);
    }

    interface IDownloadExpressionView extends BaseContract.BaseView{
        void onDownloadProgress(int position, int progress);
        void onDownloadExpressionResult(int position, boolean success, String tips);
    }
}
