/*
 * Requests one page of approval items filtered by title and hands the parsed ApproveData list to
 * the view through sceneSuccess. Every outcome that is not a non-empty list, such as a non-1
 * state, an empty data string, a parse with no elements or a request error, reaches the view as
 * sceneSuccess(null), so the view must treat null as an empty page.
 */
package dorletec.com.workmodule.scene.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.scene.bean.ApproveBean;
import dorletec.com.workmodule.scene.bean.ApproveData;
import dorletec.com.workmodule.scene.contract.ApproveCreateContract;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

public class ApproveCreatePresenter extends RxPresenter<ApproveCreateContract.IView> implements ApproveCreateContract.IPresenter {



    @Override
    public void getSceneData(int page, int pageSize, String title) {

        // page, pageSize and title are passed through unchanged, and the paging is worked out by
        // WorkHttpUtils and the server.
        WorkHttpUtils.getApproveListFoot(page,pageSize,title)
                .subscribe(new MySubscribe<ApproveBean>(){
                    @Override
                    public void onNext(ApproveBean module) {
                        if(module.getState()==1){
                            String data = module.getData();
                            if(!TextUtils.isEmpty(data)){
                                List<ApproveData> sceneData = GsonUtils.parseJsonArrayWithGson(data, ApproveData.class);
                                // A null or zero-size parse result becomes null, so the view never
                                // sees an empty list.
                                if(sceneData!=null && sceneData.size()>0){
                                    mView.sceneSuccess(sceneData);
                                }else{
                                    mView.sceneSuccess(null);
                                }
                            }else{
                                mView.sceneSuccess(null);
                            }

                        }else{
                            mView.sceneSuccess(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so MySubscribe's own error handling still
                        // happens before the view is told the page is empty.
                        super.onError(e);
                        mView.sceneSuccess(null);
                    }
                });

    }
}
