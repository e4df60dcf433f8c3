/*
 * Defines the schedule detail screen, whose presenter loads a schedule or a meeting by id and
 * performs meeting sign-in. Each request has its own view callback, and onMessageError carries
 * error text as a plain string.
 */
package dorletec.com.workmodule.work.contract;

import dorletec.com.workmodule.work.bean.MeetingDetailBean;
import dorletec.com.workmodule.work.bean.ScheduleDetailBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * @describe 日程界面的Contract（日程，会议，任务等）
 */

public interface ScheduleDetailContract {
    interface IView extends BaseContract.BaseView{
        void onGetScheduleDetail(ScheduleDetailBean.DataBean data);
        /**
         * Reports only whether sign-in succeeded.
         */
        void onSignResult(boolean signResult);
        void onGetMeetingDetail(MeetingDetailBean.Data data);
        void onMessageError(String error);
    }
    interface IPresenter{
        void getScheduleDetail(String scheduleId);
        void signIn(String meetingId);
        void getMeetingDetail(String id);
    }
}
