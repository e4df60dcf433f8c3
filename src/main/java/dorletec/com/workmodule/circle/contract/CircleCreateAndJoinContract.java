/*
 * Pairs paged, searchable requests for created and joined circles with a single view callback; the
 * presenter shown reports empty results and failures by passing null to Success.
 */
package dorletec.com.workmodule.circle.contract;

import dorletec.com.workmodule.circle.bean.CircleData;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface CircleCreateAndJoinContract {

    interface IPresenter{
        void getCreateCircleData(final int pageNum, final int pageSize, String searchContent);
        void getJoinCircleData(final int pageNum, final int pageSize, String searchContent);
    }

    interface IView extends BaseContract.BaseView{
        void Success(List<CircleData> list);
    }
}
