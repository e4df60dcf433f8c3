/*
 * Holds request addresses as string constants in a single interface with no methods. Each value
 * takes one of four shapes: a path appended to CoreLib.BASE_H5_URL, a bare path starting with '/'
 * that carries no host, a full URL with its own host, or a dotted name with neither scheme nor
 * slash. Constants are grouped by shared path prefixes such as /group, /product/circle, /emoticon
 * and the I_App segment, and within a group the last word or method segment picks the operation.
 * Nothing here can change after initialization; the only outside value read is the base URL.
 */
package com.zenvatra.corelib.http;

import com.zenvatra.corelib.CoreLib;

/**
 * Every field is implicitly public, static and final, so each value is set once and read as
 * Methods.name, or by its bare name inside an implementing class; no instance is ever needed.
 */
public interface Methods {
    /*1.常用应用*/
    String commonly_used_list = CoreLib.BASE_H5_URL + "/Interface/Platform.GetOftenData.ax";
    /*2.应用列表*/
    String backup_commonly_used = CoreLib.BASE_H5_URL + "/Interface/Platform.AddIndexConfig.ax";
    /*3.完成待办*/
    String done_todo_work_app = CoreLib.BASE_H5_URL + "/Interface/Platform.FinishApp.ax";
    /**
     * Same FinishApp operation as done_todo_work_app but under the AppInterface/V_Interface prefix
     * instead of Interface/Platform; both sit on the same base, so only the path differs.
     */
    String done_todo_work_app_zhinengren = CoreLib.BASE_H5_URL + "/AppInterface/V_Interface.FinishApp.ax";
    /*4.待协同列表*/
    String syncDataToClient = "/Interface/Message.DataOutLineBase.ax";
    /*5.首页*/
    String commonly_used_main = CoreLib.BASE_H5_URL + "/Interface/Platform.GetIndexData.ax";
    /**
     * Read half of a pair with the next constant; the two differ only in the Get/Save start of the
     * method segment, so renaming the resource means editing both.
     */
    String method_get_realtime_view_setting = CoreLib.BASE_H5_URL + "/Interface/Platform.GetPanal.ax";
    String method_set_realtime_view_setting = CoreLib.BASE_H5_URL + "/Interface/Platform.SavePanal.ax";
    //   6.设置推送
    String method_set_message_show_position = "/msgset/save";

    /*8.会议签到*/
    String meeting_sign = "/workmsg/meeting/sign";

    /**
     * Carries no host, unlike the base-joined constants above, so the full address depends on
     * whatever base the caller joins to it.
     */
    String get_work_message_list = "/workmsg/list";
    /**
     * Full URL with its own host and a .json ending; it ignores BASE_H5_URL, so changing the base
     * leaves this address as it is.
     */
    String get_my_today_schedule = "http://office.platform.example/cms-plan/plan/day/report/report-info-app.json";
    /**
     * The meeting, msg and day segments under /workmsg pick which kind of detail the three
     * constants here fetch.
     */
    String work_message_meeting_detail = "/workmsg/meeting/detail";
    String work_message_app_detail = "/workmsg/msg/detail";
    String work_message_schedule_detail = "/workmsg/day/detail";

    /*群公告*/
    String method_get_group_notice_list = CoreLib.BASE_H5_URL + "/AppInterface/V_AppNotice.GetNoticeList.ax";   //获取群公告列表
    /**
     * The notice constants share the V_AppNotice segment and differ only in the method name before
     * .ax; each string is matched literally, so any edit to the segment changes which endpoint is
     * reached.
     */
    String method_del_group_notice = CoreLib.BASE_H5_URL + "/AppInterface/V_AppNotice.DelNotice.ax";   //删除群公告
    String method_add_group_notice = CoreLib.BASE_H5_URL + "/AppInterface/V_AppNotice.AddNotice.ax";   //新增群公告
    String method_update_group_notice = CoreLib.BASE_H5_URL + "/AppInterface/V_AppNotice.EidtNotice.ax";   //修改群公告

    /**
     * The sign constants share the V_App segment; the last two both fetch sign details, one by
     * sign id and one by user id plus date.
     */
    String method_my_sign_detail = CoreLib.BASE_H5_URL + "/AppInterface/V_App.GetMySignCount.ax";   //我的签到详情
    String method_sign_submit = CoreLib.BASE_H5_URL + "/AppInterface/V_App.AddSign.ax";   //签到提交
    String method_get_signed_unsign_foot_list = CoreLib.BASE_H5_URL + "/AppInterface/V_App.GetSingList.ax";   //已签未签名单
    String method_get_sign_details_for_id_and_time = CoreLib.BASE_H5_URL + "/AppInterface/V_App.GetSignByUserIdAndDate.ax";   //通过员工Id和日期 获取当天该员工 签到 详情
    String method_get_sign_details = CoreLib.BASE_H5_URL + "/AppInterface/V_App.GetSignById.ax";   //获取签到的详情

    /**
     * Concatenation adds no separator: with a base B the value is B +
     * "/AppInterface/I_App.GetFlow.ax", so a base ending in '/' would give a double slash in the
     * joined address.
     */
    String method_my_scene_list = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetFlow.ax";        //我的场景数据
    /**
     * Add, Del and Sort for the Flow resource; the constants below repeat this Get/Add/Del/Sort
     * set for Approve, Circle, Payment, Apply, Life and EquipmentQuick.
     */
    String method_my_scene_add = CoreLib.BASE_H5_URL + "/AppInterface/I_App.AddFlow.ax";         //我的场景新增
    String method_my_scene_del = CoreLib.BASE_H5_URL + "/AppInterface/I_App.DelFlow.ax";         //我的场景删除
    String method_my_scene_sort = CoreLib.BASE_H5_URL + "/AppInterface/I_App.SortFlow.ax";       //我的场景调整顺序
    String method_scene_circle = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetSceneCircleSearch.ax";//场景搜索圈子
    String method_my_create_scene = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetMyFlow.ax";    //查询我创建的场景
    String method_my_join_scene = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetJoinFlow.ax";      //查询我加入的场景
    /**
     * GetMyApprove and the following GetApprove both read approval flows; only the My prefix
     * separates them.
     */
    String method_my_flow = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetMyApprove.ax";     //工作流获取已使用及所有工作流
    String method_my_flow_commonly = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetApprove.ax";   //工作流获取常用工作流数据
    String method_my_flow_add = CoreLib.BASE_H5_URL + "/AppInterface/I_App.AddApprove.ax";       //我的工作流新增
    String method_my_flow_del = CoreLib.BASE_H5_URL + "/AppInterface/I_App.DelApprove.ax";       //我的工作流删除
    String method_my_flow_sort = CoreLib.BASE_H5_URL + "/AppInterface/I_App.SortApprove.ax";     //我的工作流排序
    /**
     * Like method_scene_circle, a circle search, but under the Flow method name rather than the
     * Scene one.
     */
    String method_flow_circle = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetFlowCircleSearch.ax";   //工作流查找审批人
    String method_circle_work = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetWorkLink.ax";      //获取工作环节
    String method_get_circle_scene_all_user = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetSceneAllUser.ax";      //获取场景所有用户
    String method_circle_work_done = CoreLib.BASE_H5_URL + "/AppInterface/I_App.EditSchedule.ax";      //完成工作环节
    String method_my_commonly_circle = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetCircle.ax";      //我的常用组织圈子
    String method_my_commonly_add = CoreLib.BASE_H5_URL + "/AppInterface/I_App.AddCircle.ax";    //常用组织圈圈子新增
    String method_my_commonly_del = CoreLib.BASE_H5_URL + "/AppInterface/I_App.DelCircle.ax";      //删除常用圈子
    String method_my_commonly_sort = CoreLib.BASE_H5_URL + "/AppInterface/I_App.SortCircle.ax";    //圈子排序
    String method_my_join_circle = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetJoinCircle.ax";      //我加入的组织圈子
    String method_my_create_circle = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetMyCircle.ax";      //我创建的圈子
    /**
     * Payment set: GetPayment, AddPayment, DelPayment and SortPayment, followed by GetMyPayment
     * and GetSocialPayment, the same six-step shape as the Apply and Life sets below.
     */
    String method_pay_commonly_list = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetPayment.ax";      //缴费获取常用圈子
    String method_pay_commonly_add = CoreLib.BASE_H5_URL + "/AppInterface/I_App.AddPayment.ax";   //缴费常用新增
    String method_pay_commonly_del = CoreLib.BASE_H5_URL + "/AppInterface/I_App.DelPayment.ax";   //缴费常用删除
    String method_pay_commonly_order = CoreLib.BASE_H5_URL + "/AppInterface/I_App.SortPayment.ax"; //缴费顺序调整
    String method_pay_my_create = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetMyPayment.ax";    //我创建的缴费
    String method_pay_social = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetSocialPayment.ax";     //查找我所在的交友圈
    String method_app_commonly_list = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetApply.ax";    //获取常用的应用
    String method_app_commonly_add = CoreLib.BASE_H5_URL + "/AppInterface/I_App.AddApply.ax";   //常用应用新增
    String method_app_commonly_del = CoreLib.BASE_H5_URL + "/AppInterface/I_App.DelApply.ax";  //常用应用删除
    String method_app_commonly_order = CoreLib.BASE_H5_URL + "/AppInterface/I_App.SortApply.ax";    //常用应用排序
    String method_app_my_create = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetMyApply.ax";    //我创建的应用
    String method_app_social = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetSocialApply.ax";    //获取我所在的交友圈获取
    String method_life_commonly_list = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetLife.ax";    //常用生活圈
    String method_life_commonly_add = CoreLib.BASE_H5_URL + "/AppInterface/I_App.AddLife.ax";   //生活圈新增
    String method_life_commonly_del = CoreLib.BASE_H5_URL + "/AppInterface/I_App.DelLife.ax";   //生活圈删除
    String method_life_commonly_order = CoreLib.BASE_H5_URL + "/AppInterface/I_App.SortLife.ax";    //生活圈排序
    String method_life_my_create = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetMyLife.ax";    //我创建的生活圈
    String method_life_social = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetSocialLife.ax";    //获取我所在的交友圈
    /**
     * EquipmentQuick and Equipment are separate lists: the Quick list is changed by the Del, Add
     * and Sort Quick constants below, the full list by the Add, Del and Edi constants.
     */
    String commonly_used_equipment = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetEquipmentQuick.ax";  //常用设备接口
    String equipment_all = CoreLib.BASE_H5_URL + "/AppInterface/I_App.GetEquipment.ax";         //获取我的所有设备接口
    String equipment_all_add = CoreLib.BASE_H5_URL + "/AppInterface/I_App.AddEquipment.ax";         //获取我的所有设备接口新增
    String equipment_all_del = CoreLib.BASE_H5_URL + "/AppInterface/I_App.DelEquipment.ax";         //获取我的所有设备接口删除
    /**
     * The segment is matched literally as EdiEquipment, so it must stay in step with the server
     * path.
     */
    String equipment_all_edit = CoreLib.BASE_H5_URL + "/AppInterface/I_App.EdiEquipment.ax";        //获取我的所有设备接口编辑
    String commonly_equipment_del = CoreLib.BASE_H5_URL + "/AppInterface/I_App.DelEquipmentQuick.ax";           //常用设备删除
    String commonly_equipment_add = CoreLib.BASE_H5_URL + "/AppInterface/I_App.AddEquipmentQuick.ax";           //常用设备新增
    String commonly_equipment_sort = CoreLib.BASE_H5_URL + "/AppInterface/I_App.SortEquipmentQuick.ax";         //常用设备排序
    /*交友方法*/
    String method_getconv_list_by_app = "/AppInterface/I_App.GetApplyCircles.ax";//根据类型获取云应用交友圈圈子(类型：1生活圈，2工作圈，3采购圈，4理财缴费圈，5出行圈，6娱乐圈，7企业圈，8应用圈，9生活圈)
    /*设备库接口*/
    String equipment_library = "http://device.platform.example/cms-device-manage/get-devices";//设备库接口

    /**
     * 用户管理接口
     */
    String method_2117 = "http://account.platform.example/cme-sso-app/vcode/get-vcode";//发送验证码
    /**
     * Full URL with its own host, so it does not follow BASE_H5_URL; changing the base leaves
     * every full-URL constant in this group where it was.
     */
    String method_215 = "http://account.platform.example/cme-sso-app/oauth/app-login";//帐号密码登入
    String method_216 = "http://account.platform.example/cme-sso-app/oauth/app-bind";//帐号密码登入绑定手机号
    /**
     * Fixed numeric host with an explicit port; method_register and method_register_code share
     * this host, port and /services/acc prefix, so moving that service means editing all three.
     */
    String method_password_forget = "http://10.0.4.242:9888/services/acc/pwd-forget";//找回密码
    String method_register = "http://10.0.4.242:9888/services/acc/register-mobile";//注册
    String method_check_is_certification = "http://account.platform.example/cme-account-app/appcard/get-title-auth";//判断用户是否认证
    /**
     * A dotted name, not a path: it has no scheme and no leading slash, so joining it to a host
     * the way the relative paths are joined would not give a path like theirs.
     */
    String method_i07 = "cme.intelPerson.card.detail";//查看名片详情
    String method_clond_login = "http://10.0.4.246/cme-sso-app/app-login";//强制退出
    String method_register_code = "http://10.0.4.242:9888/services/acc/get_chkcode";//获取验证码
    /**
     * Login and logout share the /app prefix with method_21, method_54 and method_55; none carries
     * a host.
     */
    String method_login = "/app/login";//登录
    String method_logout = "/app/logout";//登出
    /**
     * method_old_22 and method_old_28 are dotted cme.user names like method_210 and method_213
     * further down.
     */
    String method_old_22 = "cme.user.bind.gets";

    String method_old_28 = "cme.user.mobile.bind";
    String method_get_my_work         = "cme.intelligentPeople.info.getMyWork";     //我的工作招聘

    String method_i04 = "cme.intelPerson.card.info";//获取名片信息
    String method_i05 = "cme.intelPerson.card.list";//获取名片列表
    /**
     * No note of its own; it shares the host and appcard prefix with the card constants around it,
     * and only the update-evolutionary segment sets it apart.
     */
    String method_card_add_evolutionary = "http://account.platform.example/cme-account-app/appcard/update-evolutionary";
    String method_card_list = "http://account.platform.example/cme-account-app/appcard/get-card-list";//云名片列表
    String method_friend_card_details = "http://account.platform.example/cme-account-app/appcard/get-cardid-byexpert";//获取好友名片的详情
    String method_i308 = "http://account.platform.example/cme-account-app/appcard/lightCard";//点亮
    /**
     * A relative /base/area path among full URLs; method_23 and method_214 share the same prefix
     * with childList and info in place of idByName.
     */
    String method_i203 = "/base/area/idByName";//根据名称获取地区id
    String method_card_list_backup = "http://account.platform.example/cme-account-app/appcard/get-myCollect";//云名片收藏
    String method_card_details = "http://account.platform.example/cme-account-app/appcard/get-card-detail";//用户选择自己的云名片
    String method_card_info = "http://account.platform.example/cme-account-app/appcard/get-card-info";//获取当前用户的云名片
    /**
     * The five createOrUpdate constants differ only in the create-*card segment, which picks
     * person, enterprise, expert, mechanism or city.
     */
    String method_createOrUpdate_card_person = "http://account.platform.example/cme-account-app/appcard/create-personcard";//创建个人信息卡
    String method_createOrUpdate_card_company = "http://account.platform.example/cme-account-app/appcard/create-entercard";//创建个企业信息卡
    String method_createOrUpdate_card_expter = "http://account.platform.example/cme-account-app/appcard/create-expertcard";//创建个专家信息卡
    String method_createOrUpdate_card_organization = "http://account.platform.example/cme-account-app/appcard/create-mechanismcard";//创建个机构信息卡
    String method_createOrUpdate_card_city = "http://account.platform.example/cme-account-app/appcard/create-citycard";//创建个城市信息卡
    String method_integral_num = "http://account.platform.example/cme-account-app/appcard/integral";//点赞送积分
    String method_card_backup = "http://account.platform.example/cme-account-app/appcard/collect-card";//收藏名片
    String method_card_backup_num = "http://account.platform.example/cme-account-app/appcard/get-collect-num";//收藏名片人数

    /**
     * Relative path with no base, like the friend and group paths below.
     */
    String method_i15 = "/android/get-version-info";


    /**
     * 好友相关
     */
    String method_1 = "/product/friend/request/request-add-friend";//发出好友请求
    /**
     * Second step after method_1: method_1 sends to request-add-friend and this one answers at
     * response-add-friend, both under /product/friend/request.
     */
    String method_2 = "/product/friend/request/response-add-friend";//好友添加确认

    String method_3 = "/product/friend/query-friend-details";//获取好友基本信息
    /**
     * Sets remark and label together; method_39 sets labels alone at set-friend-lables.
     */
    String method_4 = "/product/friend/set-friend-base-info";//设置好友 备注名 以及好友 标签

    String method_5 = "/product/friend/get-friend-list";//获取好友列表

    /**
     * 好友方法01 查询可见范围内的 所有好友朋友圈
     */
    String friend_method_01 = "/product/circle/query-circle-content-list";

    /**
     * 好友方法02 发布朋友圈内容
     */
    String friend_method_02 = "/product/circle/add-circle-content";

    /**
     * 好友方法03 添加点赞
     */
    String friend_method_03 = "/product/circle/add-circle-praise";

    /**
     * 好友方法04 取消点赞
     */
    String friend_method_04 = "/product/circle/cancel-circle-praise";

    /**
     * 好友方法05 添加评论
     */
    String friend_method_05 = "/product/circle/add-circle-comments";

    /**
     * 好友方法06 删除评论
     */
    String friend_method_06 = "/product/circle/delete-circle-comments";

    /**
     * 好友方法07 查询圈子背景图
     */
    String friend_method_07 = "/product/circle/query-circle-cover";

    /**
     * 好友方法08 设置圈子背景图
     */
    String friend_method_08 = "/product/circle/update-circle-cover";

    /**
     * 好友方法09 通过用户id 查询用户的 好友朋友圈
     */
    String friend_method_09 = "/product/circle/query-circle-content-list-byuser";

    /**
     * 好友方法10 通过圈子id 查询圈子的朋友圈
     */
    String friend_method_10 = "/product/circle/query-circle-content-byid";

    /**
     * 好友方法11 通过用户id 查询用户的圈子图片 用户 朋友圈左下角 图片墙功能
     */
    String friend_method_11 = "/product/circle/query-circle-content-pics-byuser";

    /**
     * 好友方法12 通过用户id 查询用户的消息提醒
     */
    String friend_method_12 = "/product/circle/query-circle-message-list";

    /*好友方法13 删除圈子内容*/
    String friend_method_13 = "/product/circle/delete-circle-content";
    /*好友方法14 删除圈子消息*/
    String friend_method_14 = "/product/circle/delete-circle-message";

    /*好友方法121 添加圈子 */
    String friend_method_121 = "/sys/media/add";
    /*好友方法122 删除圈子 */
    String friend_method_122 = "/sys/media/remove";
    /*好友方法123 修改圈子 */
    String friend_method_123 = "/sys/media/modify";
    /*好友方法124 获取朋友圈列表 */
    String friend_method_124 = "/sys/media/queryList";
    /*好友方法125 获取朋友圈详情 */
    String friend_method_125 = "/sys/media/detail";
    /*好友方法127 朋友圈带分页的模糊查询 */
    String friend_method_127 = "/sys/media/queryPageList";
    /*好友方法128 查看当前用户是否有发布权限 */
    String friend_method_128 = "/sys/media/hasPublishPermit";
    /*好友方法129 获取指定企业最新圈子 */
    String friend_method_129 = "/sys/media/queryOrgLastMedia";
    /**
     * 群方法
     */
    /*创建群*/
    String method_6 = "/group/create-group-info";
    /*退出群*/
    String method_7 = "/group/quit-group-info";
    /*删除群成员*/
    String method_8 = "/group/quit-group-member-info";
    /*添加群成员*/
    String method_9 = "/group/add-group-member-info";

    /*获取群信息*/
    String method_10 = "/group/query-group-details";
    /*修改群信息*/
    String method_11 = "/group/set-group-info";
    /*获取群 成员*/
    String method_12 = "/group/get-group-member-list";
    /*获取 通讯录 群列表*/
    String method_13 = "/group/get-group-list";

    String method_14 = "/product/info/get-smart-info";//获取个人信息
    String method_15 = "/product/info/edit-smart-info";//修改个人信息
    String method_16 = "/product/info/get-smart-info-by-acc";//通过 acc获取 人员用户信息
    /**
     * The friend-request list, count and delete paths share the /product/friend/request prefix and
     * differ only in their last segment.
     */
    String method_17 = "/product/friend/request/get-friend-request-list";//获取用户好友 申请请求
    String method_17_1 = "/product/friend/request/get-friend-request-count"; //请求好友消息数量
    String method_18 = "/product/friend/request/delete-friend-request-info"; //忽略结果返回
    /**
     * Joins a group through a scanned code, in the same /group family as method_6 to method_13.
     */
    String method_19 = "/group/sweep-code-add-group";//扫描二维码加入群聊
    String method_20 = "/group/set-group-member-info";//成员管理
    /**
     * Dotted cme.intelPerson name, in the same form as method_i04, method_i05 and method_i07.
     */
    String method_i309 = "cme.intelPerson.smartCard.friendCard";//获取个人详情


    String method_21 = "/app/get-now-ad";//获取最新广告
    String method_22 = "/app/main-search";//云搜索
    /**
     * Returns child areas; pairs with method_i203 and method_214 under /base/area.
     */
    String method_23 = "/base/area/childList";//获取子级城市信息


    /**
     * 通讯录
     **/
    String method_23_1 = "/complain/query-notice";// 通知
    /**
     * List of causes first, then method_24_1 submits under the same /complain prefix.
     */
    String method_24 = "/complain/query-cause-list";// 投诉原因列表
    String method_24_1 = "/complain/add-complain";// 提交投诉
    String method_25 = "/product/friend/get-phone-friend-list";//通过 手机号 来获取 好友信息
    /**
     * The get-not-me paths and the random-not-me paths below return groups or people not yet
     * linked; only the get or random word differs.
     */
    String method_26 = "/group/get-not-me-group-list";//获取 未创建或加入的 群组列表
    String method_27 = "/product/info/get-not-me-friend-list";//获取 未添加通讯录 好友列表
    String method_28 = "/group/random-not-me-group-list";//推荐群组 列表 未创建或加入
    String method_29 = "/product/info/random-not-me-friend-list";//可能认识的人

    /**
     * Send and agree for group invites sit side by side under /group.
     */
    String method_30 = "/group/send-group-invite";//群聊 发出加群链接
    String method_31 = "/group/agree-group-invite";//群聊 同意加群邀请
    /**
     * Label create or update, delete and list share the /product/info prefix; the segment is
     * spelled lable throughout and matched as written.
     */
    String method_32 = "/product/info/update-lable";//新建标签 以及 修改标签
    String method_33 = "/product/info/del-lable";//删除标签
    String method_34 = "/product/info/get-lable-list";//获取标签列表


    String method_39 = "/product/friend/set-friend-lables";//设置好友标签


    /**
     * Dotted cme.intelligentPeople names from here on have no slash or host, unlike the relative
     * paths around them.
     */
    String method_42 = "cme.intelligentPeople.media.platform";//关联圈子列表

    String method_46 = "cme.intelligentPeople.platform.getByType";//发布消息 圈子列表

    String method_48 = "/chat/session/all/dis";

    String method_54 = "/app/un-bound-push";
    String method_55 = "/app/get-short-url";

    /**
     * Flow set: getFlowByUserId, getElseFlowByUserId, saveFlow and deleteFlow.
     */
    String method_56 = "cme.intelligentPeople.platform.getFlowByUserId";//用户流列表
    String method_57 = "cme.intelligentPeople.platform.getElseFlowByUserId";//用户可选流列表
    String method_58 = "cme.intelligentPeople.platform.saveFlow";//关注或取消
    String method_59 = "cme.intelligentPeople.platform.deleteFlow";//删除流

    /**能力*/
    String method_60 = "cme.intelligentPeople.competence.add";//添加能力
    /**
     * Update and getInfo follow method_60's add under the same competence prefix.
     */
    String method_61 = "cme.intelligentPeople.competence.update";//修改能力
    String method_62 = "cme.intelligentPeople.competence.getInfo";//获取能力列表

    /**平台*/
    String method_63 = "cme.intelligentPeople.platform.getPfByUserId";//获取用户个人中心平台申请列表
    /**
     * saveLik and deletePf act on the platforms listed by method_63.
     */
    String method_64 = "cme.intelligentPeople.platform.saveLik";//关注或取消托管平台
    String method_65 = "cme.intelligentPeople.platform.deletePf";//删除托管

    /**
     * Fetches circles by type and user id.
     */
    String method_66 = "cme.intelligentPeople.platform.getByFid";//根据类型和用户id查询圈子列表（官方或非官方）

    /**
     * getLifeByUserId reads one user's life circles, while method_69 getAllLife reads every one.
     */
    String method_67 = "cme.intelligentPeople.platform.getLifeByUserId";//获取我的所有生活圈
    String method_68 = "cme.intelligentPeople.platform.getApplyByUserId";//根据用户id获取应用列表

    String method_69 = "cme.intelligentPeople.platform.getAllLife";//获取所有生活圈
    /**
     * Adding a life circle here pairs with lifeDelete at method_75.
     */
    String method_70 = "cme.intelligentPeople.platform.lifeAdd";//添加用户生活圈

    String method_71 = "cme.intelligentPeople.platform.getApplyByType";//获取所有应用列表
    /**
     * getElseApplyByType, saveApplyByType and deleteAppByType follow method_71 for type-based
     * apply lists; getAllApply, applyAdd and applyDelete mirror the Life trio.
     */
    String method_72 = "cme.intelligentPeople.platform.getElseApplyByType";
    String method_73 = "cme.intelligentPeople.platform.saveApplyByType";
    String method_74 = "cme.intelligentPeople.platform.deleteAppByType";
    String method_75 = "cme.intelligentPeople.platform.lifeDelete";
    String method_76 = "cme.intelligentPeople.platform.getAllApply";
    String method_77 = "cme.intelligentPeople.platform.applyAdd";
    String method_78 = "cme.intelligentPeople.platform.applyDelete";
    String method_210 = "cme.user.mobile.default";
    String method_217 = "cme.intelligentPeople.accTitle.title.get";
    /**
     * A bare path with no service prefix, unlike the other relative paths.
     */
    String method_211 = "/modifyPass";
    /**
     * Named host with the same port 9888 and /services/acc prefix as the numeric-host account
     * constants above.
     */
    String method_223 = "http://account.platform.example:9888/services/acc/get-iuser";
    /**
     * Dotted cme.mobile name, unlike the cme.user names around it.
     */
    String method_224 = "cme.mobile.isbinding";
    String method_213 = "cme.user.chkcode.get";//验证码检测

    /**
     * Group ownership transfer, another /group path.
     */
    String group_assignment = "/group/group-master-transfer";//群聊 转让

    String method_214 = "/base/area/info";//获取地区信息


    /**
     * Under /product/article, a prefix no other constant uses.
     */
    String getOfficialDetail = "/product/article/get-services-acc-detail";

    /**
     * Emoticon set: my collections, market, collection details, add, delete and parent detail, all
     * under /emoticon.
     */
    String expression_my_collection = "/emoticon/my/collections";// 我的表情
    String expression_market = "/emoticon/market";// 表情市场
    String expression_collection_detail = "/emoticon/collection/details";//集合详情
    String expression_add = "/emoticon/add";// 添加收藏
    String expression_delete = "/emoticon/delete";// 删除收藏
    String expression_parent_detail = "/emoticon/parent/detail";// 表情包的详情

    /**
     * Uses the same /emoticon prefix as the constants above, ending in updateMsg.
     */
    String update_done_work_content = "/emoticon/updateMsg";

    /**
     * A /sys path like the /sys/media circle constants.
     */
    String sys_method_117 = "/sys/fun/open-fun";

    /**图片上传接口*/
    String image_upload = "/cms-filenfsPro-app/upload/uploadFile";
    /**云端图片上传接口*/
    String image_upload_cloud = "/cme-filenfs-app/upload/upload-file";
    /**图片显示接口*/
    String image_show = "/cms-filenfsPro-app/showimg/";
    /**云端图片显示接口*/
    String image_show_cloud = "/cme-filenfs-app/showimg/";

    /*邀请好友*/
    String invite_friend = "/product/info/invite-friend";
}
