/*
 * Drives a scene list screen with three separate requests: load the list, delete one scene and
 * save a new order. It has the same structure as ApprovePresenter, using SceneData items and the
 * scene requests in place of the approval ones. It reports through success, delSuccess or delFail,
 * and sortSuccess or sortFail. No fields are kept between calls, so each result depends only on
 * its own response.
 */
package dorletec.com.workmodule.scene.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.bean.scene.MySceneBean;
import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.scene.bean.SceneData;
import dorletec.com.workmodule.scene.contract.SceneContract;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;

public class ScenePresenter extends RxPresenter<SceneContract.IView> implements SceneContract.IPresenter {



    @Override
    public void getSceneData() {
        WorkHttpUtils.getMySceneList()
                .subscribe(new MySubscribe<MySceneBean>() {
                    @Override
                    public void onNext(MySceneBean module) {
                        if(module.getState()==1){
                            String data = module.getData();
                            if(!TextUtils.isEmpty(data)){
                                // The parsed list goes to the view without a size check, so
                                // whatever the parser returns for the data string, including an
                                // empty list, is passed on.
                                ArrayList<SceneData> sceneData = GsonUtils.parseJsonArrayWithGson(data, SceneData.class);
                                mView.success(sceneData);
                            }else{
                                mView.success(null);
                            }
                        }else{
                            // A state other than 1 is reported the same way as empty data, as
                            // success(null).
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
    public void SceneDel(String sceneId) {
        WorkHttpUtils.getMySceneDel(sceneId)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseBean) {
                        if (baseBean.getState() == 1) {
                            mView.delSuccess();
                        } else {
                            // On a non-1 state the server's message goes to delFail, and only a
                            // thrown error uses the fixed string below.
                            mView.delFail(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mView!=null){
                            mView.delFail("网路异常");
                        }
                    }
                });
    }

    @Override
    public void sort(String ids) {
        // ids is sent unchanged as one string, and nothing here splits or checks it.
        WorkHttpUtils.getMySceneSort(ids)
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseBean) {
                        if (baseBean.getState() == 1) {
                            mView.sortSuccess();
                        } else {
                            mView.sortFail(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mView!=null){
                            // This is the same fixed network-error text that the delete path uses.
                            mView.sortFail("网路异常");
                        }
                    }
                });
    }


}
