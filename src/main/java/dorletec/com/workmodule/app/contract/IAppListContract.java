/*
 * MVP contract for the circle picker. The presenter queries created or joined circles by page
 * number, page size and name text, and the view gets the results through Success.
 */
package dorletec.com.workmodule.app.contract;

import dorletec.com.workmodule.app.bean.CircleData;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface IAppListContract {

    interface IView extends BaseContract.BaseView {
        void Success(List<CircleData> circleData);
    }

    interface IPresenter {
        void getCreateCircleData(int page_no, int page_max_count, String scenes_name);

        void getJoinCircleData(int page_no, int page_max_count, String scenes_name);
    }

}
