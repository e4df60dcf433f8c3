/*
 * Declares the scene list contract: the presenter loads scenes by type or adds one from three ids,
 * and the view gets the list or a success flag.
 */
package dorletec.com.workmodule.contract;

import com.zenvatra.corelib.db.SceneBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface AllSceneContract {

    interface IAllSceneView extends BaseContract.BaseView {

        void onGetAllScene(List<SceneBean> sceneBeans);

        void onAddSceneResult(boolean isSuccess);
    }

    interface IAllScenePresenter {

        //场景分类，type： 0   所有，  1视频， 2->舆情， 3->任务管理，4->阵地平台，
        void getAllSceneList(int type);

        void addScene(String flowId, String pfId, String zpfId);
    }
}
