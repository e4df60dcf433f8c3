/*
 * Caches the current user's friends, friend requests and groups in a local LitePal database,
 * keying every row by the current user id from CoreLib. Friend and group lists are replaced
 * wholesale: the save methods stamp each item with the owner id, delete the user's old rows and
 * only then write the new ones. Friend request rows carry a status string where "0" means unread
 * and "1" means read, shared by the request read, mark-all and count methods.
 */
package dorletec.com.friendmodule.db;

import android.content.ContentValues;
import android.text.TextUtils;

import dorletec.com.friendmodule.bean.NewsFriendBean.DataBean;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.db.manager.DbManager;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FriendDbUtils extends DbManager {


    /**
     * Does nothing for a null or empty list, so an empty result leaves the cached friends in
     * place.
     */
    public static void saveFriendsList(List<FriendList> friends) {
        if (friends == null || friends.size() == 0) {
            return;
        }
        // The copy is a new list holding the same objects, so setting ownId also changes the
        // caller's items, while the background work iterates a list the caller cannot resize.
        final List<FriendList> copy = new ArrayList<>();
        copy.addAll(friends);
        for (FriendList friend : copy) {
            friend.setOwnId(CoreLib.getCurrentUserId());
        }
        // Runs on an io thread, where the existing-row check decides whether a delete must come
        // before the save.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                List<FriendList> list = getFriendList();
                if(list != null && list.size() > 0) {
                    // The save starts inside the delete callback, so the new rows are written only
                    // after this user's old rows are gone, rather than added beside them.
                    DataSupport.deleteAllAsync(FriendList.class, "ownId=?", CoreLib.getCurrentUserId())
                            .listen(new UpdateOrDeleteCallback() {
                                @Override
                                public void onFinish(int i) {
                                    DataSupport.saveAllAsync(copy).listen(new SaveCallback() {
                                        @Override
                                        public void onFinish(boolean b) {

                                        }
                                    });
                                }
                            });
                } else {
                    DataSupport.saveAllAsync(copy).listen(new SaveCallback() {
                        @Override
                        public void onFinish(boolean b) {

                        }
                    });
                }
                // The count is emitted once the async writes are started, not when they finish,
                // and the subscriber ignores it.
                subscriber.onNext(copy.size());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                    }
                });

    }

    /**
     * Passing true to find loads associated models eagerly with each friend row.
     */
    public static List<FriendList> getFriendList() {
        return DataSupport.where("ownId = ?", CoreLib.getCurrentUserId())
                .find(FriendList.class, true);
    }

    /**
     * Checks no existing rows. For a non-empty list it deletes this user's requests and then saves
     * the new list synchronously inside the delete callback; a null or empty list changes nothing.
     */
    public static void saveNewsFriendList(final List<DataBean> list) {
        if(list != null && list.size() > 0) {
            DataSupport.deleteAllAsync(DataBean.class, "receiverId = ?", CoreLib.getCurrentUserId())
                    .listen(new UpdateOrDeleteCallback() {
                        @Override
                        public void onFinish(int i) {
                            DataSupport.saveAll(list);
                        }
                    });
        }
    }

    public static List<DataBean> getNewsFriendList() {
        return DataSupport.where("receiverId = ?", CoreLib.getCurrentUserId())
                .find(DataBean.class);
    }

    /**
     * Updates the row matching both request and the current user when one exists, otherwise
     * inserts a new row for this user; isRead true maps to status "1", false to "0".
     */
    public static void setFriendRequestRead(String request, boolean isRead) {
        DataBean bean = DataSupport.where("request = ? and receiverId = ?", request, CoreLib.getCurrentUserId())
                        .findFirst(DataBean.class);
        if(bean != null) {
            ContentValues values = new ContentValues();
            values.put("status", isRead ? "1" : "0");
            DataSupport.updateAll(DataBean.class, values, "request = ? and receiverId = ?",
                    request, CoreLib.getCurrentUserId());
        } else {
            bean = new DataBean();
            bean.setStatus(isRead ? "1" : "0");
            bean.setReceiverId(CoreLib.getCurrentUserId());
            bean.setId(request);
            bean.save();
        }
    }

    /**
     * Marks every request row of the current user as read by setting status to "1".
     */
    public static void setAllFriendRequestRead() {
        ContentValues values = new ContentValues();
        values.put("status", "1");
        DataSupport.updateAll(DataBean.class, values, "receiverId = ?",
                CoreLib.getCurrentUserId());
    }

    /**
     * Counts rows whose status is exactly "0"; for example, statuses "0", "1", "0" give 2, and a
     * null status is not counted.
     */
    public static int getFriendRequestCount() {
        int count = 0;
        List<DataBean> list = DataSupport.where("receiverId = ?", CoreLib.getCurrentUserId()).find(DataBean.class);
        if(list != null) {
            for (DataBean dataBean : list) {
                count = TextUtils.equals(dataBean.getStatus(), "0") ? count + 1 : count;
            }
            return count;
        }
        return 0;
    }

    /**
     * Uses the same owner filter and eager loading as getFriendList, for groups.
     */
    public static List<GroupInfo.DataBean.GroupInfoBean> getGroupList() {
        return DataSupport.where("ownId = ?", CoreLib.getCurrentUserId())
                .find(GroupInfo.DataBean.GroupInfoBean.class, true);
    }

    public static void saveGroupList(List<GroupInfo.DataBean.GroupInfoBean> groupList) {
        // Also skips saving while the network is unavailable, leaving the cached groups untouched.
        if (!NetworkUtils.isAvailable(CoreLib.getContext()) || groupList == null || groupList.size() == 0) {
            return;
        }
        final List<GroupInfo.DataBean.GroupInfoBean> copy = new ArrayList<>();
        copy.addAll(groupList);
        for (GroupInfo.DataBean.GroupInfoBean groupInfoBean : copy) {
            // Null entries are skipped here but stay in the copy that is saved.
            if(groupInfoBean != null)
                groupInfoBean.setOwnId(CoreLib.getCurrentUserId());
        }
        LogUtils.i("群组数量" + copy.size() + " 个");
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                List<GroupInfo.DataBean.GroupInfoBean> list = getGroupList();
                if(list != null && list.size() > 0) {
                    // Uses the same delete-then-save ordering as saveFriendsList, and the save
                    // result is only logged.
                    DataSupport.deleteAllAsync(GroupInfo.DataBean.GroupInfoBean.class, "ownId = ?", CoreLib.getCurrentUserId())
                            .listen(new UpdateOrDeleteCallback() {
                                @Override
                                public void onFinish(int i) {
                                    DataSupport.saveAllAsync(copy).listen(new SaveCallback() {
                                        @Override
                                        public void onFinish(boolean b) {
                                            LogUtils.i("保存结果：" + b);
                                        }
                                    });
                                }
                            });
                } else {
                    DataSupport.saveAllAsync(copy).listen(new SaveCallback() {
                        @Override
                        public void onFinish(boolean b) {
                            LogUtils.i("保存结果：" + b);
                        }
                    });
                }
                subscriber.onNext(copy.size());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                    }
                });

    }

}
