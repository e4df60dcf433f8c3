/*
 * Static helpers that each turn one friend, group, label or complaint operation into a server
 * request. Each method gets a parameter map from the inherited buildParams for a single endpoint,
 * adds its fields as strings, and hands the map to the inherited getObservable with the bean class
 * the response is parsed into. Booleans are sent as "1"/"0" codes and ints go through
 * String.valueOf. The class holds no state of its own, so calls can be made in any order. Two
 * methods differ: getFriendList returns the raw ResponseBody with its threads already set, and
 * inviteFriend encrypts its fields into one hex string.
 */
package dorletec.com.friendmodule.http;

import android.text.TextUtils;

import dorletec.com.friendmodule.bean.FindGroup;
import dorletec.com.friendmodule.bean.FriendCardBean;
import dorletec.com.friendmodule.bean.LabelCreateBack;
import dorletec.com.friendmodule.bean.NewsFriendBean;
import dorletec.com.friendmodule.bean.PhoneData;
import dorletec.com.friendmodule.bean.PicData;
import dorletec.com.friendmodule.bean.SearchBackInfo;
import dorletec.com.friendmodule.bean.SearchData;
import dorletec.com.friendmodule.bean.SearchGroup;
import dorletec.com.friendmodule.friendinfo.bean.ComplaintsData;
import dorletec.com.friendmodule.searchintelligent.bean.SearchDatas;
import dorletec.com.friendmodule.searchintelligent.bean.SearchIntelligentData;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.FriendRequestCountBean;
import com.zenvatra.corelib.db.GroupListBean;
import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.secret.des.SymmetricAlgorithm;
import com.zenvatra.corelib.secret.des.SymmetricCrypto;
import com.zenvatra.corelib.utils.StringUtils;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述： 圈组相关的http
 */

public class FriendHttpUtils extends CommonHttpUtils {
    /**
     * Endpoint identifiers passed to buildParams, each used by one request method below. Changing
     * a value changes the request that method sends.
     */
    public static final String REQUEST_ADD_FRIEND_URL = "/product/friend/request/request-add-friend";
    public static final String RESPONSE_ADD_FRIEND_URL = "/product/friend/request/response-add-friend";
    public static final String SET_FRIEND_INFO_URL = "/product/friend/set-friend-base-info";
    public static final String GET_FRIEND_LIST_URL = "/product/friend/get-friend-list";
    public static final String GET_GROUP_LIST_URL = "/group/get-group-list";
    public static final String GET_FRIEND_REQUEST_LIST_URL = "/product/friend/request/get-friend-request-list";
    public static final String GET_FRIEND_REQUEST_COUNT_URL = "/product/friend/request/get-friend-request-count";
    public static final String FRIEND_INFO_URL = "/product/info/get-smart-info-by-acc";
    public static final String DEL_FRIEND_URL = "/product/friend/request/delete-friend-request-info";
    public static final String SEARCH_GROUP_URL = "/app/main-search";

    public static final String GET_COMPLAINT_LIST_URL = "/complain/query-cause-list";
    public static final String COMPLAIN_URL = "/complain/add-complain";
    public static final String FRIEND_LIST_URL = "/product/friend/get-phone-friend-list";
    public static final String FRIEND_NOTME_GROUP_URL= "/group/get-not-me-group-list";
    public static final String FRIEND_NOTME_FRIEND_URL= "/product/info/get-not-me-friend-list";
    public static final String RANDOM_GROUP_URL = "/group/random-not-me-group-list";
    public static final String RANDOM_STRANGER_URL = "/product/info/random-not-me-friend-list";
    public static final String  LABEL_CREATE= "/product/info/update-lable";
    public static final String  DEL_LABEL= "/product/info/del-lable";
    public static final String  GET_LABEL= "/product/info/get-lable-list";
    public static final String  SET_FRIENDS_LABEL= "/product/friend/set-friend-lables";
    public static final String  FRIEND_CIRCLE_PIC_URL= "/product/circle/query-circle-content-pics-byuser";
    /**
     * Unlike the slash-prefixed paths above, this identifier is dotted, yet getFriendCard passes
     * it to buildParams in the same way as the others.
     */
    public static final String  FRIEND_CARD= "cme.intelPerson.smartCard.friendCard";

    /**
     * 发送好友邀请
     * @param friendId 好友id
     * @return BaseModule
     */
    public static Observable<BaseModule> requestAddFriend(String friendId, String description){
        // friendId and description are put into the map exactly as given; nothing here checks them
        // for null or empty.
        Map<String, String> paramsMap = buildParams(REQUEST_ADD_FRIEND_URL,true);
        paramsMap.put("friendId", friendId);
        paramsMap.put("description", description);
        return getObservable(paramsMap,BaseModule.class);
    }

    /**
     * 接收好友邀请
     * @param requestId 申请id
     * @param isAgree true:同意好友邀请，false：拒绝好友申请
     * @return  BaseModule
     */
    public static Observable<BaseModule> receiveRequestAddFriend(String requestId,boolean isAgree){
        Map<String, String> paramsMap = buildParams(RESPONSE_ADD_FRIEND_URL,true);
        paramsMap.put("requestId", requestId);
        // The server gets a code rather than a boolean: agree sends "1" and refuse sends "2", not
        // "0".
        paramsMap.put("option", isAgree ? "1":"2");

        return getObservable(paramsMap,BaseModule.class);
    }

    /**
     * 设置用户信息
     * @param friendId  好友id
     * @param memoName  备注名称
     * @param contactNumber 电话号码
     * @param isSelected    置顶
     * @param isBlack   拉黑
     * @param isRefute  免打扰
     * @param isDelete  解除好友，true时标记为删除
     * @param description   描述
     * @return  BaseModule
     */
    public static Observable<BaseModule> setFriendInfo(String friendId, String memoName, String contactNumber,
                                                       boolean isSelected,boolean isBlack,boolean isRefute,boolean isDelete,String description,
                                                       boolean friendCir, boolean showFriendCir){

        // Each call sends all ten fields, so a caller changing one setting still sends values for
        // the rest. For example, isBlack=true with every other flag false sends pullBlack=1 along
        // with isStared=0, disturbed=0 and deleted=0.
        Map<String, String> paramsMap = buildParams(SET_FRIEND_INFO_URL,true);
        paramsMap.put("friendId",friendId);
        paramsMap.put("memoName",memoName);
        paramsMap.put("contactNumber",contactNumber);
        paramsMap.put("isStared",isSelected?"1":"0");
        paramsMap.put("pullBlack",isBlack?"1":"0");
        paramsMap.put("disturbed",isRefute?"1":"0");
        paramsMap.put("deleted",isDelete?"1":"0");
        paramsMap.put("description",description);
        // friendCir maps to friendCirclePms and showFriendCir maps to meCirclePms, each as "1" or
        // "0".
        paramsMap.put("friendCirclePms",friendCir?"1":"0");
        paramsMap.put("meCirclePms",showFriendCir?"1":"0");
        return getObservable(paramsMap,BaseModule.class);
    }


    /**
     * 获取好友列表
     * @param memoName  备注名称
     * @return  ResponseBody
     */
    public static Observable<ResponseBody> getFriendList(String memoName){

        Map<String, String> paramsMap = buildParams(GET_FRIEND_LIST_URL,true);
        paramsMap.put("memoName",memoName);
        // Unlike the other methods, this returns the unparsed body and sets its own threads: it
        // subscribes on the IO pool and delivers on the Android main thread. FriendListPresenter
        // moves it back to IO before it reads and parses the body.
        return getResponse(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户群组列表
     * @param groupName 群组名称
     * @return  GroupListBean
     */
    public static Observable<GroupListBean> getGroupList(String groupName){

        Map<String, String> paramsMap = buildParams(GET_GROUP_LIST_URL,true);
        // The group-name filter is sent under the key "name".
        paramsMap.put("name",groupName);
        return getObservable(paramsMap, GroupListBean.class);
    }

    /**
     * 根据账号获取用户信息
     * @param account   账号
     * @return  SearchBackInfo
     */
    public static Observable<SearchBackInfo> getUserInfo(String account){
        Map<String, String> paramsMap = buildParams(FRIEND_INFO_URL,true);
        paramsMap.put("account", account);
        return getObservable(paramsMap, SearchBackInfo.class);
    }

    /**
     * 获取好友请求列表
     * @return  NewsFriendBean
     */
    public static Observable<NewsFriendBean> requsetList(){
        // Sends only the fields that buildParams supplies; there is no extra field.
        return getObservable(buildParams(GET_FRIEND_REQUEST_LIST_URL,true), NewsFriendBean.class);
    }

    /**
     *  获取是否有好友请求
     * @return FriendRequestCountBean
     */
    public static Observable<FriendRequestCountBean> getRequestCount(){
        Map<String,String> map = buildParams(GET_FRIEND_REQUEST_COUNT_URL,true);
        // status is fixed at "0". FriendListPresenter reads the returned number and, when it is 0,
        // marks every stored request as read.
        map.put("status","0");
        return getObservable(map, FriendRequestCountBean.class);
    }

    /**
     * 删除好友请求
     * @return  BaseModule
     */
    public static Observable<BaseModule> delFriend(String requestId){
        Map<String,String> map = buildParams(DEL_FRIEND_URL,true);
        // This removes a friend request identified by requestId, not a friendship; ending a
        // friendship goes through setFriendInfo with isDelete=true.
        map.put("requestId",requestId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 添加好友中的用户搜索
     * @param content 搜索内容
     * @return  SearchData
     */
    public static Observable<SearchData> searchGroup(String content){
        Map<String,String> map = buildParams(SEARCH_GROUP_URL,true);
        // The query goes to the main search endpoint under the key "search".
        map.put("search",content);
        return getObservable(map, SearchData.class);
    }



    /**
     * 获取投诉原因列表
     * @param chatType 投诉类型
     * @return ComplaintsData
     */
    public static Observable<ComplaintsData> complainList(int chatType){
        Map<String,String> map = buildParams(GET_COMPLAINT_LIST_URL,true);
        // chatType is stringified, so 2 is sent as "2".
        map.put("chatType",String.valueOf(chatType));
        return getObservable(map,ComplaintsData.class);
    }

    /**
     * 投诉
     * @param objectId  objectId,投诉群传群id，投诉好友传好友id
     * @param causeId   causeId,投诉原因id
     * @param type      投诉类型
     * @param msgIds    投诉传消息Id列表，以逗号分隔
     * @param pics      投诉传图片列表，以逗号分隔
     * @return  BaseModule
     */
    public static Observable<BaseModule> complain(String objectId,String causeId,
                                                  int type,String msgIds,String pics){
        // msgIds and pics are each one comma-separated string, passed through without being split
        // or checked.
        Map<String,String> map = buildParams(COMPLAIN_URL,true);
        map.put("objectId",objectId);
        map.put("causeId",causeId);
        map.put("type",String.valueOf(type));
        map.put("messageIds",msgIds);
        map.put("pics",pics);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 根据手机列表搜索好友
     * @param phones 手机列表，,分隔
     * @return PhoneData
     */
    public static Observable<PhoneData> searchFriendListForMobiles(String phones){
        Map<String,String> map = buildParams(FRIEND_LIST_URL,true);
        // phones is a single comma-separated string sent under "mobiles".
        map.put("mobiles",phones);
        return getObservable(map, PhoneData.class);
    }

    /**
     * 发现圈组搜索
     */
    public static Observable<SearchGroup> searchNotMeGroup(String name,int pageNumber, int pageSize ){
        Map<String,String> map = buildParams(FRIEND_NOTME_GROUP_URL,true);
        map.put("name",name);
        // Paging values are stringified, so pageNumber 1 and pageSize 20 are sent as pageNum="1"
        // and pageSize="20".
        map.put("pageNum",String.valueOf(pageNumber));
        map.put("pageSize",String.valueOf(pageSize));
        return getObservable(map, SearchGroup.class);
    }

    /**
     * 搜索非好友用户
     */
    public static Observable<SearchDatas> searchNotMeFriend(String name, int pageNumber, int pageSize ){
        Map<String,String> map = buildParams(FRIEND_NOTME_FRIEND_URL,true);
        map.put("name",name);
        // Same paging encoding as searchNotMeGroup, but the response is parsed as SearchDatas.
        map.put("pageNum",String.valueOf(pageNumber));
        map.put("pageSize",String.valueOf(pageSize));
        return getObservable(map, SearchDatas.class);
    }

    /**
     * 随机推荐群组
     */
    public static Observable<FindGroup> randomGroup(int num ){
        Map<String,String> map = buildParams(RANDOM_GROUP_URL,true);
        // num is the number of groups asked for, sent as a string.
        map.put("num",String.valueOf(num));
        return getObservable(map, FindGroup.class);
    }

    /**
     * 随机推荐陌生人
     * @param num 推荐数量
     * @return SearchIntelligentData
     */
    public static Observable<SearchIntelligentData> randomStranger(int num ){
        Map<String,String> map = buildParams(RANDOM_STRANGER_URL,true);
        map.put("num",String.valueOf(num));
        return getObservable(map, SearchIntelligentData.class);
    }

    /**
     * 创建标签
     * @param name 标签名
     * @param lableId 标签Id,为空时传空字符串
     * @param memberIds 标签成员传人员userId称列表，以逗号分隔
     * @param opt 操作类型
     * @return LabelCreateBack
     */
    public static Observable<LabelCreateBack> createLabel(String name, String lableId,
                                                          String memberIds, String opt ){
        Map<String,String> map = buildParams(LABEL_CREATE,true);
        map.put("name",name);
        // A null or empty lableId becomes "", so the lableId key is always in the request; a
        // non-empty id is sent as given.
        if(!TextUtils.isEmpty(lableId)){
            map.put("lableId",lableId);
        }else {
            map.put("lableId","");
        }
        map.put("memberIds",memberIds);
        // opt is passed through unchanged under the key "option".
        map.put("option",opt);
        return getObservable(map, LabelCreateBack.class);
    }

    /**
     * 删除标签
     * @param lableId 标签Id
     * @return BaseModule
     */
    public static Observable<BaseModule> delLabel(String lableId){
        Map<String,String> map = buildParams(DEL_LABEL,true);
        // Deletes the label with this id; EditLabelPresenter judges the result by the message
        // text.
        map.put("lableId",lableId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 获取标签列表
     * @return Label
     */
    public static Observable<Label> labelList(){
        // Sends only the base parameters and parses the reply into a Label bean.
        return getObservable(buildParams(GET_LABEL,true), Label.class);
    }

    /**
     * 设置好友的分组标签
     * @param friendId 朋友uid
     * @param labelNames 标签名列表
     * @return BaseModule
     */
    public static Observable<BaseModule> setFriendLables(String friendId,String labelNames){
        Map<String,String> map = buildParams(SET_FRIENDS_LABEL,true);
        map.put("friendId",friendId);
        // labelNames is one string passed through unchanged; this method does no splitting.
        map.put("labelNames",labelNames);
        return getObservable(map, BaseModule.class);
    }

    /**
     * Requests the circle-content pictures posted by friendId, parsed as PicData.
     */
    public static Observable<PicData> picsFriendCircle(String friendId){
        Map<String,String> map = buildParams(FRIEND_CIRCLE_PIC_URL,true);
        map.put("friendId",friendId);
        return getObservable(map, PicData.class);
    }

    /**
     * 好友名片
     * @param friendId 好友ID
     * @return {@link FriendCardBean}
     */
    public static Observable<FriendCardBean> getFriendCard(String friendId){
        Map<String,String> map = buildParams(FRIEND_CARD,true);
        map.put("friendId",friendId);
        // The current user's id comes from CoreLib and is sent alongside the friend's id.
        map.put("userId",  CoreLib.getCurrentUserId());
        return getObservable(map, FriendCardBean.class);
    }

    /**
     * 设置消息显示位置
     * @param parid 群Id或者好友id
     * @param chatType 消息类型
     * @param isMsg1 未使用，msgset1固定为1
     * @param isMsg2 对应msgset2
     * @param isMsg3 对应msgset3
     * @return BaseModule
     */
    public static Observable<BaseModule> setMessageShowPosition(String parid, String chatType,
                                                                boolean isMsg1, boolean isMsg2, boolean isMsg3){
        // Uses a literal path instead of one of the constants above.
        Map<String,String> map = buildParams("/msgset/save",true);
        map.put("paramId",parid);
        // msgset1 is always "1", whatever isMsg1 is; only isMsg2 and isMsg3 change the request.
        map.put("msgset1", "1");
        map.put("msgset2",isMsg2 ? "1" : "0");
        map.put("msgset3",isMsg3 ? "1" : "0");
        map.put("msgType",chatType);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 邀请好友，参数userId（当前用户）和mobile以DESede加密后以十六进制传递
     * @param mobile 被邀请人的手机号
     * @return BaseModule
     */
    public static Observable<BaseModule> inviteFriend(String mobile) {
        Map<String, String> paramsMap = buildParams("/product/info/invite-friend", true);
        // userId and mobile are not sent as plain fields. They are packed into one JSON object,
        // encrypted, and sent as a single value under "params".
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", CoreLib.getCurrentUserId());
        jsonObj.addProperty("mobile", mobile);

        // This date pattern makes the key change each calendar day. The formatter uses the
        // device's default time zone, and the ten-character date is joined to a fixed suffix to
        // form the DESede key bytes, so decryption needs that same day's string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        String time = formatter.format(new Date());
        SymmetricCrypto crypto = new SymmetricCrypto(SymmetricAlgorithm.DESede, (time + "INVITE-KEY-HERE").getBytes());
        // The encrypted bytes are turned into a hex string with StringUtils.byte2HexStr before
        // being put into the map.
        paramsMap.put("params", StringUtils.byte2HexStr(crypto.encrypt(jsonObj.toString())));
        return getObservable(paramsMap, BaseModule.class);
    }
}
