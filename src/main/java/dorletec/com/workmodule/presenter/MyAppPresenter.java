/*
 * Loads and stores the current user's app shortcuts for several lists and reports each result to
 * the attached view. Local lists live in the LitePal AppBean table, keyed by ownerId and a
 * localType code. Remote lists come from WorkHttpUtils, and like the equipment list they reach the
 * view through onGetList, with null standing for failure. Equipment uses localType "7" locally and
 * falls back to a built-in default set when no rows exist and the user is not yet marked as having
 * added equipment. The delete methods remove an item on the server or from the local table, then
 * tell the view which position to drop.
 */
package dorletec.com.workmodule.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.bean.AllAppBean;
import dorletec.com.workmodule.contract.MyAppContract;
import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.utils.EquipmentUtils;
import dorletec.com.workmodule.utils.WorkUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.AppBean;
import com.zenvatra.corelib.http.MySubscribe;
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

public class MyAppPresenter extends RxPresenter<MyAppContract.IMyAppView> implements MyAppContract.IMyAppPresenter {

    /**
     * Replaces the current user's stored list of this localType with the given items. The new rows
     * are saved only inside the delete callback; saving first would let the delete remove the
     * fresh rows too. Both steps are asynchronous, so this returns before anything is written, and
     * a failed save is only logged.
     */
    @Override
    public void saveAppToLocal(final List<AppBean> list, final String localType) {
        DataSupport.deleteAllAsync(AppBean.class, "ownerId = ? and localType = ?", CoreLib.getCurrentUserId(), localType
        ).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                // Fresh copies are saved instead of the incoming beans, so each row gets the
                // current owner and this localType whatever the caller set.
                List<AppBean> appBeanList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AppBean appBean = list.get(i);
                    // Items with an empty id are skipped, but sortNumber still follows the
                    // position in the input list: for three items where the second has no id, the
                    // saved rows get sort numbers 1 and 3.
                    if (!TextUtils.isEmpty(appBean.getId())) {
                        AppBean appEntityBean = new AppBean();
                        appEntityBean.setOwnerId(CoreLib.getCurrentUserId());
                        appEntityBean.setSortNumber(i + 1);
                        appEntityBean.setAppName(appBean.getAppName());
                        appEntityBean.setAppIcon(appBean.getAppIcon());
                        appEntityBean.setId(appBean.getId());
                        appEntityBean.setLocalType(localType);
                        appBeanList.add(appEntityBean);
                    }
                }
                // The view is not told whether the save worked.
                DataSupport.saveAllAsync(appBeanList).listen(new SaveCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        LogUtils.i("保存结果：" + success);
                    }
                });
            }
        });
    }

    /**
     * Queries at once on the calling (main) thread the current user's rows of this localType whose
     * delete column is "0", so the view has them before the list request that follows is answered.
     */
    @Override
    public void getLocalApp(final String localType) {
        Observable.create(new Observable.OnSubscribe<List<AppBean>>() {
            @Override
            public void call(Subscriber<? super List<AppBean>> subscriber) {
                List<AppBean> list = DataSupport.where("ownerId =? and localType = ? and delete =?", CoreLib.getCurrentUserId(), localType, "0").find(AppBean.class);
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        })
                .subscribe(new MySubscribe<List<AppBean>>() {
                    @Override
                    public void onNext(List<AppBean> list) {
                        mView.onGetLocalApp(list);
                    }
                });
    }

    /**
     * Success passes the data to onGetList. An unsuccessful response or an error passes null, so
     * the view must treat null as no list. onDefaultData follows onGetList only when the message
     * equals the fixed literal checked below.
     */
    @Override
    public void getMyApp(int page) {
        // page is passed straight to the request; the presenter keeps no paging state of its own.
        WorkHttpUtils.getMyApp(page)
                .subscribe(new MySubscribe<AllAppBean>() {
                    @Override
                    public void onNext(AllAppBean allAppBean) {
                        if (allAppBean.isSuccess()) {
                            mView.onGetList(allAppBean.getData());
                            if (TextUtils.equals("默认数据", allAppBean.getMessage())) {
                                mView.onDefaultData();
                            }
                        } else {
                            mView.onGetList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onGetList(null);
                    }
                });
    }

    /**
     * Same handling as getMyApp for the life list: success hands over getData(), a failed response
     * or an error hands null to onGetList, and onDefaultData follows only for the fixed
     * default-data message.
     */
    @Override
    public void getMyLife() {
        WorkHttpUtils.getMyLife().subscribe(new MySubscribe<AllAppBean>() {
            @Override
            public void onNext(AllAppBean allAppBean) {
                if (allAppBean.isSuccess()) {
                    mView.onGetList(allAppBean.getData());
                    if (TextUtils.equals("默认数据", allAppBean.getMessage())) {
                        mView.onDefaultData();
                    }
                } else {
                    mView.onGetList(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onGetList(null);
            }
        });
    }

    /**
     * Shares one endpoint with getMyRecommend, which passes "recom" instead of "pay"; the response
     * is handled exactly as in getMyLife.
     */
    @Override
    public void getMyPay() {
        WorkHttpUtils.getMyPayOrRecommendApp("pay").subscribe(new MySubscribe<AllAppBean>() {
            @Override
            public void onNext(AllAppBean allAppBean) {
                if (allAppBean.isSuccess()) {
                    mView.onGetList(allAppBean.getData());
                    if (TextUtils.equals("默认数据", allAppBean.getMessage())) {
                        mView.onDefaultData();
                    }
                } else {
                    mView.onGetList(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onGetList(null);
            }
        });
    }

    /**
     * The "recom" counterpart of getMyPay, with the same success, failure and default-data
     * handling.
     */
    @Override
    public void getMyRecommend() {
        WorkHttpUtils.getMyPayOrRecommendApp("recom").subscribe(new MySubscribe<AllAppBean>() {
            @Override
            public void onNext(AllAppBean allAppBean) {
                if (allAppBean.isSuccess()) {
                    mView.onGetList(allAppBean.getData());
                    if (TextUtils.equals("默认数据", allAppBean.getMessage())) {
                        mView.onDefaultData();
                    }
                } else {
                    mView.onGetList(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onGetList(null);
            }
        });
    }

    /**
     * Runs the database read on an io thread and delivers the list on the main thread, so the view
     * callback runs on the UI thread.
     */
    @Override
    public void getMyEquipment() {
        Observable.create(new Observable.OnSubscribe<List<AppBean>>() {
            @Override
            public void call(Subscriber<? super List<AppBean>> subscriber) {
                List<AppBean> list = new ArrayList<>();
                // Unlike getLocalApp, this query does not check the delete column.
                List<AppBean> list2 = DataSupport.where("ownerId = ? and localType = ?", CoreLib.getCurrentUserId(), "7").find(AppBean.class);
                if (list2.size() > 0) {
                    // Finding stored rows marks the current user as having added equipment, which
                    // stops the defaults from coming back once those rows are all removed.
                    WorkUtils.setHasAddEquipment(CoreLib.getCurrentUserId());
                    list.addAll(list2);
                } else {
                    String currentId = WorkUtils.getHasAddEquipment();
                    // Defaults are built only when the marker holds another user id or none; when
                    // it equals the current user, list stays empty and the view gets an empty
                    // list, not null.
                    if (!TextUtils.equals(CoreLib.getCurrentUserId(), currentId)) {
                        // The first ten entries of each EquipmentUtils array are read, so each
                        // must hold at least ten items; the defaults are returned but not saved.
                        for (int i = 0; i < 10; i++) {
                            AppBean app = new AppBean();
                            app.setAppName(EquipmentUtils.appName[i]);
                            app.setId(EquipmentUtils.appId[i]);
                            app.setAppIcon(EquipmentUtils.appIcon[i]);
                            list.add(app);
                        }
                    }
                }
                LogUtils.i("结果数据：" + list.size());
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<AppBean>>() {
                    @Override
                    public void onNext(List<AppBean> list) {
                        mView.onGetList(list);
                    }

                    // A failed query reaches the view as null, which differs from the empty list
                    // above.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onGetList(null);
                    }
                });
    }

    /**
     * Removes one app on the server. Progress is hidden on every outcome, and
     * onItemDelete(position) is called only when the response reports success, so the view keeps
     * the item on failure. position is passed back unchanged and is not checked here.
     */
    @Override
    public void deleteApp(final int position, String appId) {
        mView.showProgress();
        WorkHttpUtils.deleteMyApp(appId).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                mView.hideProgress();
                if (baseModule.isSuccess()) {
                    UiUtil.showToast("移除成功");
                    mView.onItemDelete(position);
                } else {
                    UiUtil.showToast("移除失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                UiUtil.showToast("移除失败");
            }
        });
    }

    /**
     * Same flow as deleteApp, using the life-list delete endpoint.
     */
    @Override
    public void deleteLife(final int position, String appId) {
        mView.showProgress();
        WorkHttpUtils.deleteLifeApp(appId).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                mView.hideProgress();
                if (baseModule.isSuccess()) {
                    UiUtil.showToast("移除成功");
                    mView.onItemDelete(position);
                } else {
                    UiUtil.showToast("移除失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                UiUtil.showToast("移除失败");
            }
        });
    }

    /**
     * Same flow as deleteApp for pay and recommended entries, which share one delete endpoint as
     * they share one list endpoint.
     */
    @Override
    public void deletePayOrRecommendAppList(final int position, String appId) {
        mView.showProgress();
        WorkHttpUtils.deletePayOrRecommendAppList(appId).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                mView.hideProgress();
                if (baseModule.isSuccess()) {
                    UiUtil.showToast("移除成功");
                    mView.onItemDelete(position);
                } else {
                    UiUtil.showToast("移除失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                UiUtil.showToast("移除失败");
            }
        });
    }

    /**
     * Works only on the local table, synchronously on the calling thread; onItemDelete is called
     * whether or not any row matched.
     */
    @Override
    public void deleteEquipment(int position, AppBean appBean) {
        // These setters change only the passed object, which is logged next; the rows removed are
        // chosen by the query below.
        appBean.setOwnerId(CoreLib.getCurrentUserId());
        appBean.setLocalType("7");
        appBean.setDelete(true);
        LogUtils.i("要删除数据：" + appBean);
        // Matches on the current user and the item's id through the "ids" column, with no
        // localType condition, so matching rows of any localType for this user are removed.
        DataSupport.deleteAll(AppBean.class, "ownerId = ? and ids = ?", CoreLib.getCurrentUserId(), appBean.getId());
        mView.onItemDelete(position);
    }
}
