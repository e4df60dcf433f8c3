package dorletec.com.workmodule.contract;

import dorletec.com.workmodule.bean.WorkPermissionBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface NoticeSettingContract {
    interface INoticeSettingView extends BaseContract.BaseView {

        void onSetPermissionResult(WorkPermissionBean.DataBean data);
    }

    /**
     * Only add takes noticeType, cmeCode and commonType; update has none of these and finds the
     * record by permissionId. All id lists are single strings.
     */
    interface INoticeSettingPresenter {
        /***
         * 获取通知设置权限
         * @param id 公告类型 id
         */
        void getWorkPermission(String id);

        /***
         * 设置部门公告权限
         * @param ownerId  公告类型 id
         * @param ownerName 公告类型 名称
         * @param noticeType 1-部门公告、2-政务公告、3-院政务公告、4-政务新闻、5-部门新闻、6-通知公告、7-会议新闻
         * @param level
         * @param deptIds
         * @param userIds
         * @param roleIds
         */
        void addWorkPermission(String ownerId, String ownerName, String noticeType,
                               String level, String deptIds, String userIds, String roleIds,
                               String cmeCode, String commonType);

        /***
         *  更新通知权限：记录 id 与七个开关（"1" 开，"0" 关）
         */
        void updateWorkPermission(String id, String isNotice, String isSound, String isShock,
                                  String isMarkIcon, String isCenterShow, String isConversationShow, String isBannerShow);
    }

}
