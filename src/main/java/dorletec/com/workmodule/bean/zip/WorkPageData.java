/*
 * Pairs the today's-schedule response with the work message result so both travel as one object to
 * the workbench page. Getters return exactly what the constructor or setters stored, and either
 * field may be null. toString prints both fields through their own toString.
 */
package dorletec.com.workmodule.bean.zip;

import dorletec.com.workmodule.bean.TodayScheduleBean;
import dorletec.com.workmodule.work.bean.response.WorkMessageResult;

/**
 * 工作台页面数据
 */

public class WorkPageData {
    public WorkPageData(TodayScheduleBean todayScheduleBean, WorkMessageResult workMessageResult) {
        this.todayScheduleBean = todayScheduleBean;
        this.workMessageResult = workMessageResult;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public WorkPageData(){

    }

    private TodayScheduleBean todayScheduleBean;
    private WorkMessageResult workMessageResult;

    public TodayScheduleBean getTodayScheduleBean() {
        return todayScheduleBean;
    }

    public void setTodayScheduleBean(TodayScheduleBean todayScheduleBean) {
        this.todayScheduleBean = todayScheduleBean;
    }

    public WorkMessageResult getWorkMessageResult() {
        return workMessageResult;
    }

    public void setWorkMessageResult(WorkMessageResult workMessageResult) {
        this.workMessageResult = workMessageResult;
    }

    @Override
    public String toString() {
        return "WorkPageData{" +
                "todayScheduleBean=" + todayScheduleBean +
                ", workMessageResult=" + workMessageResult +
                '}';
    }
}
