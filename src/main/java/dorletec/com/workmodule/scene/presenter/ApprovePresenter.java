/*
 * Drives an approval list screen with three separate requests: load the list, delete one entry and
 * save a new order. Each result goes back to the view through its own callbacks. Loads report
 * through success, deletes through delSuccess or delFail, and sorts through sortSuccess or
 * sortFail. The presenter adds no fields of its own, so each call depends only on its own
 * response.
 */
package dorletec.com.workmodule.scene.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.scene.bean.ApproveBean;
import dorletec.com.workmodule.scene.bean.ApproveData;
import dorletec.com.workmodule.scene.contract.ApproveContract;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;

public class ApprovePresenter extends RxPresenter<ApproveContract.IView> implements ApproveContract.IPresenter {


    @Override
    public void getApproveData() {

        WorkHttpUtils.getApproveList()
                .subscribe(new MySubscribe<ApproveBean>() {
                    @Override
                    public void onNext(ApproveBean module) {
                        if(module.getState()==1){
                            String data = module.getData();
                            if(!TextUtils.isEmpty(data)){
                                // The parsed list is passed on without a size check, so whatever
                                // the parser returns for a non-empty data string, including an
                                // empty list, reaches the view.
                                ArrayList<ApproveData> sceneData = GsonUtils.parseJsonArrayWithGson(data, ApproveData.class);
                                mView.success(sceneData);
                            }else{
                                mView.success(null);
                            }
                        }else{
                            mView.success(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On the error path the view is called only when mView is set.
                        if(mView!=null){
                            mView.success(null);
                        }
                    }
                });
    }

    @Override
    public void ApproveDel(String approveId) {
        WorkHttpUtils.approveListDel(approveId)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseBean) {
                        // State 1 means the delete succeeded. Any other state passes the server's
                        // message to delFail, so the text shown comes from the response.
                        if (baseBean.getState() == 1) {
                            mView.delSuccess();
                        } else {
                            mView.delFail(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mView!=null){
                            // A thrown error carries no server message, so a fixed network-error
                            // string is sent instead.
                            mView.delFail("网路异常");
                        }
                    }
                });
    }

    @Override
    public void sort(String ids) {
        WorkHttpUtils.approveListSort(ids)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseBean) {
                        if (baseBean.getState() == 1) {
                            mView.sortSuccess();
                        } else {
                            // This follows the same split as ApproveDel: state 1 calls
                            // sortSuccess, and any other state passes the server message to
                            // sortFail.
                            mView.sortFail(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mView!=null){
                            mView.sortFail("网络异常");
                        }
                    }
                });
    }


}
