/*
 * Declares callbacks for the work page: the view receives work message rows, today's schedule and
 * the commonly used items, while the presenter interface declares no methods at all.
 */
package dorletec.com.workmodule.contract;

import dorletec.com.workmodule.bean.TodayScheduleBean;
import dorletec.com.workmodule.work.bean.MyWorkMessageBean;

import com.zenvatra.corelib.db.ItemBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface MyWorkFragmentContract {

    interface IMyWorkFragmentView extends BaseContract.BaseView{

        //我的工作获取工作应用数据
        void onGetMyWorkPageData(List<MyWorkMessageBean> list);

        void onGetTodaySchedule(TodayScheduleBean.DataBean todaySchedule);

        void onGetMyCommonUseList(List<ItemBean> list);
    }

    interface IMyWorkFragmentPresenter{

    }
}
