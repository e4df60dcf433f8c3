/*
 * Fetches circle lists for a scene, an approval flow or an app and parses each payload into
 * CircleBean lists. It reports them through the single onGetCircleList callback with a source tag.
 * All three methods take the same path: a state check, a non-empty data check, the parse, then a
 * size check that turns an empty result into null. None of them overrides onError, so a failed
 * request runs only MySubscribe's own error handling and the view gets no callback at all.
 */
package dorletec.com.workmodule.scene.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.scene.bean.CircleBean;
import dorletec.com.workmodule.scene.bean.CircleFoot;
import dorletec.com.workmodule.scene.contract.CircleListContract;

import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

/**
 * Loads circle lists from three sources into one view callback. The second argument of onGetCircleList
 * tells the view which source answered: "1" for scene circles, "0" for approval flow circles, "3"
 * for conversations of an app.
 */
public class CircleListPresenter extends RxPresenter<CircleListContract.IView> implements CircleListContract.IPresenter {


    @Override
    public void getSceneCircle(String sceneId, String where) {

        // sceneId and where are forwarded to the request unchanged, and where is not read here.
        WorkHttpUtils.getSceneCircle(sceneId,where)
                .subscribe(new MySubscribe<CircleFoot>() {
                    @Override
                    public void onNext(CircleFoot module) {
                        int state = module.getState();
                        // Only state 1 leads to an onGetCircleList call from this request.
                        if(state==1){
                            String data = module.getData();
                            if(!TextUtils.isEmpty(data)){
                                List<CircleBean> circleBeans = GsonUtils.parseJsonArrayWithGson(data, CircleBean.class);
                                // Null and zero-size results both become null, so the view gets
                                // either a non-empty list or null, tagged "1" in both cases.
                                if(circleBeans!=null && circleBeans.size()>0){
                                    mView.onGetCircleList(circleBeans,"1");
                                }else{
                                    mView.onGetCircleList(null,"1");
                                }

                            }else{
                                mView.onGetCircleList(null,"1");
                            }
                        }
                    }
                });

    }

    @Override
    public void getApproveCircle(String approveId, String where) {

        // This works like getSceneCircle but queries flow circles by approveId and tags each
        // callback "0".
        WorkHttpUtils.getFlowCircle(approveId,where)
                .subscribe(new MySubscribe<CircleFoot>() {
                    @Override
                    public void onNext(CircleFoot module) {
                        int state = module.getState();
                        // As in getSceneCircle, a state other than 1 produces no callback at all.
                        if(state==1){
                            String data = module.getData();
                            if(!TextUtils.isEmpty(data)){
                                List<CircleBean> circleBeans = GsonUtils.parseJsonArrayWithGson(data, CircleBean.class);
                                if(circleBeans!=null && circleBeans.size()>0){
                                    mView.onGetCircleList(circleBeans,"0");
                                }else{
                                    mView.onGetCircleList(null,"0");
                                }

                            }else{
                                mView.onGetCircleList(null,"0");
                            }
                        }
                    }
                });
    }

    @Override
    public void getConvListByApp(String appId) {
        // The response here is a plain BaseBean rather than CircleFoot, but its data string is
        // parsed into CircleBean in the same way.
        WorkHttpUtils.getConvListByApp(appId)
                .subscribe(new MySubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean module) {
                        int state = module.getState();
                        if(state==1){
                            String data = module.getData();
                            if(!TextUtils.isEmpty(data)){
                                List<CircleBean> circleBeans = GsonUtils.parseJsonArrayWithGson(data, CircleBean.class);
                                if(circleBeans!=null && circleBeans.size()>0){
                                    // For example, a payload holding two conversation objects
                                    // gives a two-element list and onGetCircleList(list, "3"). A
                                    // payload that parses to zero elements gives
                                    // onGetCircleList(null, "3").
                                    mView.onGetCircleList(circleBeans,"3");
                                }else{
                                    mView.onGetCircleList(null,"3");
                                }

                            }else{
                                mView.onGetCircleList(null,"3");
                            }
                        }
                    }
                });
    }


}
