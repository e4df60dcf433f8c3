/*
 * Declares the MVP contract for paged, searchable circle lists. The presenter fetches either
 * social circles or the user's own created circles by page number, page size and search text, and
 * the view receives either result through Success.
 */
package dorletec.com.workmodule.life.contract;

import dorletec.com.workmodule.life.bean.CircleData;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface LifeCreateAndJoinContract {
    interface IView extends BaseContract.BaseView {
        void Success(List<CircleData> social);
    }

    interface IPresenter {
        void getSocialLifeList(int pageNum, int pageSize, String content);

        void getMyCreateLifeList(int pageNum, int pageSize, String content);
    }
}
