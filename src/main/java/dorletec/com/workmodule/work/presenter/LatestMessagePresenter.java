/*
 * Fetches one page of work messages for a module key and hands the list to the view, with null
 * standing for failure. A response missing its list arrives as an empty list through
 * WorkMessageResult.getData, while a null response or an error sends null, so the view can tell
 * failure from an empty page.
 */
package dorletec.com.workmodule.work.presenter;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.work.bean.response.WorkMessageResult;
import dorletec.com.workmodule.work.contract.LatestMessageContract;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

/**
 * @describe 获取最新工作消息的列表
 */

public class LatestMessagePresenter extends RxPresenter<LatestMessageContract.IView> implements LatestMessageContract.IPresenter {
    @Override
    public void getMessageList(String modKey, int pageIndex, int pageSize) {

      // state is not checked, so any non-null response is passed through.
      WorkHttpUtils.getWorkMessageList(modKey,pageIndex,pageSize).subscribe(new MySubscribe<WorkMessageResult>() {
          @Override
          public void onNext(WorkMessageResult messageResult) {
              if (messageResult!=null){
                  mView.onGetMyWorkPageData(messageResult.getData());
              }else {
                  mView.onGetMyWorkPageData(null);
              }
          }

          @Override
          public void onError(Throwable e) {
              super.onError(e);
              mView.onGetMyWorkPageData(null);
          }
      });
    }
}
