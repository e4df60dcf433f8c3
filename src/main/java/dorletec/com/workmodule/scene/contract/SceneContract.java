/*
 * Declares the MVP pair for a scene list: the presenter loads, deletes and reorders scenes, and
 * the view receives either a success callback or a fail callback carrying a message.
 */
package dorletec.com.workmodule.scene.contract;

import dorletec.com.workmodule.scene.bean.SceneData;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface SceneContract {
    interface IView extends BaseContract.BaseView{

        void success(List<SceneData> list);

        void delSuccess();

        void delFail(String msg);

        void sortSuccess();

        void sortFail(String msg);
    }

    interface IPresenter{
        void getSceneData();

        void SceneDel(String id);

        void sort(String sort);
    }
}
