package com.zenvatra.corelib.db.manager;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.FriendCircleDynamic;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.utils.GsonUtils;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache of the signed-in user's friends, friend labels and friend-circle news. Every row
 * belongs to the current user (ownId).
 */
public class DbManager {

    protected static String uid() {
        String uid = CoreLib.getCurrentUserId();
        return uid == null ? "" : uid;
    }

    /** The cached friend with this id, or null. */
    public static FriendList getFriend(String friendId) {
        return DataSupport.where("ownId = ? and friendId = ?", uid(), friendId == null ? "" : friendId)
                .findFirst(FriendList.class);
    }

    /** Same as getFriend: the cached friend detail, or null (read inside an rx map). */
    public static FriendList getFriendInfoObservable(String friendId) {
        return getFriend(friendId);
    }

    public static void saveFriendInfo(String friendId, FriendList friend) {
        if (friend == null || friendId == null) return;
        friend.setOwnId(uid());
        friend.setFriendId(friendId);
        friend.saveOrUpdate("ownId = ? and friendId = ?", uid(), friendId);
    }

    /** The user's friend-circle news, or null when there is none. */
    public static FriendCircleDynamic getFriendCircleDynamic() {
        return DataSupport.where("ownId = ?", uid()).findFirst(FriendCircleDynamic.class);
    }

    /** Counts one more unseen friend-circle event and remembers who caused it. */
    public static void saveFriendCircleUnRead(String userId, String type, String userHead) {
        FriendCircleDynamic dynamic = getFriendCircleDynamic();
        if (dynamic == null) {
            dynamic = new FriendCircleDynamic();
            dynamic.setOwnId(uid());
        }
        dynamic.setUserId(userId);
        dynamic.setType(type);
        dynamic.setUserHead(userHead);
        dynamic.setUnReadCount(dynamic.getUnReadCount() + 1);
        dynamic.setTime(System.currentTimeMillis());
        dynamic.save();
    }

    /** Keeps the user's labels, with their members, as one JSON row. */
    public static void saveFriendLable(List<Label.DateBean> labels, String userId) {
        LabelCache cache = new LabelCache();
        cache.ownId = userId;
        cache.json = GsonUtils.parseClassToJson(labels == null ? new ArrayList<Label.DateBean>() : labels);
        cache.saveOrUpdate("ownId = ?", userId);
    }

    /** The labels saved for the user, or an empty list. */
    public static List<Label.DateBean> getFriendLabels(String userId) {
        LabelCache cache = DataSupport.where("ownId = ?", userId).findFirst(LabelCache.class);
        List<Label.DateBean> labels = cache == null ? null : GsonUtils.parseJsonArrayWithGson(cache.json, Label.DateBean.class);
        return labels == null ? new ArrayList<Label.DateBean>() : labels;
    }

    /** Table of the saved friend labels. */
    public static class LabelCache extends DataSupport {
        private String ownId;
        private String json;
    }
}
