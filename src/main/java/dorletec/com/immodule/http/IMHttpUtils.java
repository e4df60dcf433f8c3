/*
 * Wraps IM server calls as static methods that return rx Observables: friends, groups, group
 * notices, emoticons, sign-ins and circle work. Each method gets a fresh parameter map from the
 * inherited buildParams with its endpoint path and true, then adds its own keys. It hands the map
 * and a response class to either getObservable or postObservableWithCookie, the latter with an
 * extra empty HashMap. The methods share no state and can be called in any order; request shaping
 * happens here, and the inherited helpers take it from there.
 */
package dorletec.com.immodule.http;

import android.text.TextUtils;

import dorletec.com.immodule.chatsign.bean.GroupAllSignInfoBean;
import dorletec.com.immodule.chatsign.bean.PublishSignResultBean;
import dorletec.com.immodule.chatsign.bean.SignCountBean;
import dorletec.com.immodule.chatsign.bean.SignDetails;
import dorletec.com.immodule.chatsign.bean.SignDetaisList;
import dorletec.com.immodule.expression.bean.ExpressionMarketBean;
import dorletec.com.immodule.group.bean.GroupMemberListInfo;
import dorletec.com.immodule.group.bean.UpdateGroupInfo;
import dorletec.com.immodule.servermessage.bean.OfficialDetailBean;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.http.Methods;
import com.zenvatra.corelib.utils.type.ProductUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Holds only static methods and adds no fields, so it is used without an instance.
 */
public class IMHttpUtils extends CommonHttpUtils {

    /**
     * The boolean disturbed is sent as the string "1" when true and "0" when false; for example,
     * setFriendInfo(id, true) puts disturbed=1.
     */
    public static Observable<BaseModule> setFriendInfo(String friendId, boolean disturbed) {
        Map<String, String> requestParams = buildParams("/product/friend/set-friend-base-info" ,true);
        requestParams.put("friendId", friendId);
        requestParams.put("disturbed", disturbed ? "1" : "0");
        return getObservable(requestParams, BaseModule.class);
    }

    /**
     * memberIds goes out as one string exactly as given, so any joining of several ids must be
     * done by the caller. The reply is parsed as UpdateGroupInfo, the same type setGroupInfo
     * returns.
     */
    public static Observable<UpdateGroupInfo> createGroup(String memberIds) {
        Map<String, String> requestParams = buildParams("/group/create-group-info", true);
        requestParams.put("memberIds", memberIds);
        return getObservable(requestParams, UpdateGroupInfo.class);
    }

    /**
     * Sends only groupId; the reply is a plain BaseModule.
     */
    public static Observable<BaseModule> exitGroup(String groupId) {
        Map<String, String> requestParams = buildParams("/group/quit-group-info", true);
        requestParams.put("groupId", groupId);
        return getObservable(requestParams, BaseModule.class);
    }

    /**
     * Same keys as addGroupMembers below; only the endpoint path differs.
     */
    public static Observable<BaseModule> removeGroupMembers(String groupId, String memberIds) {
        Map<String, String> requestParams = buildParams("/group/quit-group-member-info", true);
        requestParams.put("groupId", groupId);
        requestParams.put("memberIds", memberIds);
        return getObservable(requestParams, BaseModule.class);
    }

    public static Observable<BaseModule> addGroupMembers(String groupId, String memberIds) {
        Map<String, String> requestParams = buildParams("/group/add-group-member-info", true);
        requestParams.put("groupId", groupId);
        requestParams.put("memberIds", memberIds);
        return getObservable(requestParams, BaseModule.class);
    }

    /**
     * The reply is parsed straight into the corelib GroupInfo type rather than a module bean.
     */
    public static Observable<GroupInfo> getGroupInfo(String groupId) {
        Map<String, String> requestParams = buildParams("/group/query-group-details", true);
        requestParams.put("groupId", groupId);
        return getObservable(requestParams, GroupInfo.class);
    }

    /**
     * Uses the POST helper rather than getObservable, passing an empty HashMap as its second map.
     */
    public static Observable<UpdateGroupInfo> setGroupInfo(String groupId, String groupName, String groupVoice, String inviteSwitch) {
        Map<String, String> requestParams = buildParams("/group/set-group-info", true);
        requestParams.put("groupId", groupId);
        requestParams.put("name", groupName);
        // A null or empty announcement is sent as "", so the key is always present and never maps
        // to null. inviteSwitch gets the same treatment below, while name is put as given, null
        // included.
        requestParams.put("announcement", TextUtils.isEmpty(groupVoice) ? "" : groupVoice);
        requestParams.put("inviteSwitch", TextUtils.isEmpty(inviteSwitch) ? "" : inviteSwitch);
        return postObservableWithCookie(requestParams, new HashMap<>(), UpdateGroupInfo.class);
    }

    public static Observable<GroupMemberListInfo> getGroupMemberList(String groupId) {
        Map<String, String> requestParams = buildParams("/group/get-group-member-list", true);
        requestParams.put("groupId", groupId);
        return getObservable(requestParams, GroupMemberListInfo.class);
    }

    /**
     * Sends only groupId with no member list, unlike addGroupMembers.
     */
    public static Observable<BaseModule> addGroup(String groupId) {
        Map<String, String> requestParams = buildParams("/group/sweep-code-add-group", true);
        requestParams.put("groupId", groupId);
        return getObservable(requestParams, BaseModule.class);
    }

    /**
     * Shares its endpoint with editGroupFiles. This call sets nickName and disturbed, and that one
     * sets circleFiles, so each request carries only its own fields.
     */
    public static Observable<BaseModule> editNicknameInGroup(String groupId, String nickname, String notDisturb) {
        Map<String, String> requestParams = buildParams("/group/set-group-member-info", true);
        requestParams.put("groupId", groupId);
        requestParams.put("nickName", nickname);
        requestParams.put("disturbed", notDisturb);
        return getObservable(requestParams, BaseModule.class);
    }

    public static Observable<BaseModule> editGroupFiles(String groupId, String isGroupFiles) {
        Map<String, String> requestParams = buildParams("/group/set-group-member-info", true);
        requestParams.put("groupId", groupId);
        requestParams.put("circleFiles", isGroupFiles);
        return getObservable(requestParams, BaseModule.class);
    }

    /**
     * note and memberIds are forwarded as given. groupAgreeInvite sends groupId and memberIds
     * again, together with applicatId and msgId.
     */
    public static Observable<BaseModule> groupSendInvite(String groupId, String note, String memberIds) {
        Map<String, String> requestParams = buildParams("/group/send-group-invite", true);
        requestParams.put("groupId", groupId);
        requestParams.put("note", note);
        requestParams.put("memberIds", memberIds);
        return getObservable(requestParams, BaseModule.class);
    }

    public static Observable<BaseModule> groupAgreeInvite(String applicatId, String msgId, String groupId, String memberIds) {
        Map<String, String> requestParams = buildParams("/group/agree-group-invite", true);
        requestParams.put("applicatId", applicatId);
        requestParams.put("msgId", msgId);
        requestParams.put("groupId", groupId);
        requestParams.put("memberIds", memberIds);
        return getObservable(requestParams, BaseModule.class);
    }

    public static Observable<OfficialDetailBean> getOfficialDetail(String id) {
        Map<String, String> requestParams = buildParams("/product/article/get-services-acc-detail", true);
        requestParams.put("id", id);
        return getObservable(requestParams, OfficialDetailBean.class);
    }

    /**
     * masterId is not a parameter: it is read from CoreLib.getCurrentUserId() at call time and
     * sent alongside the given memberId.
     */
    public static Observable<BaseModule> groupAssignment(String memberId, String groupId) {
        Map<String,String> requestParams=buildParams("/group/group-master-transfer",true);
        requestParams.put("memberId",memberId);
        requestParams.put("masterId",CoreLib.getCurrentUserId());
        requestParams.put("groupId",groupId);
        return getObservable(requestParams, BaseModule.class);
    }

    /**
     * requestReason goes out under the key description.
     */
    public static Observable<BaseModule> requestAddFriend(String friendId, String requestReason) {
        Map<String, String> requestParams = buildParams("/product/friend/request/request-add-friend", true);
        requestParams.put("friendId", friendId);
        requestParams.put("description", requestReason);
        return getObservable(requestParams, BaseModule.class);
    }

    /**
     * recommend and good are forwarded unchanged as strings, and the caller chooses their values.
     */
    public static Observable<ExpressionMarketBean> getEmotionMarket(String recommend, String good) {
        Map<String, String> requestParams = buildParams("/emoticon/market", true);
        requestParams.put("recommend", recommend);
        requestParams.put("good", good);
        return getObservable(requestParams, ExpressionMarketBean.class);
    }

    /**
     * This and the emoticon methods below send the id under the key emoticonId, whatever the
     * parameter is called.
     */
    public static Observable<BaseModule> getEmotionCollectionDetail(String emotionId) {
        Map<String, String> requestParams = buildParams("/emoticon/collection/details", true);
        requestParams.put("emoticonId", emotionId);
        return getObservable(requestParams, BaseModule.class);
    }

    public static Observable<BaseModule> getEmotionParentDetail(String emotionId) {
        Map<String, String> requestParams = buildParams("/emoticon/parent/detail", true);
        requestParams.put("emoticonId", emotionId);
        return getObservable(requestParams, BaseModule.class);
    }

    public static Observable<BaseModule> emotionAdd(String emotionId) {
        Map<String, String> requestParams = buildParams("/emoticon/add", true);
        requestParams.put("emoticonId", emotionId);
        return getObservable(requestParams, BaseModule.class);
    }

    /**
     * Takes no arguments, so only the entries from buildParams are sent.
     */
    public static Observable<ExpressionMarketBean> getMyEmotionCollect() {
        Map<String, String> requestParams = buildParams("/emoticon/my/collections", true);
        return getObservable(requestParams, ExpressionMarketBean.class);
    }

    public static Observable<BaseModule> emotionDel(String emotionId) {
        Map<String, String> requestParams = buildParams("/emoticon/delete", true);
        requestParams.put("emoticonId", emotionId);
        return getObservable(requestParams, BaseModule.class);
    }

    /**
     * The endpoint depends on ProductUtil.isIntelligentMan(), and workId is sent in both cases.
     */
    public static Observable<BaseModule> doneTodoWorkApp(String workId) {
        // The ternary only chooses the path constant; both branches pass true, and the rest of the
        // request is identical.
        Map<String, String> requestParams = ProductUtil.isIntelligentMan() ? buildParams(Methods.done_todo_work_app_zhinengren, true):buildParams(Methods.done_todo_work_app, true);
        requestParams.put("workId", workId);
        return getObservable(requestParams, BaseModule.class);
    }

    public static Observable<BaseModule<String>> getGroupNoticeList(String groupId,int pageIndex){
        Map<String, String> requestParams = buildParams(Methods.method_get_group_notice_list, true);
        requestParams.put("groupId", groupId);
        // pageIndex is converted with String.valueOf, so 2 becomes "2". There is no range check
        // here, so -1 passes through as "-1".
        requestParams.put("pageIndex", String.valueOf(pageIndex));
        return getObservable(requestParams, BaseModule.class);
    }

    /**
     * The three notice writes (delete, add, update) use the POST helper with an empty second map,
     * while listing uses getObservable.
     */
    public static Observable<BaseModule> delGroupNotice(String groupId,String noticeId){
        Map<String, String> requestParams = buildParams(Methods.method_del_group_notice, true);
        requestParams.put("groupId", groupId);
        requestParams.put("noticeId",noticeId);
        return postObservableWithCookie(requestParams,new HashMap<>(), BaseModule.class);
    }

    public static Observable<BaseModule> addGroupNotice(String groupId,String content){
        Map<String, String> requestParams = buildParams(Methods.method_add_group_notice, true);
        requestParams.put("groupId", groupId);
        requestParams.put("content",content);
        return postObservableWithCookie(requestParams,new HashMap<>(), BaseModule.class);
    }

    public static Observable<BaseModule> updateGroupNotic(String groupId,String noticeId,String content){
        Map<String, String> requestParams = buildParams(Methods.method_update_group_notice, true);
        requestParams.put("groupId", groupId);
        requestParams.put("noticeId",noticeId);
        requestParams.put("content",content);
        return postObservableWithCookie(requestParams,new HashMap<>(), BaseModule.class);
    }

    /**
     * Only groupId is sent, and the reply is parsed as SignCountBean.
     */
    public static Observable<SignCountBean> getMySignDetails(String groupId){
        Map<String, String> requestParams = buildParams(Methods.method_my_sign_detail, true);
        requestParams.put("groupId", groupId);
        return getObservable(requestParams, SignCountBean.class);
    }

    /**
     * Parameter names differ from the sent keys: lng and lat go as longitude and latitude,
     * interest_pointz as interestPoint, remarks as remark and images_base as images. All values
     * pass through unchanged, so any encoding of images must already be done by the caller.
     */
    public static Observable<PublishSignResultBean> submitSignInfo(String groupId, String lng, String lat, String address, String interest_pointz, String ocObject, String remarks, String images_base){
        Map<String, String> requestParams = buildParams(Methods.method_sign_submit, true);
        requestParams.put("groupId", groupId);
        requestParams.put("longitude", lng);
        requestParams.put("latitude", lat);
        requestParams.put("address", address);
        requestParams.put("interestPoint", interest_pointz);
        requestParams.put("ocObject", ocObject);
        requestParams.put("remark", remarks);
        requestParams.put("images", images_base);
        // Sent by POST with an empty second map, like the notice writes.
        return postObservableWithCookie(requestParams,new HashMap<>(), PublishSignResultBean.class);
    }

    /**
     * selectDate is sent as time.
     */
    public static Observable<GroupAllSignInfoBean> getGroupSignList(String groupId,String range,String selectDate){
        Map<String, String> requestParams = buildParams(Methods.method_get_signed_unsign_foot_list, true);
        requestParams.put("groupId", groupId);
        requestParams.put("range", range);
        requestParams.put("time", selectDate);
        return getObservable(requestParams, GroupAllSignInfoBean.class);
    }

    /**
     * isMonty is sent under the key IsMonth, the only key here that starts with a capital letter.
     * time is forwarded as given.
     */
    public static Observable<SignDetaisList> getSignDetailsForTimeAndId(String groupId,String userId,String time,String isMonty){
        Map<String, String> requestParams = buildParams(Methods.method_get_sign_details_for_id_and_time, true);
        requestParams.put("groupId", groupId);
        requestParams.put("userId",userId);
        requestParams.put("time",time);
        requestParams.put("IsMonth",isMonty);
        return getObservable(requestParams, SignDetaisList.class);
    }

    /**
     * The id parameter is sent under the key signId.
     */
    public static Observable<SignDetails> getSignDetailsForId(String id){
        Map<String, String> requestParams = buildParams(Methods.method_get_sign_details, true);
        requestParams.put("signId", id);
        return getObservable(requestParams, SignDetails.class);
    }

    /**
     * This and the other circle methods parse the reply only as the generic BaseBean, leaving
     * field access to the caller.
     */
    public static Observable<BaseBean> getCircleWork(String circleId){
        Map<String, String> requestParams = buildParams(Methods.method_circle_work, true);
        requestParams.put("circleId", circleId);
        return getObservable(requestParams, BaseBean.class);
    }

    public static Observable<BaseBean> getCircleSceneAllUser(String circleId){
        Map<String, String> requestParams = buildParams(Methods.method_get_circle_scene_all_user, true);
        requestParams.put("circleId", circleId);
        return getObservable(requestParams, BaseBean.class);
    }

    /**
     * All five values are forwarded as given. msgGroupId is the same key that
     * updateDoneWorkContent fills from its msgId argument.
     */
    public static Observable<BaseBean> editCircleWorkDone(String circleId, String workId, String nodeId, String instruction, String msgGroupId){
        Map<String, String> requestParams = buildParams(Methods.method_circle_work_done, true);
        requestParams.put("circleId", circleId);
        requestParams.put("workId", workId);
        requestParams.put("nodeId", nodeId);
        requestParams.put("instruction", instruction);
        requestParams.put("msgGroupId", msgGroupId);
        return getObservable(requestParams, BaseBean.class);
    }
    /**
     * msgId goes out under the key msgGroupId, and the request uses the POST helper with an empty
     * second map.
     */
    public static Observable<BaseBean> updateDoneWorkContent(String content, String msgId){
        Map<String, String> requestParams = buildParams("/emoticon/updateMsg", true);
        requestParams.put("content", content);
        requestParams.put("msgGroupId", msgId);
        return postObservableWithCookie(requestParams,new HashMap<>(), BaseBean.class);
    }

}
