/*
 * Builds the request for each work-module server call as a string map and returns the parsed reply
 * as an RxJava Observable of the bean class passed in. Each method starts from buildParams with a
 * Methods constant, a path or a full URL plus the flag true, then adds its own keys and hands the
 * map to getObservable. The add calls for scenes, approvals, circles, payments, apps and life
 * entries, and the backup call, go to postObservableWithCookie with a fresh empty HashMap instead.
 * Paged lists and equipment calls pack their fields into a Gson JsonObject sent as one "data"
 * string. The class declares no fields, so its calls carry no shared state here.
 */
package dorletec.com.workmodule.http;

import android.text.TextUtils;

import dorletec.com.workmodule.bean.AllAppBean;
import dorletec.com.workmodule.bean.AllSceneBean;
import dorletec.com.workmodule.bean.TodayScheduleBean;
import dorletec.com.workmodule.bean.WorkPermissionBean;
import dorletec.com.workmodule.bean.scene.AddSceneResult;
import dorletec.com.workmodule.bean.scene.AllPlatformBean;
import dorletec.com.workmodule.bean.scene.MyPlatformBean;
import dorletec.com.workmodule.bean.scene.MySceneBean;
import dorletec.com.workmodule.equipment.bean.AllEquipmentBean;
import dorletec.com.workmodule.equipment.bean.CommonlyUsedBean;
import dorletec.com.workmodule.equipment.bean.LibFootEquipment;
import dorletec.com.workmodule.scene.bean.ApproveBean;
import dorletec.com.workmodule.scene.bean.CircleFoot;
import dorletec.com.workmodule.work.bean.MeetingDetailBean;
import dorletec.com.workmodule.work.bean.ScheduleDetailBean;
import dorletec.com.workmodule.work.bean.response.BaseWorkItemBean;
import dorletec.com.workmodule.work.bean.response.WorkMessageAppDetailBean;
import dorletec.com.workmodule.work.bean.response.WorkMessageResult;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.MyWorkPageBean;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.http.Methods;
import com.zenvatra.corelib.utils.LogUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * All methods are static and use the inherited helpers unqualified, so callers never create an
 * instance; the request shape and parsing rules come from CommonHttpUtils.
 */
public class WorkHttpUtils extends CommonHttpUtils {
    /**
     * The "where" key is always present but empty, so this list call sends no filter text and no
     * paging fields.
     */
    public static Observable<MySceneBean> getMySceneList() {
        Map<String, String> map = buildParams(Methods.method_my_scene_list, true);
        map.put("where", "");
        return getObservable(map, MySceneBean.class);
    }

    /**
     * The caller's data string is forwarded unchanged and logged under the worklog tag before
     * sending. The second map given to postObservableWithCookie is a new empty HashMap each time,
     * so no extra entries ride along.
     */
    public static Observable<BaseModule> getMySceneAdd(String data) {
        Map<String, String> map = buildParams(Methods.method_my_scene_add, true);
        map.put("data", data);
        LogUtils.i("worklog", data);
        return postObservableWithCookie(map, new HashMap<String, String>(), BaseModule.class);
    }

    /**
     * The id goes under the lowercase key "flowid"; addScene and deleteScene further down use
     * "flowId" for their own endpoints.
     */
    public static Observable<BaseModule> getMySceneDel(String flowId) {
        Map<String, String> map = buildParams(Methods.method_my_scene_del, true);
        map.put("flowid", flowId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * No ordering is built or checked here; the caller must already have serialized the new order
     * into data in the form the server expects.
     */
    public static Observable<BaseModule> getMySceneSort(String data) {
        Map<String, String> map = buildParams(Methods.method_my_scene_sort, true);
        map.put("data", data);
        return getObservable(map, BaseModule.class);
    }


    /**
     * Sends both strings as top-level keys with no paging; getFlowCircle below builds the same map
     * for a different method constant and parses the same CircleFoot type.
     */
    public static Observable<CircleFoot> getSceneCircle(String flowParameter,String where){
        Map<String,String> map = buildParams(Methods.method_scene_circle, true);
        map.put("flowParameter",flowParameter);
        map.put("where",where);
        return getObservable(map, CircleFoot.class);
    }

    /**
     * Same keys and result type as getSceneCircle, differing only in the method constant passed to
     * buildParams.
     */
    public static Observable<CircleFoot> getFlowCircle(String flowParameter,String where){
        Map<String,String> map = buildParams(Methods.method_flow_circle, true);
        map.put("flowParameter",flowParameter);
        map.put("where",where);
        return getObservable(map, CircleFoot.class);
    }


    /**
     * The three paging values are nested in one JSON string under "data" with lowercase keys. For
     * example pageNum 2, pageSize 20, where "abc" gives data =
     * {"pagenum":2,"pagesize":20,"where":"abc"}, since JsonObject keeps insertion order. The JSON
     * is logged with logL before being added.
     */
    public static Observable<ApproveBean> getApproveListFoot(int pageNum,int pageSize,String where) {
        Map<String, String> map = buildParams(Methods.method_my_flow, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        LogUtils.logL("worklog","jsonObject=="+jsonObject.toString());
        map.put("data", jsonObject.toString());
        return getObservable(map, ApproveBean.class);
    }

    /**
     * Same JSON "data" layout as getApproveListFoot, sent to the my-create-scene method and parsed
     * as ApproveBean.
     */
    public static Observable<ApproveBean> getMyCreateSceneList(int pageNum,int pageSize,String where) {
        Map<String, String> map = buildParams(Methods.method_my_create_scene, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        LogUtils.logL("worklog","jsonObject=="+jsonObject.toString());
        map.put("data", jsonObject.toString());
        return getObservable(map, ApproveBean.class);
    }

    /**
     * Same JSON "data" layout as getApproveListFoot, sent to the my-join-scene method and parsed
     * as ApproveBean.
     */
    public static Observable<ApproveBean> getMyJoinSceneList(int pageNum,int pageSize,String where) {
        Map<String, String> map = buildParams(Methods.method_my_join_scene, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        LogUtils.logL("worklog","jsonObject=="+jsonObject.toString());
        map.put("data", jsonObject.toString());
        return getObservable(map, ApproveBean.class);
    }

    /**
     * Unlike the paged approval lists, this sends only an empty "where" and no page fields.
     */
    public static Observable<ApproveBean> getApproveList() {
        Map<String, String> map = buildParams(Methods.method_my_flow_commonly, true);
        map.put("where", "");
        return getObservable(map, ApproveBean.class);
    }


    /**
     * Forwards the prebuilt data string, logs it, and uses postObservableWithCookie with an empty
     * extra map, like getMySceneAdd.
     */
    public static Observable<BaseModule> approveListAdd(String data) {
        Map<String, String> map = buildParams(Methods.method_my_flow_add, true);
        map.put("data", data);
        LogUtils.i("worklog", data);
        return postObservableWithCookie(map, new HashMap<String, String>(), BaseModule.class);
    }


    /**
     * The id is sent under the key "approveid"; the other delete calls each use their own key
     * name, so it cannot be swapped for another entity's id key.
     */
    public static Observable<BaseModule> approveListDel(String id) {
        Map<String, String> map = buildParams(Methods.method_my_flow_del, true);
        map.put("approveid", id);
        return getObservable(map, BaseModule.class);
    }

    /**
     * The ordering payload is passed through untouched, so its format is entirely the caller's
     * responsibility.
     */
    public static Observable<BaseModule> approveListSort(String data) {
        Map<String, String> map = buildParams(Methods.method_my_flow_sort, true);
        map.put("data", data);
        return getObservable(map, BaseModule.class);
    }


    /**
     * The reply is parsed only as the generic BaseBean, not a typed list bean, and an empty
     * "where" is sent.
     */
    public static Observable<BaseBean> getMyCircleList() {
        Map<String, String> map = buildParams(Methods.method_my_commonly_circle, true);
        map.put("where", "");
        return getObservable(map, BaseBean.class);
    }

    /**
     * Posts the caller's data string through postObservableWithCookie with an empty extra map
     * after logging it.
     */
    public static Observable<BaseModule> circleListAdd(String data) {
        Map<String, String> map = buildParams(Methods.method_my_commonly_add, true);
        map.put("data", data);
        LogUtils.i("worklog", data);
        return postObservableWithCookie(map, new HashMap<String, String>(), BaseModule.class);
    }

    /**
     * The circle id goes under the key "circleid".
     */
    public static Observable<BaseModule> circleListDel(String id) {
        Map<String, String> map = buildParams(Methods.method_my_commonly_del, true);
        map.put("circleid", id);
        return getObservable(map, BaseModule.class);
    }


    /**
     * Passes the ordering data string through unchanged.
     */
    public static Observable<BaseModule> circleListSort(String data) {
        Map<String, String> map = buildParams(Methods.method_my_commonly_sort, true);
        map.put("data", data);
        return getObservable(map, BaseModule.class);
    }

    /**
     * Builds the same {"pagenum","pagesize","where"} JSON as the approval lists and logs it; the
     * reply is read as BaseBean.
     */
    public static Observable<BaseBean> getMyCreateCircleList(int pageNum,int pageSize,String where) {
        Map<String, String> map = buildParams(Methods.method_my_create_circle, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        LogUtils.logL("worklog","jsonObject=="+jsonObject.toString());
        map.put("data", jsonObject.toString());
        return getObservable(map, BaseBean.class);
    }

    /**
     * Same JSON paging payload as getMyCreateCircleList, for the joined-circles method.
     */
    public static Observable<BaseBean> getMyJoinCircleList(int pageNum,int pageSize,String where) {
        Map<String, String> map = buildParams(Methods.method_my_join_circle, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        LogUtils.logL("worklog","jsonObject=="+jsonObject.toString());
        map.put("data", jsonObject.toString());
        return getObservable(map, BaseBean.class);
    }



    /**
     * 获取所有场景列表
     */
    public static Observable<AllSceneBean> getAllSceneList(int pageNum) {
        // The page number goes top-level as a decimal string, e.g. 3 becomes "3", rather than
        // inside a JSON "data" field; no page size is sent.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.getElseFlowByUserId", true);
        map.put("pageNum",String.valueOf(pageNum));
        return getObservable(map, AllSceneBean.class);
    }

    /**
     * 新增场景
     */
    public static Observable<AddSceneResult> addScene(String flowId,String pfId,String zpfId) {
        // All three ids are put as given; buildParams receives the full dotted method name
        // directly rather than a Methods constant.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.saveFlow", true);
        map.put("flowId",flowId);
        map.put("pfId",pfId);
        map.put("zpfId",zpfId);
        return getObservable(map, AddSceneResult.class);
    }

    /**
     * 删除场景
     */
    public static Observable<AddSceneResult> deleteScene(String flowId) {
        // Uses the camel-case "flowId" key and parses AddSceneResult, like addScene.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.deleteFlow", true);
        map.put("flowId",flowId);
        return getObservable(map, AddSceneResult.class);
    }



    /**
     * 新增职务权限
     */
    public static Observable<WorkPermissionBean> addWorkPermission(String fromId,String fromType,String isNotice,
                                                                   String isSound,String isShock,String isMarkIcon,
                                                                   String isCenterShow,String isConversationShow,String isBannerShow) {
        // Each of the seven flag strings is forwarded exactly as passed, with no defaults, so the
        // caller must supply every value the server needs along with the source id and type.
        Map<String, String> map = buildParams("cme.intelligentPeople.competence.add", true);
        map.put("fromId",fromId);
        map.put("fromType",fromType);
        map.put("isNotice",isNotice);
        map.put("isSound",isSound);
        map.put("isShock",isShock);
        map.put("isMarkIcon",isMarkIcon);
        map.put("isCenterShow",isCenterShow);
        map.put("isConversationShow",isConversationShow);
        map.put("isBannerShow",isBannerShow);
        return getObservable(map, WorkPermissionBean.class);
    }

    /**
     * 修改职务权限
     */
    public static Observable<WorkPermissionBean> updateWorkPermission(String id,String isNotice,
                                                                   String isSound,String isShock,String isMarkIcon,
                                                                   String isCenterShow,String isConversationShow,String isBannerShow) {
        // The record is addressed by "id" instead of fromId and fromType; the same seven flags are
        // re-sent in full.
        Map<String, String> map = buildParams("cme.intelligentPeople.competence.update", true);
        map.put("id",id);
        map.put("isNotice",isNotice);
        map.put("isSound",isSound);
        map.put("isShock",isShock);
        map.put("isMarkIcon",isMarkIcon);
        map.put("isCenterShow",isCenterShow);
        map.put("isConversationShow",isConversationShow);
        map.put("isBannerShow",isBannerShow);
        return getObservable(map, WorkPermissionBean.class);
    }

    /**
     * 获取职务权限
     */
    public static Observable<WorkPermissionBean> getWorkPermission(String fromId) {
        // Looks the permission record up by its source id alone and parses the same
        // WorkPermissionBean as add and update.
        Map<String, String> map = buildParams("cme.intelligentPeople.competence.getInfo", true);
        map.put("fromId",fromId);
        return getObservable(map, WorkPermissionBean.class);
    }

    /**
     * 获取我的平台
     */
    public static Observable<MyPlatformBean> getMyPlatform() {
        // Sends nothing beyond what buildParams adds, so the result depends on the session the
        // helpers attach.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.getPfByUserId", true);
        return getObservable(map, MyPlatformBean.class);
    }

    /**
     * 保存平台
     */
    public static Observable<BaseModule> saveMyPlatform(String name,String id,String link) {
        // Name, id and link are forwarded as given to the method named "saveLik", whose spelling
        // must stay as it is to match the server.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.saveLik", true);
        map.put("name",name);
        map.put("id",id);
        map.put("link",link);
        return getObservable(map, BaseModule.class);
    }


    /**
     * 删除平台
     */
    public static Observable<BaseModule> deleteMyPlatform(String id) {
        // Removes a platform by "id"; the reply is only checked as BaseModule.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.deletePf", true);
        map.put("id",id);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 查询所有平台
     */
    public static Observable<AllPlatformBean> getAllPlatform(String fid,String type) {
        // Both "fid" and "type" are sent as given and the reply is parsed as AllPlatformBean.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.getByFid", true);
        map.put("fid",fid);
        map.put("type",type);
        return getObservable(map, AllPlatformBean.class);
    }

    /**
     * 获取我的工作生活应用
     */
    public static Observable<AllAppBean> getMyLife() {
        // The fixed "type" value "andr" is sent so the server scopes the life apps to this client
        // type.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.getLifeByUserId", true);
        map.put("type","andr");
        return getObservable(map, AllAppBean.class);
    }

    /**
     * 我的应用
     */
    public static Observable<AllAppBean> getMyApp(int pageNum) {
        // Combines a top-level string page number with the fixed "type" "andr"; no page size is
        // sent.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.getApplyByUserId", true);
        map.put("pageNum",String.valueOf(pageNum));
        map.put("type","andr");
        return getObservable(map, AllAppBean.class);
    }


    /**
     * 查询所有生活应用
     */
    public static Observable<AllAppBean> getAllLife() {
        // Same fixed "type" as getMyLife but for the method that lists all life apps.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.getAllLife", true);
        map.put("type","andr");
        return getObservable(map, AllAppBean.class);
    }


    /**
     * 保存我的生活应用
     */
    public static Observable<BaseModule> saveMyLife(String appId) {
        // Adds one life app by "appId" and also sends the fixed "type" value; deleteLifeApp below
        // sends no type.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.lifeAdd", true);
        map.put("type","andr");
        map.put("appId",appId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 公共接口应用（支付或推荐），具体查看传值的APPTYPE
     */
    public static Observable<AllAppBean> getMyPayOrRecommendApp(String appType) {
        // Sends appType plus the fixed client "type"; getPayOrRecommendAppList below uses the same
        // keys with a different method name.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.getApplyByType", true);
        map.put("appType",appType);
        map.put("type","andr");
        return getObservable(map, AllAppBean.class);
    }

    /**
     * 获取支付或推荐列表
     */
    public static Observable<AllAppBean> getPayOrRecommendAppList(String appType) {
        // Keys match getMyPayOrRecommendApp; only the method name differs, and both parse
        // AllAppBean.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.getElseApplyByType", true);
        map.put("appType",appType);
        map.put("type","andr");
        return getObservable(map, AllAppBean.class);
    }

    /**
     * 添加 支付和推荐（logo 固定传空）
     * @param appType 类型
     * @param appName 名字
     * @param id id
     */
    public static Observable<BaseModule> addPayOrRecommendAppList(String appType,String appName,String id,String logo) {
        // Unlike the app listing calls, no "type" key is added here.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.saveApplyByType", true);
        map.put("appType",appType);
        map.put("appName",appName);
        map.put("id",id);
        map.put("logo","");
        return getObservable(map, BaseModule.class);
    }

    /**
     * 移除支付或推荐列表
     */
    public static Observable<BaseModule> deletePayOrRecommendAppList(String id) {
        // Removes an entry by "id" alone, with no appType or client type.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.deleteAppByType", true);
        map.put("id",id);
        return getObservable(map, BaseModule.class);
    }


    /**
     * 移除生活应用
     */
    public static Observable<BaseModule> deleteLifeApp(String appId) {
        // Sends only "appId", without the "type" that saveMyLife adds.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.lifeDelete", true);
        map.put("appId",appId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 查询所有应用
     */
    public static Observable<AllAppBean> getAllApp(int pageNum) {
        // Sends the page number as a string with the fixed client "type"; no page size is sent.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.getAllApply", true);
        map.put("pageNum",String.valueOf(pageNum));
        map.put("type","andr");
        return getObservable(map, AllAppBean.class);
    }


    /**
     * 保存我的应用
     */
    public static Observable<BaseModule> addMyApp(String appId) {
        // Only "appId" is sent; no client "type" key accompanies it.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.applyAdd", true);
        map.put("appId",appId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 移除应用
     */
    public static Observable<BaseModule> deleteMyApp(String appId) {
        // Mirrors addMyApp with the delete method and the same single "appId" key.
        Map<String, String> map = buildParams("cme.intelligentPeople.platform.applyDelete", true);
        map.put("appId",appId);
        return getObservable(map, BaseModule.class);
    }


    /**
     * 获取工作台信息
     */
    public static Observable<MyWorkPageBean> getMyWorkData(String opt) {
        // "opt" is forwarded as given while "sysType" is always the fixed string "4"; the reply
        // maps onto MyWorkPageBean from the core library.
        Map<String, String> map = buildParams("cme.intelligentPeople.info.getMyWork", true);
        map.put("opt",opt);
        map.put("sysType","4");
        return getObservable(map, MyWorkPageBean.class);
    }


    /**
     * 获取工作消息列表，类型为"1"时同时查询 1、2、3 类消息
     */
    public static Observable<WorkMessageResult> getWorkMessageList(String msgType,int pageNum,int pageSize) {
        // A path string is given to buildParams here instead of a Methods constant.
        Map<String, String> map = buildParams("/workmsg/list", true);
        // TextUtils.equals is null-safe, so a null msgType reaches the else branch without error.
        if(TextUtils.equals(msgType,"1")){
            map.put("msgTypes","1,2,3");
        }else{
            // A null or empty msgType adds neither type key, leaving only paging; for example
            // msgType "5" sends msgType=5, while "" sends no type at all.
            if(!TextUtils.isEmpty(msgType)){
                map.put("msgType",msgType);
            }
        }

        // Both paging numbers are sent top-level as decimal strings, e.g. 1 and 20 become "1" and
        // "20".
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        return getObservable(map, WorkMessageResult.class);
    }

    /**
     * 工作消息详情
     */
    public static Observable<WorkMessageAppDetailBean> getWorkMessageAppDetail(String msgId) {
        // The message id is the only added key; the reply is parsed as WorkMessageAppDetailBean.
        Map<String, String> map = buildParams("/workmsg/msg/detail", true);
        map.put("msgId",msgId);
        return getObservable(map, WorkMessageAppDetailBean.class);
    }

    /**
     * 工作消息日程详情
     */
    public static Observable<ScheduleDetailBean> getWorkMessageScheduleDetail(String dayId) {
        // Schedule details are looked up by "dayId" and parsed as ScheduleDetailBean.
        Map<String, String> map = buildParams("/workmsg/day/detail", true);
        map.put("dayId",dayId);
        return getObservable(map, ScheduleDetailBean.class);
    }

    /**
     * 工作消息会议详情
     */
    public static Observable<MeetingDetailBean> getWorkMessageMeetingDetail(String meetingId) {
        // Meeting details are looked up by "meetingId"; meetingSign below uses the same key.
        Map<String, String> map = buildParams("/workmsg/meeting/detail", true);
        map.put("meetingId",meetingId);
        return getObservable(map, MeetingDetailBean.class);
    }

    /**
     * 会议签到
     */
    public static Observable<BaseModule> meetingSign(String meetingId) {
        // Signs in with just the meeting id and reads back a plain BaseModule.
        Map<String, String> map = buildParams("/workmsg/meeting/sign", true);
        map.put("meetingId",meetingId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 同步数据请求信息
     */
    public static Observable<Object> syncDataToClient() {
        // The address is built by concatenating CoreLib.BASE_H5_URL with a fixed path, and the
        // reply is parsed as Object.class, so callers get an untyped result.
        Map<String, String> map = buildParams(CoreLib.BASE_H5_URL+"/Interface/Message.DataOutLineBase.ax", true);
        return getObservable(map, Object.class);
    }

    /**
     * 获取我的今日日程
     */
    public static Observable<TodayScheduleBean> getMyTodaySchedule() {
        // A fixed absolute address is passed to buildParams instead of a method name, so this call
        // does not depend on CoreLib.BASE_H5_URL.
        String url = "http://office.company.example/cms-plan/plan/day/report/report-info-app.json";
        Map<String, String> map = buildParams(url, true);
        return getObservable(map, TodayScheduleBean.class);
    }

    /**
     * 常用请求
     *
     * 备份，数据为空时传空数组
     */
    public static Observable<BaseModule> backupCommonlyUsed(String data) {
        Map<String, String> map = buildParams(Methods.backup_commonly_used, true);
        // The log line is written before the empty check, so a null argument is logged as
        // "参数：null" even though "[]" is what gets sent.
        LogUtils.i("参数：" + data);
        // TextUtils.isEmpty treats null and "" alike, so both become "[]"; any other string,
        // including whitespace, is sent as is.
        map.put("data", TextUtils.isEmpty(data) ? "[]" : data);
        return postObservableWithCookie(map, new HashMap<String, String>(), BaseModule.class);
    }

    /**
     * 常用请求
     *
     * 查询服务器本机列表缓存
     */
    public static Observable<BaseWorkItemBean> getCommonlyUsedList() {
        // No keys are added beyond buildParams; the reply is parsed as BaseWorkItemBean, the same
        // type as getCommonlyUsedMain.
        Map<String, String> map = buildParams(Methods.commonly_used_list, true);
        return getObservable(map, BaseWorkItemBean.class);
    }

    /**
     * 常用请求
     *
     * 查询服务器配置主页列表缓存，即工作首页我的工作的列表缓存
     */
    public static Observable<BaseWorkItemBean> getCommonlyUsedMain() {
        // Same request shape and result type as getCommonlyUsedList, differing only in the method
        // constant.
        Map<String, String> map = buildParams(Methods.commonly_used_main, true);
        return getObservable(map, BaseWorkItemBean.class);
    }

    /**
     * 获取实时面板的配置信息，用来开启和关闭实时面板
     */
    public static Observable<BaseModule<String>> getRealTimeViewSetting() {
        // Takes no arguments; the raw BaseModule class is passed to getObservable for the declared
        // BaseModule<String> result.
        Map<String, String> map = buildParams(Methods.method_get_realtime_view_setting, true);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 设置实时面板的配置信息，用来开启和关闭实时面板
     */
    public static Observable<BaseModule> setRealTimeViewSetting(String id) {
        // The chosen setting is sent under "id" and the reply is read as a plain BaseModule.
        Map<String, String> map = buildParams(Methods.method_set_realtime_view_setting, true);
        map.put("id", id);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 付款我的常用列表
     */
    public static Observable<BaseBean> getMyCommonlyPayList() {
        // Sends an empty "where" and no paging, like the other commonly-used list calls.
        Map<String, String> map = buildParams(Methods.method_pay_commonly_list, true);
        map.put("where", "");
        return getObservable(map, BaseBean.class);
    }

    /**
     * 付款添加常用
     */
    public static Observable<BaseModule> payCommonlyAdd(String data) {
        // Logs and posts the caller's data through postObservableWithCookie with an empty extra
        // map.
        Map<String, String> map = buildParams(Methods.method_pay_commonly_add, true);
        map.put("data", data);
        LogUtils.i("worklog", data);
        return postObservableWithCookie(map, new HashMap<String, String>(), BaseModule.class);
    }

    /**
     * 付款常用移除
     */
    public static Observable<BaseModule> payCommonlyDel(String paymentId) {
        // The payment id goes under the lowercase key "paymentid".
        Map<String, String> map = buildParams(Methods.method_pay_commonly_del, true);
        map.put("paymentid", paymentId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 付款常用排序
     */
    public static Observable<BaseModule> payCommonlyOrder(String data) {
        // The ordering data string is forwarded without any check.
        Map<String, String> map = buildParams(Methods.method_pay_commonly_order, true);
        map.put("data", data);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 我创建的付款
     */
    public static Observable<BaseBean> getMyCreatePayList(int pageNum,int pageSize,String where) {
        // Builds the same JSON paging payload as the circle lists but does not log it.
        Map<String, String> map = buildParams(Methods.method_pay_my_create, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        map.put("data", jsonObject.toString());
        return getObservable(map, BaseBean.class);
    }

    /**
     * 社群付款列表
     * @param where 付款搜索关键字
     */
    public static Observable<BaseBean> getSocialPayList(int pageNum,int pageSize,String where) {
        // Same unlogged JSON paging payload as getMyCreatePayList, sent to the social payment
        // method.
        Map<String, String> map = buildParams(Methods.method_pay_social, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        map.put("data", jsonObject.toString());
        return getObservable(map, BaseBean.class);
    }

    /**
     * 我的常用应用
     */
    public static Observable<BaseBean> getMyCommonlyAppList() {
        // Sends an empty "where" and no paging; the reply is a generic BaseBean.
        Map<String, String> map = buildParams(Methods.method_app_commonly_list, true);
        map.put("where", "");
        return getObservable(map, BaseBean.class);
    }

    /**
     * 应用 添加常用
     */
    public static Observable<BaseModule> appCommonlyAdd(String data) {
        // Logs and posts the prebuilt data string with an empty extra map.
        Map<String, String> map = buildParams(Methods.method_app_commonly_add, true);
        map.put("data", data);
        LogUtils.i("worklog", data);
        return postObservableWithCookie(map, new HashMap<String, String>(), BaseModule.class);
    }

    /**
     * 应用 常用移除
     */
    public static Observable<BaseModule> appCommonlyDel(String applyId) {
        // The app id goes under the lowercase key "applyid".
        Map<String, String> map = buildParams(Methods.method_app_commonly_del, true);
        map.put("applyid", applyId);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 应用 常用排序
     */
    public static Observable<BaseModule> appCommonlyOrder(String data) {
        // Passes the ordering data string through unchanged.
        Map<String, String> map = buildParams(Methods.method_app_commonly_order, true);
        map.put("data", data);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 应用 我创建的应用
     */
    public static Observable<BaseBean> getMyCreateAppList(int pageNum,int pageSize,String where) {
        // Wraps page number, page size and search text in one JSON "data" string, without logging
        // it.
        Map<String, String> map = buildParams(Methods.method_app_my_create, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        map.put("data", jsonObject.toString());
        return getObservable(map, BaseBean.class);
    }

    /**
     * 应用 社群搜索
     * @param where 应用搜索关键字
     */
    public static Observable<BaseBean> getSocialAppList(int pageNum,int pageSize,String where) {
        // Same JSON paging payload as getMyCreateAppList, for the social app search method.
        Map<String, String> map = buildParams(Methods.method_app_social, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        map.put("data", jsonObject.toString());
        return getObservable(map, BaseBean.class);
    }

    /**
     * 我的生活常用
     */
    public static Observable<BaseBean> getMyCommonlyLifeList() {
        // Sends an empty "where" and no paging, like the other commonly-used list calls.
        Map<String, String> map = buildParams(Methods.method_life_commonly_list, true);
        map.put("where", "");
        return getObservable(map, BaseBean.class);
    }

    /**
     * 生活 添加常用
     */
    public static Observable<BaseModule> lifeCommonlyAdd(String data) {
        // Logs and posts the prebuilt data string with an empty extra map.
        Map<String, String> map = buildParams(Methods.method_life_commonly_add, true);
        map.put("data", data);
        LogUtils.i("worklog", data);
        return postObservableWithCookie(map, new HashMap<String, String>(), BaseModule.class);
    }

    /**
     * 生活 常用移除
     */
    public static Observable<BaseModule> lifeCommonlyDel(String id) {
        // The life id goes under the lowercase key "lifeid".
        Map<String, String> map = buildParams(Methods.method_life_commonly_del, true);
        map.put("lifeid", id);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 生活 常用排序
     */
    public static Observable<BaseModule> lifeCommonlyOrder(String data) {
        // Passes the ordering data string through unchanged.
        Map<String, String> map = buildParams(Methods.method_life_commonly_order, true);
        map.put("data", data);
        return getObservable(map, BaseModule.class);
    }

    /**
     * 生活 我创建的生活
     */
    public static Observable<BaseBean> getMyCreateLifeList(int pageNum,int pageSize,String where) {
        // Wraps paging and search text into JSON "data" without logging it.
        Map<String, String> map = buildParams(Methods.method_life_my_create, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        map.put("data", jsonObject.toString());
        return getObservable(map, BaseBean.class);
    }

    /**
     * 生活 社群搜索
     */
    public static Observable<BaseBean> getSocialLifeList(int pageNum,int pageSize,String where) {
        // Same JSON paging payload as getMyCreateLifeList, for the social life search method.
        Map<String, String> map = buildParams(Methods.method_life_social, true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pagenum", pageNum);
        jsonObject.addProperty("pagesize", pageSize);
        jsonObject.addProperty("where", where);
        map.put("data", jsonObject.toString());
        return getObservable(map, BaseBean.class);
    }

    /**
     * 根据应用的id获取应用下的群
     * @param id 应用的id
     */
    public static Observable<BaseBean> getConvListByApp(String id) {
        // A path string is given to buildParams, and the id is sent under "appId" even though the
        // parameter is named id.
        Map<String, String> map = buildParams("/AppInterface/I_App.GetApplyCircles.ax", true);
        map.put("appId", id);
        return getObservable(map, BaseBean.class);
    }

    /**
     * 获取常用设备
     */
    public static Observable<CommonlyUsedBean> getCommonlyEquipment(String appSearch) {
        // Besides giving the constant to buildParams, this call also puts it under "method";
        // commonlyEquipmentSort does the same, while the other equipment calls do not.
        Map<String, String> map = buildParams(Methods.commonly_used_equipment, true);
        map.put("method", Methods.commonly_used_equipment);
        JsonObject object = new JsonObject();
        // appClientType is a JSON number 1, not a string, inside the data payload; the search text
        // is added as given and the JSON is logged before sending.
        object.addProperty("appClientType", 1);
        object.addProperty("appSearch", appSearch);
        map.put("data", object.toString());
        LogUtils.i("worklog", object.toString());
        return getObservable(map, CommonlyUsedBean.class);
    }

    /**
     * 常用设备移除
     */
    public static Observable<BaseModule> commonlyEquipmentDel(String appId) {
        // Only "appID", with a capital ID, goes into the JSON payload; unlike the add call there
        // is no appClientType.
        Map<String, String> map = buildParams(Methods.commonly_equipment_del, true);
        JsonObject object = new JsonObject();
        object.addProperty("appID", appId);
        map.put("data", object.toString());
        LogUtils.i("worklog", object.toString());
        return getObservable(map, BaseModule.class);
    }

    /**
     * 常用设备排序(appGroup 修改后的常用列表)
     */
    public static Observable<BaseModule> commonlyEquipmentSort(String appGroup) {
        // The caller's already-reordered list string is stored as one JSON string property
        // "appGroup", so it is nested as a quoted value, not as a JSON array.
        Map<String, String> map = buildParams(Methods.commonly_equipment_sort, true);
        map.put("method", Methods.commonly_equipment_sort);
        JsonObject object = new JsonObject();
        object.addProperty("appGroup", appGroup);
        map.put("data", object.toString());
        LogUtils.i("worklog", object.toString());
        return getObservable(map, BaseModule.class);
    }

    /**
     * 添加设备常用
     */
    public static Observable<BaseModule> commonlyEquipmentAdd(String appId) {
        // Sends the numeric appClientType 1 together with "appID"; the reply is read as a plain
        // BaseModule.
        Map<String, String> map = buildParams(Methods.commonly_equipment_add, true);
        JsonObject object = new JsonObject();
        object.addProperty("appClientType", 1);
        object.addProperty("appID", appId);
        map.put("data", object.toString());
        LogUtils.i("worklog", object.toString());
        return getObservable(map, BaseModule.class);
    }

    /**
     * 设备获取所有列表
     */
    public static Observable<AllEquipmentBean> getAllEquipment(String appSearch) {
        // Uses the same appClientType and appSearch payload as getCommonlyEquipment but without
        // the extra "method" entry, and parses AllEquipmentBean.
        Map<String, String> map = buildParams(Methods.equipment_all, true);
        JsonObject object = new JsonObject();
        object.addProperty("appClientType", 1);
        object.addProperty("appSearch", appSearch);
        map.put("data", object.toString());
        LogUtils.i("worklog", object.toString());
        return getObservable(map, AllEquipmentBean.class);
    }

    /**
     * 所有设备列表添加入口
     * @param appType 设备分组
     * @param appScheme 用户自定义设备的类型
     * @param appName 设备名称
     * @param appIcon 图标
     * @param appIconUrl 用户自定义的设备图标地址
     */
    public static Observable<BaseModule> myEquipmentAdd(String appType,String appScheme,String appName,String appIcon,String appLink,String appIconUrl) {
        // All six caller strings are placed in the JSON payload alongside appClientType 1, in the
        // order shown, and the payload is logged before sending.
        Map<String, String> map = buildParams(Methods.equipment_all_add, true);
        JsonObject object = new JsonObject();
        object.addProperty("appClientType", 1);
        object.addProperty("appType", appType);
        object.addProperty("appScheme", appScheme);
        object.addProperty("appName", appName);
        object.addProperty("appIcon", appIcon);
        object.addProperty("appLink", appLink);
        object.addProperty("appIconUrl", appIconUrl);
        map.put("data", object.toString());
        LogUtils.i("worklog", object.toString());
        return getObservable(map, BaseModule.class);
    }

    /**
     * 所有设备列表删除入口
     */
    public static Observable<BaseModule> myEquipmentDel(String appId) {
        // Removes from the full device list by "appID" with appClientType 1, unlike
        // commonlyEquipmentDel, which omits the client type.
        Map<String, String> map = buildParams(Methods.equipment_all_del, true);
        JsonObject object = new JsonObject();
        object.addProperty("appClientType", 1);
        object.addProperty("appID", appId);
        map.put("data", object.toString());
        LogUtils.i("worklog", object.toString());
        return getObservable(map, BaseModule.class);
    }

    /**
     * 编辑设备
     * @param appIconUrl 设备图标地址
     */
    public static Observable<BaseModule> myEquipmentEdit(String appId, String appName, String appIcon, String appIconUrl) {
        // Resends the name, icon and icon address as given along with the id; nothing is merged
        // with existing values here.
        Map<String, String> map = buildParams(Methods.equipment_all_edit, true);
        JsonObject object = new JsonObject();
        object.addProperty("appClientType", 1);
        object.addProperty("appID", appId);
        object.addProperty("appName", appName);
        object.addProperty("appIcon", appIcon);
        object.addProperty("appIconUrl", appIconUrl);
        map.put("data", object.toString());
        LogUtils.i("worklog", object.toString());
        return getObservable(map, BaseModule.class);
    }

    /**
     * 获取设备库列表
     */
    public static Observable<LibFootEquipment> getEquipmentLibrary() {
        // A fixed absolute address is used instead of a method name, and "phoneType" is sent as
        // the string "1", unlike the numeric appClientType used in the JSON payloads above.
        String url = "http://prodsmart.company.example/cms-device-manage/get-devices";
        Map<String, String> map = buildParams(url, true);
        map.put("phoneType", "1");
        return getObservable(map, LibFootEquipment.class);
    }
}
