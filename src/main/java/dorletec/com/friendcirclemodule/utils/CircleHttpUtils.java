/*
 * Builds the friend-circle, public-platform and media-notice requests and returns them as RxJava
 * Observables, leaving thread scheduling to callers. Each method starts from buildParams with an
 * endpoint name and true, then adds its own string fields. The map goes to a CommonHttpUtils
 * sender: postObservable for posting a circle, postObservableWithCookie for creating an article,
 * and getObservable for all others. Each reply is parsed into the bean class passed alongside the
 * map. No state is kept between calls.
 */
package dorletec.com.friendcirclemodule.utils;

import dorletec.com.friendcirclemodule.boke.bean.CityPlatformData;
import dorletec.com.friendcirclemodule.boke.bean.FBean;
import dorletec.com.friendcirclemodule.friendcircle.bean.ChangeRemarks;
import dorletec.com.friendcirclemodule.friendcircle.bean.ComplaintNotice;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleBackground;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleDomain;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleMsg;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushData;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushMsgDetails;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushMsgListBean;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushPremit;
import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircleBean;
import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircles;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Extends CommonHttpUtils, whose static buildParams and send helpers every method here calls; all
 * members are static.
 */
public class CircleHttpUtils extends CommonHttpUtils {

    /**
     * 发表朋友圈
     */
    public static Observable<BaseModule> createFriendCircle(String type, String text, String pics, String video, String share, String location, String pms, String remind) {
        // The whole map is logged before sending. The target passed to postObservable is the value
        // that buildParams stored under "method", since nothing here puts that key.
        Map<String, String> map = buildParams("/product/circle/add-circle-content", true);
        map.put("type", type);
        map.put("text", text);
        map.put("pics", pics);
        map.put("video", video);
        map.put("share", share);
        map.put("location", location);
        map.put("pms", pms);
        map.put("remind", remind);
        LogUtils.i(map.toString());
        return postObservable(map.get("method"), map, BaseModule.class);
    }

    /**
     * 朋友圈列表
     */
    public static Observable<FriendCircleDomain> getFriendCircleList(String timestamp, String type, int pageSize) {
        // Paging is by timestamp plus pageSize rather than by page number. pageSize is sent as
        // decimal text, so 10 becomes "10".
        Map<String, String> map = buildParams("/product/circle/query-circle-content-list", true);
        map.put("timestamp", timestamp);
        map.put("type", type);
        map.put("pageSize", String.valueOf(pageSize));
        return getObservable(map, FriendCircleDomain.class);
    }


    /**
     * 点赞
     */
    public static Observable<BaseModule> goodFriendCircle(String circleContentId) {
        // Praise parses into BaseModule, while cancel, comment and delete parse into
        // ChangeRemarks, so the presenter judges their success differently.
        Map<String, String> map = buildParams("/product/circle/add-circle-praise", true);
        map.put("circleContentId", circleContentId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 取消点赞
     */
    public static Observable<ChangeRemarks> cancelGood(String circleContentId) {
        // The cancel uses the same circleContentId key as the praise call.
        Map<String, String> map = buildParams("/product/circle/cancel-circle-praise", true);
        map.put("circleContentId", circleContentId);
        return getObservable(map, ChangeRemarks.class);
    }

    /**
     * 朋友圈评论
     */
    public static Observable<ChangeRemarks> commentFriendCircle(String circleId, String friendId, String commentText) {
        // The parameter order is circleId, friendId, then text, and the text goes out under the
        // key "content".
        Map<String, String> map = buildParams("/product/circle/add-circle-comments", true);
        map.put("circleContentId", circleId);
        map.put("friendId", friendId);
        map.put("content", commentText);
        return getObservable(map, ChangeRemarks.class);
    }

    /**
     * 删除朋友圈评论
     */
    public static Observable<ChangeRemarks> delComments(String commentId) {
        Map<String, String> map = buildParams("/product/circle/delete-circle-comments", true);
        // The key is "commentsId", plural, while the argument is a single comment id.
        map.put("commentsId", commentId);
        return getObservable(map, ChangeRemarks.class);
    }


    /**
     * 删除朋友圈
     */
    public static Observable<ChangeRemarks> delFriendCircle(String id) {
        Map<String, String> map = buildParams("/product/circle/delete-circle-content", true);
        map.put("circleContentId", id);
        return getObservable(map, ChangeRemarks.class);
    }

    /**
     * 获取个人背景
     */
    public static Observable<FriendCircleBackground> selectFriendCirleBackgroud() {
        // Reads the cover with no extra fields, while alterFriendCircleBackgound sends both
        // friendId and cover.
        Map<String, String> map = buildParams("/product/circle/query-circle-cover", true);
        return getObservable(map, FriendCircleBackground.class);
    }

    /**
     * 更改背景墙
     */
    public static Observable<ChangeRemarks> alterFriendCircleBackgound(String cover) {
        // friendId is always filled from the current user, so this method can only target the
        // caller's own cover.
        Map<String, String> map = buildParams("/product/circle/update-circle-cover", true);
        map.put("friendId", CoreLib.getCurrentUserId());
        map.put("cover", cover);
        return getObservable(map, ChangeRemarks.class);
    }

    /**
     * 查看投诉详情
     */
    public static Observable<ComplaintNotice> lookComplainDetails() {
        Map<String, String> map = buildParams("/complain/query-notice", true);
        return getObservable(map, ComplaintNotice.class);
    }

    /**
     * 查看朋友圈
     */
    public static Observable<SingleFriendCircles> lookFriendCircle(String regTime, String friendId, int pageSize) {
        Map<String, String> map = buildParams("/product/circle/query-circle-content-list-byuser", true);
        // regTime goes out under "timestamp", the same paging key the main feed list uses.
        map.put("timestamp", regTime);
        map.put("friendId", friendId);
        map.put("pageSize", String.valueOf(pageSize));
        return getObservable(map, SingleFriendCircles.class);
    }

    /**
     * 查看消息列表
     */
    public static Observable<FriendCircleMsg> circleMessageList() {
        Map<String, String> map = buildParams("/product/circle/query-circle-message-list", true);
        return getObservable(map, FriendCircleMsg.class);
    }

    /**
     * 删除单个信息
     */
    public static Observable<ChangeRemarks> delMsg(String messageId) {
        Map<String, String> map = buildParams("/product/circle/delete-circle-message", true);
        map.put("messageId", messageId);
        return getObservable(map, ChangeRemarks.class);
    }

    /**
     * 查看唯一朋友圈
     */
    public static Observable<SingleFriendCircleBean> singleFriendCircleDetails(String id) {
        // Called by SingleFriendCircleDetailsPresenter.getData to load one post by its
        // circleContentId.
        Map<String, String> map = buildParams("/product/circle/query-circle-content-byid", true);
        map.put("circleContentId", id);
        return getObservable(map, SingleFriendCircleBean.class);
    }

    /**
     * 个人公众号
     */
    public static Observable<CityPlatformData> getPlatformData(String code) {
        // The endpoint here is a dotted name with no leading slash, passed to buildParams as
        // written, as in the platform list call below.
        Map<String, String> map = buildParams("cme.intelligentPeople.media.platform", true);
        map.put("code", code);
        return getObservable(map, CityPlatformData.class);
    }

    /**
     * 公共号列表
     */
    public static Observable<FBean> getPlatformList(String type) {
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.getByType", true);
        map.put("type", type);
        return getObservable(map, FBean.class);
    }

    /**
     * 推送消息详情
     */
    public static Observable<PushMsgDetails> pushMsgDetails(String mediaId) {
        Map<String, String> map = buildParams("/sys/media/detail", true);
        map.put("mediaId", mediaId);
        return getObservable(map, PushMsgDetails.class);
    }

    /**
     * 发布文章
     */
    public static Observable<BaseModule> creatPushMsg(String orgId, String mediaContent, String mediaTitle, boolean pushAll) {
        // pushAll is sent as "1" for true and "0" for false, and userId is always the current
        // user.
        Map<String, String> map = buildParams("/sys/media/add", true);
        map.put("orgId", orgId);
        map.put("mediaContent", mediaContent);
        map.put("mediaTitle", mediaTitle);
        map.put("userId", CoreLib.getCurrentUserId());
        map.put("pushAll", pushAll ? "1" : "0");
        // This is the only call sent through postObservableWithCookie; it gets the params map and
        // a new empty map as its second argument.
        return postObservableWithCookie(map, new HashMap<String, String>(), BaseModule.class);
    }

    /**
     * 删除已发布的公告
     */
    public static Observable<BaseModule> pushMsgDel(String mediaId) {
        Map<String, String> map = buildParams("/sys/media/remove", true);
        map.put("mediaId", mediaId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 更新推送的消息
     */
    public static Observable<BaseModule> pushMsgEdit(String mediaId, String mediaContent, String mediaTitle, boolean pushAll) {
        // Sends the same fields and boolean encoding as creatPushMsg plus mediaId, but through
        // getObservable.
        Map<String, String> map = buildParams("/sys/media/modify", true);
        map.put("mediaId", mediaId);
        map.put("mediaContent", mediaContent);
        map.put("mediaTitle", mediaTitle);
        map.put("userId", CoreLib.getCurrentUserId());
        map.put("pushAll", pushAll ? "1" : "0");
        return getObservable(map, BaseModule.class);
    }

    /**
     * 推送消息列表
     */
    public static Observable<BaseModule> pushMsgList(String mediaId, String mediaContent, String mediaTitle,
                                                     String type, String timeStamp, int pageSize) {
        // Three pushMsgList overloads exist, told apart by their parameters. This one sends the
        // current user as userId, pages by timestamp and parses into BaseModule.
        Map<String, String> map = buildParams("/sys/media/queryList", true);
        map.put("mediaId", mediaId);
        map.put("mediaContent", mediaContent);
        map.put("mediaTitle", mediaTitle);
        map.put("userId", CoreLib.getCurrentUserId());
        map.put("type", type);
        map.put("timestamp", timeStamp);
        map.put("pageSize", String.valueOf(pageSize));
        return getObservable(map, BaseModule.class);
    }

    /**
     * 普通用户查看公告列表
     */
    public static Observable<PushMsgListBean> pushMsgList(String orgId, String mediaId, String mediaContent, String mediaTitle, int pageNum, int pageSize) {
        // Unlike the other media calls, userId is sent empty instead of the current user's id, and
        // paging is by pageNum rather than timestamp.
        Map<String, String> map = buildParams("/sys/media/queryPageList", true);
        map.put("mediaId", mediaId);
        map.put("mediaContent", mediaContent);
        map.put("mediaTitle", mediaTitle);
        map.put("userId", "");
        map.put("orgId", orgId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return getObservable(map, PushMsgListBean.class);
    }


    /**
     * 查看组织消息
     */
    public static Observable<PushData> pushMsgList() {
        // Sends no fields beyond what buildParams adds, and parses into PushData.
        Map<String, String> map = buildParams("/sys/media/queryOrgLastMedia", true);
        return getObservable(map, PushData.class);
    }

    /**
     * 是否有权限推送消息
     */
    public static Observable<PushPremit> getPushPermit(String orgId) {
        Map<String, String> map = buildParams("/sys/media/hasPublishPermit", true);
        map.put("orgId", orgId);
        return getObservable(map, PushPremit.class);
    }

    /**
     * 获取个人信息
     */
    public static Observable<PersonalInfoBean> getUserInfo() {
        // Sends only the fields buildParams adds and parses into the core library's
        // PersonalInfoBean.
        Map<String, String> map = buildParams("/product/info/get-smart-info", true);
        return getObservable(map, PersonalInfoBean.class);
    }
}
