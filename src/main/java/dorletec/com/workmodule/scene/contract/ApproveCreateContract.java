/*
 * Pairs a paged, text-filtered query for approval entries with the view callback that receives the
 * resulting ApproveData list.
 */
package dorletec.com.workmodule.scene.contract;

import dorletec.com.workmodule.scene.bean.ApproveData;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface ApproveCreateContract {
    interface IPresenter{
        void getSceneData(int pageNum, int pageSize, String content);
    }

    interface IView extends BaseContract.BaseView{
        void sceneSuccess(List<ApproveData> list);
    }
}
