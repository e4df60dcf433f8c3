/*
 * Loads and deletes the user's scenes and platforms through WorkHttpUtils, and keeps a per-user
 * ordering of scene ids in the LitePal SceneBean table. Each network method reports back to the
 * view. List loads call onGetDataResult with a list or null. Deletes show and hide progress and
 * call onDeleteItem with the caller's position on success. getLocalSceneBean and saveSceneToLocal
 * use the same table, filtered by current user id and a beanType of "1" or "2". Saving replaces
 * every row for that pair, so a later read returns the order last saved.
 */
package dorletec.com.workmodule.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.bean.scene.AddSceneResult;
import dorletec.com.workmodule.bean.scene.MyPlatformBean;
import dorletec.com.workmodule.bean.scene.MySceneBean;
import dorletec.com.workmodule.contract.SceneContract;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.SceneBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScenePresenter extends RxPresenter<SceneContract.SceneView> implements SceneContract.Presenter {
    @Override
    public void getSceneData(int page, int pageSize) {
        // The Observable from WorkHttpUtils is subscribed as returned, and this method adds no
        // scheduling of its own.
        WorkHttpUtils.getMySceneList().subscribe(new MySubscribe<MySceneBean>() {
            @Override
            public void onNext(MySceneBean mySceneBean) {
                // Only a successful response with non-empty data delivers a list; empty data,
                // failure and errors send null.
                if (mySceneBean.isSuccess()) {
                    String data = mySceneBean.getData();
                    List<SceneBean> list = null;
                    if (!TextUtils.isEmpty(data)) {
                        // data holds a JSON array as a string, and each element becomes one
                        // SceneBean; a two-element array yields a two-item list.
                        list = GsonUtils.parseJsonArrayWithGson(data, SceneBean.class);
                    }
                    mView.onGetDataResult(list);
                    // Once the list is delivered, a message equal to the default-data marker
                    // "默认数据" also calls onDefaultData, so the view gets the items first and then
                    // learns they are default data.
                    if (TextUtils.equals("默认数据",mySceneBean.getMessage())){
                        mView.onDefaultData();
                    }
                } else {
                    mView.onGetDataResult(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs MySubscribe's shared error handling first. The view then gets
                // null, the same signal as an unsuccessful response.
                super.onError(e);
                mView.onGetDataResult(null);
            }
        });
    }

    @Override
    public void deleteMyScene(final int position, String sceneId) {
        // Progress is shown before the request and hidden in both onNext and onError. position is
        // handed back unchanged, and the server result decides only whether onDeleteItem runs.
        mView.showProgress();
        WorkHttpUtils.deleteScene(sceneId).subscribe(new MySubscribe<AddSceneResult>() {
            @Override
            public void onNext(AddSceneResult addSceneResult) {
                mView.hideProgress();
                if (addSceneResult.isSuccess()) {
                    mView.onDeleteItem(position);
                } else {
                    UiUtil.showToast("删除失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                UiUtil.showToast("删除失败，请重试");
                mView.hideProgress();
            }
        });
    }

    @Override
    public void getLocalSceneBean(boolean isCreate) {
        String type;
        // isCreate maps to beanType "1", otherwise "2", the page types saveSceneToLocal is given,
        // so reads and writes hit the same rows.
        if (isCreate) {
            type = "1";
        }else {
            type = "2";
        }
        LogUtils.i("获取本地类型："+type);
        // The type is copied to a final local so the anonymous OnSubscribe below can read it.
        final String beanType = type;
        // The query runs at once on the calling (main) thread, so the stored order is known
        // before the list request that follows it is answered.
        Observable.create(new Observable.OnSubscribe<List<SceneBean>>() {
            @Override
            public void call(Subscriber<? super List<SceneBean>> subscriber) {
                // Filtering on both the current user id and beanType keeps a separate stored
                // ordering for each user and each of the two page types.
                final List<SceneBean> sceneBeans = DataSupport.where("ownerId =? and beanType = ?", CoreLib.getCurrentUserId(), beanType).find(SceneBean.class);
                LogUtils.i("获取本地数据："+sceneBeans.size());
                subscriber.onNext(sceneBeans);
                subscriber.onCompleted();
            }
        })
                .subscribe(new MySubscribe<List<SceneBean>>() {
                    @Override
                    public void onNext(List<SceneBean> sceneBeans) {
                        mView.onGetLocalBeanList(sceneBeans);
                    }
                });
    }

    @Override
    public void saveSceneToLocal(final List<SceneBean> sceneBeans,final String beanType) {
        // The new rows are saved inside the delete callback so the delete finishes first; saving
        // before it ended could let the delete remove the freshly stored order.
        DataSupport.deleteAllAsync(SceneBean.class, "ownerId = ? and beanType = ?", CoreLib.getCurrentUserId(),beanType)
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        final List<SceneBean> newList = new ArrayList<>();
                        LogUtils.i("删除场景数据："+rowsAffected);
                        // sortNumber is the list index plus one, counted before beans with empty
                        // ids are skipped, so gaps can appear: for ids "a", "" and "b", the saved
                        // rows are a with 1 and b with 3.
                        for (int i = 0; i < sceneBeans.size(); i++) {
                            final SceneBean bean = sceneBeans.get(i);
                            if (!TextUtils.isEmpty(bean.getId())) {
                                // Fresh beans carry only the owner, sort number, id and type, so
                                // no other fields of the given beans are copied into the table.
                                SceneBean newBean = new SceneBean();
                                newBean.setOwnerId(CoreLib.getCurrentUserId());
                                newBean.setSortNumber(i + 1);
                                newBean.setId(bean.getId());
                                newBean.setBeanType(beanType);
                                newList.add(newBean);
                                LogUtils.i("要保存的数据："+newBean);
                            }
                        }
                        // The save outcome is only logged, and callers get no notice of success or
                        // failure.
                        DataSupport.saveAllAsync(newList).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                LogUtils.i("保存结果："+success);
                            }
                        });
                    }
                });
    }

    @Override
    public void getMyPlatform() {
        WorkHttpUtils.getMyPlatform().subscribe(new MySubscribe<MyPlatformBean>() {
            @Override
            public void onNext(MyPlatformBean myPlatformBean) {
                // Unlike the scene list, data here is an object whose getList supplies the items,
                // so a null data is handled as a failure rather than dereferenced.
                if (myPlatformBean.isSuccess() && myPlatformBean.getData() != null) {
                    // Platforms go to the same onGetDataResult as scenes, so one view handler
                    // serves both lists.
                    mView.onGetDataResult(myPlatformBean.getData().getList());
                    if (TextUtils.equals("默认数据",myPlatformBean.getMessage())){
                        mView.onDefaultData();
                    }
                } else {
                    mView.onGetDataResult(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onGetDataResult(null);
            }
        });
    }

    @Override
    public void deleteMyPlatform(final int position, String platId) {
        // Follows the same progress and toast pattern as deleteMyScene, but the response is a
        // plain BaseModule.
        mView.showProgress();
        WorkHttpUtils.deleteMyPlatform(platId).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                mView.hideProgress();
                if (baseModule.isSuccess()) {
                    mView.onDeleteItem(position);
                } else {
                    UiUtil.showToast("删除失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                UiUtil.showToast("删除失败，请重试");
                mView.hideProgress();

            }
        });
    }
}
