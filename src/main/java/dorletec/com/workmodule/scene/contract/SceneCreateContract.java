/*
 * Offers two paged, text-filtered queries, one for created scenes and one for joined scenes, while
 * the view has only one callback, sceneSuccess, for SceneFoot results.
 */
package dorletec.com.workmodule.scene.contract;

import dorletec.com.workmodule.scene.bean.SceneFoot;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface SceneCreateContract {
    interface IPresenter{
        void getCreateSceneData(int pageNum, int pageSize, String content);

        void getJoinSceneData(int pageNum, int pageSize, String content);
    }

    interface IView extends BaseContract.BaseView{
        void sceneSuccess(List<SceneFoot> sceneFoots);
    }
}
