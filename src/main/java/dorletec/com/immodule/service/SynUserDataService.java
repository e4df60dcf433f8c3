/*
 * Service that syncs the user's collected expression groups with the server. Each start command
 * runs startSyncData, which fetches the collection, downloads groups missing from the local emoji
 * database, then deletes local groups the server no longer lists. Binding returns a SynBinder for
 * reaching this instance, but binding alone starts no sync. The full server list is kept in a
 * captured list, so the deletion step compares against every server group and not only the unsaved
 * ones.
 */
package dorletec.com.immodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import dorletec.com.immodule.expression.bean.ExpressionGroupBean;
import dorletec.com.immodule.expression.bean.ExpressionMarketBean;
import dorletec.com.immodule.expression.presenter.DownloadExpressionPresenter;
import dorletec.com.immodule.expression.utils.EmojiDbUtils;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SynUserDataService extends Service {


    public SynUserDataService() {
    }

    /**
     * One binder per service instance, returned to every bind.
     */
    private SynBinder binder = new SynBinder();

    @Override
    public IBinder onBind(Intent intent) {


        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command launches a full sync, so repeated start calls can run overlapping
        // syncs. The base class decides the returned start mode.
        startSyncData();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class SynBinder extends Binder {

        /**
         * Package-private, so only code in this package can get the service object from the
         * binder.
         */
        SynUserDataService getService() {
            return SynUserDataService.this;
        }
    }


    /**
     * syncNetList gathers every group the server returned, while the map step passes on only
     * groups with no local record. onNext needs both lists.
     */
    private void startSyncData() {
        // 获取收藏的表情
        final List<ExpressionGroupBean> syncNetList = new ArrayList<>();
        // observeOn(io) moves the map, filter and subscriber onto an IO thread, where the database
        // lookups, downloads setup and deletes run.
        IMHttpUtils.getMyEmotionCollect()
                .observeOn(Schedulers.io())
                .map(new Func1<ExpressionMarketBean, List<ExpressionGroupBean>>() {
                    @Override
                    public List<ExpressionGroupBean> call(ExpressionMarketBean expressionMarketBean) {
                        // A failed or null response, or an empty or null group list, maps to null,
                        // which the filter drops. In that case nothing is downloaded or deleted.
                        // An empty server list therefore never wipes the local groups.
                        if (expressionMarketBean != null && expressionMarketBean.isSuccess()) {
                            List<ExpressionGroupBean> groupBeanList = expressionMarketBean.getData();
                            if (groupBeanList != null) {
                                syncNetList.addAll(groupBeanList);
                            }
                            List<ExpressionGroupBean> unSavedExpressionList = new ArrayList<>();
                            if (groupBeanList != null && groupBeanList.size() > 0) {
                                for (ExpressionGroupBean groupBean : groupBeanList) {
                                    // A group counts as saved when the database returns a record
                                    // for its id; only unsaved groups go on to download.
                                    if (EmojiDbUtils.getExpression(groupBean.getId()) == null) {
                                        unSavedExpressionList.add(groupBean);
                                    }
                                }
                                return unSavedExpressionList;
                            }
                        }
                        return null;
                    }
                })
                .filter(new Func1<List<ExpressionGroupBean>, Boolean>() {
                    @Override
                    public Boolean call(List<ExpressionGroupBean> expressionGroupBeen) {
                        // When every server group already exists locally, the list is empty but
                        // onNext still runs, so the local cleanup below is not skipped.
                        return expressionGroupBeen != null;
                    }
                })
                .subscribe(new MySubscribe<List<ExpressionGroupBean>>() {
                    @Override
                    public void onNext(List<ExpressionGroupBean> expressionGroupBeen) {
                        DownloadExpressionPresenter downloadExpressionPresenter = new DownloadExpressionPresenter();
                        for (int i = 0; i < expressionGroupBeen.size(); i++) {
                            ExpressionGroupBean groupBean = expressionGroupBeen.get(i);
                            // A group is skipped without notice when its emoticon name JSON does
                            // not parse or lists no url. Otherwise only its first url entry is
                            // downloaded.
                            ExpressionGroupBean.EmotionName name = GsonUtils.parseJsonWithGson(groupBean.getEmoticonName(), ExpressionGroupBean.EmotionName.class);
                            if (name != null && name.getUrl() != null && name.getUrl().size() > 0) {
                                ImageBean.DataBean image = name.getUrl().get(0);
                                if (image != null) {
                                    downloadExpressionPresenter.downloadExpression(i, BaseImageUtils.getDownloadUrl(image.getId()), image.getOriginalName());
                                }
                            }
                        }

                        // Local groups whose id matches no group of the server's list are deleted
                        // from the database.
                        List<ExpressionGroupBean> localList = EmojiDbUtils.getAllGroupExpression();
                        // The nested scan compares every local group with every server group. For
                        // example, 10 local and 30 server groups need up to 300 id comparisons.
                        for (ExpressionGroupBean localGroupBean : localList) {
                            boolean isDel = true;
                            for (ExpressionGroupBean netGroupBean : syncNetList) {
                                if (TextUtils.equals(localGroupBean.getId(), netGroupBean.getId())) {
                                    isDel = false;
                                    break;
                                }
                            }
                            if (isDel) {
                                EmojiDbUtils.delExpression(localGroupBean.getId());
                            }
                        }

                    }
                });


    }
}
