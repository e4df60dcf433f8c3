/*
 * Loads paged scene lists from the create-list and join-list requests and parses each page into
 * SceneFoot items. Both methods send their results to the view through the same sceneSuccess
 * callback. They use identical steps and differ only in the request made, so the callback does not
 * say which list answered and the view must track which one it asked for. A non-1 state, an empty
 * result or an error each arrives as sceneSuccess(null).
 */
package dorletec.com.workmodule.scene.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.scene.bean.ApproveBean;
import dorletec.com.workmodule.scene.bean.SceneFoot;
import dorletec.com.workmodule.scene.contract.SceneCreateContract;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

public class SceneCreatePresenter extends RxPresenter<SceneCreateContract.IView> implements SceneCreateContract.IPresenter {

    @Override
    public void getCreateSceneData(int page, int pageSize, String title) {
        // The response is typed ApproveBean, the same wrapper the approval presenters use, and
        // only its state and data string are read.
        WorkHttpUtils.getMyCreateSceneList(page,pageSize,title)
                .subscribe(new MySubscribe<ApproveBean>(){
                    @Override
                    public void onNext(ApproveBean module) {
                        if(module.getState()==1){
                            String data = module.getData();
                            if(!TextUtils.isEmpty(data)){
                                List<SceneFoot> sceneData = GsonUtils.parseJsonArrayWithGson(data, SceneFoot.class);
                                // For example, a page with three items calls sceneSuccess with
                                // three SceneFoot objects, while a page that parses to zero items
                                // calls sceneSuccess(null), just as an error does.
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
                        super.onError(e);
                        // An error is reported as an empty page, so a paging view cannot tell a
                        // failed load from the last page.
                        mView.sceneSuccess(null);
                    }
                });
    }

    @Override
    public void getJoinSceneData(int page, int pageSize, String title) {
        // This follows the same flow as getCreateSceneData but uses the join-list request, and
        // page, pageSize and title pass through unchanged.
        WorkHttpUtils.getMyJoinSceneList(page,pageSize,title)
                .subscribe(new MySubscribe<ApproveBean>(){
                    @Override
                    public void onNext(ApproveBean module) {
                        if(module.getState()==1){
                            String data = module.getData();
                            if(!TextUtils.isEmpty(data)){
                                List<SceneFoot> sceneData = GsonUtils.parseJsonArrayWithGson(data, SceneFoot.class);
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
                        super.onError(e);
                        mView.sceneSuccess(null);
                    }
                });
    }
}
