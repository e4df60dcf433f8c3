/*
 * Loads the user's collected expression packs from the server and deletes a pack both remotely and
 * locally, reporting each result to the view. Both requests are bound to the view's lifecycle
 * through bind(). The local files and database rows are removed only after the server confirms the
 * delete.
 */
package dorletec.com.immodule.expression.presenter;

import dorletec.com.immodule.expression.bean.ExpressionMarketBean;
import dorletec.com.immodule.expression.contract.ExpressionManagerContract;
import dorletec.com.immodule.expression.utils.EmojiDbUtils;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import emoji.LQREmotionKit;

import java.io.File;

public class ExpressionManagerPresenter extends RxPresenter<ExpressionManagerContract.IExpressionManagerView> implements ExpressionManagerContract.IExpressionManagerPresenter {
    @Override
    public void getMyExpressionCollection() {
        mView.showProgress();
        IMHttpUtils.getMyEmotionCollect().compose(mView.<ExpressionMarketBean>bind())
            .subscribe(new MySubscribe<ExpressionMarketBean>() {
                @Override
                public void onNext(ExpressionMarketBean expressionMarketBean) {
                    mView.hideProgress();
                    // A null or unsuccessful response only hides the progress; the view receives
                    // no list and no error callback.
                    if (expressionMarketBean==null||!expressionMarketBean.isSuccess()){
                        return;
                    }
                    mView.onGetMyCollectionExpression(expressionMarketBean.getData());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.hideProgress();
                }
            });
    }

    @Override
    public void emotionDel(final int position, final String emotionId) {
        IMHttpUtils.emotionDel(emotionId).compose(mView.<BaseModule>bind())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        if (baseModule==null||!baseModule.isSuccess()){
                            mView.onDeleteResult(false,position);
                            return;
                        }
                        // Local removal runs only after the server call succeeds, so a failed
                        // request leaves the pack installed and the view gets false.
                        deleteLocalExpressionFile(emotionId);
                        mView.onDeleteResult(true,position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onDeleteResult(false,position);
                    }
                });
    }

    /**
     * Removes the installed pack for parentId: the <stickerPath>/<parentId> folder, its
     * <parentId>.png cover, and every database row whose pid or eid equals parentId, so the group
     * row and its child rows go together. The database delete is asynchronous and may finish after
     * this method returns.
     */
    public void deleteLocalExpressionFile(String parentId){
        File file=new File(LQREmotionKit.getStickerPath(),parentId);
        File coverFile=new File(LQREmotionKit.getStickerPath(),parentId+".png");
        FileUtils.deleteDir(file);
        FileUtils.deleteFile(coverFile);
        EmojiDbUtils.delExpression(parentId);
    }
}
