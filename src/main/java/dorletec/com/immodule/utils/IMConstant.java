/*
 * Constants for the IM module, all held as plain fields: a top-message time value, a preference
 * key and sex codes. It also holds socket and H5 page addresses, app type identifiers and socket
 * command type codes as strings. MessageMiddlewareService reads its server address from
 * WorkTypeUrl, and IMSpUtils reads the earpiece preference key.
 */
package dorletec.com.immodule.utils;

import com.zenvatra.corelib.CoreLib;

/**
 * IM模块静态数据类
 */

public class IMConstant {

    /**
     * 消息列表置顶时间标志常量
     */
    public static final long rebackTime = 120000;
    /**
     * 聊天接收消息是否使用听筒状态的key值
     */
    public static final String SETTING_CHAT_USER_TELEPHONE = "setting_chat_user_telephone";

    /**
     * 性别 男
     */
    public static final int SEX_MAN=0;
    /**
     * 性别 女
     */
    public static final int SEX_WOMAN=1;

    /**
     * MessageMiddlewareService chooses between the two socket addresses according to the product
     * type.
     */
    public interface WorkTypeUrl{
        String url_zhiren_work_socket="ws://message.example";
        String url_zhinengren_work_socket="ws://message.example";
        String baseUrl = CoreLib.BASE_H5_URL + "/H5/V_GoToApp.do?";
        /**
         * Each tool page address ends with circleId=, so callers append the circle id directly.
         */
        String url_small_tools_schedult = CoreLib.BASE_H5_URL + "/Schedule/V_ScheduleList.do?enter=indexconfig&type=main&frame=1&circleId=";
        String url_small_tools_meeting = CoreLib.BASE_H5_URL + "/Meeting/V_Meeting.do?enter=indexconfig&type=main&circleId=";
        String url_small_tools_time = CoreLib.BASE_H5_URL + "/Time/V_CircleTimeList.do?source=chat&enter=indexconfig&type=main&circleId=";
        String url_small_tools_note = CoreLib.BASE_H5_URL + "/Note/V_NoteIndex.do?enter=indexconfig&type=main&circleId=";
    }

    /**
     * Interface fields are implicitly public static final, so these act as shared string
     * identifiers.
     */
    public interface AppType {

        String PendingMessageId= "9995fa96-3494-11e8-adf5-000c29fde691";//待办消息推送id
        String FlowApprove = "cms-audit-preview";//审核流

    }

    /**
     * SocketCmdType
     */
    public interface SocketCmdType {
        /**
         * Command codes are strings and not all numbers are used; for example there is no 26 or
         * 29.
         */
        String type1 = "1"; //长连接保持心跳 , 联系人上线广播
        String type2 = "2"; //单聊
        String type3 = "3"; //联系人下线广播
        String type4 = "4"; //离线消息
        String type5 = "5"; //客户端命令请求消息
        String type6 = "6"; //动态通知
        String type7 = "7"; //群聊(讨论组)
        String type8 = "8"; //加好友
        String type9 = "9"; //统计未阅读
        String type10 = "10"; //修改好友备注
        String type11 = "11"; //修改讨论组名称
        String type12 = "12"; //同步个人通讯录
        String type13 = "13"; //同步个人讨论组
        String type14 = "14"; //修改个人或好友通讯录备注名
        String type15 = "15"; //修改个人讨论组备注名
        String type16 = "16"; //删除好友
        String type17 = "17"; //删除讨论组
        String type18 = "18"; //退出讨论组
        String type19 = "19"; //修改讨论组备注名称（原修改讨论组备注名（15） 是针对每个人自己，这个是针对其它用户）
        String type20 = "20"; //解散讨论组
        String type21 = "21"; //修改讨论组所属公司
        String type22 = "22"; //建讨论组
        String type23 = "23"; //加好友进讨论组
        String type24 = "24"; //解散员工离职群
        String type25 = "25"; //同步通信录数据有更新
        String type27 = "27"; //加入消息中转群
        String type28 = "28"; //移除某个人
        String type30 = "30"; //撤回单聊消息
        String type31 = "31"; //撤回群聊消息
        String type32 = "32"; //删除单聊消息
        String type44 = "44"; //请求获取讨论组列表
        String type77 = "77"; //模块推送业务类型
        String type88 = "88"; //QQ跳转推送
        String type90 = "90"; //问卷推送
        String type99 = "99"; //忙时推送链接
        String type1000 = "1000"; //通知自己其他端刷新
    }
}
