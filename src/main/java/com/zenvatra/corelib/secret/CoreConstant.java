package com.zenvatra.corelib.secret;

import com.zenvatra.corelib.CoreLib;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局常量与运行期配置。H5 地址由 Application 在 CoreLib.initNet 之后写入。
 */
public class CoreConstant {

    /** 工作台 H5 首页 */
    public static String workUrl = "";
    /** 通知公告设置 H5 页 */
    public static String notice_setting = "";
    /** 默认的工作圈 ID（未取到优先圈子时使用） */
    public static String defaultGroupId = "";
    /** 搜索来源（"2" = 工作台） */
    public static String searchFrom = "";
    /** 多语言文案：key -> 文案；没有的 key 使用界面自带文案 */
    public static Map<String, String> commonLanguageMap = new HashMap<>();

    public static class WorkUrl {
        /** 智能评分页（H5）；首次使用本类时按当时的 H5 地址取值，须在 CoreLib.initNet 之后 */
        public static String ConvHeader_Url = CoreLib.BASE_H5_URL + "/H5/V_Score.do";
    }

    /**
     * 左右键菜单所属的应用与流程
     */
    public static class RightKeyTypes {
        /** 工作台菜单类型 */
        public static String work = "work";
        /** 自定义详情菜单类型 */
        public static String custom_Detail = "custom_detail";
        /** 平台框架类型 */
        public static String flowFrameType = "work";
        /** 右键菜单所属应用（当前企业） */
        public static String rightKeyAppId = "";
        /** 平台权限所属应用（当前企业） */
        public static String platformAppId = "";
        public static String workLeftFLowId = "work_left";
        public static String workRightFLowId = "work_right";
        public static String zidingyiRightFlowId = "custom_right";

        /**
         * 切换企业后调用：菜单按当前企业取
         */
        public static void initRightKeyTypes() {
            String appId = CoreLib.getCurrentAppID();
            rightKeyAppId = appId == null ? "" : appId;
            platformAppId = rightKeyAppId;
        }
    }
}
