package dorletec.com.workmodule.contract;

import com.zenvatra.corelib.db.SceneBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface SceneContract {

    /**
     * 场景界面显示的接口
     */
    interface SceneView extends BaseContract.BaseView {

        //从服务器获取数据结果
        void onGetDataResult(List<SceneBean> list);


        void onDeleteItem(int position);

        //获取网络数据时，判断是否有网络或者数据是否为空，，显示默认数据
        void onDefaultData();

        void onGetLocalBeanList(List<SceneBean> localBeanList);
    }

    /**
     * 场景界面请求数据的接口
     */
    interface Presenter {

        /**
         * Results come back through onGetDataResult, or through onDefaultData when there is
         * nothing to show.
         */
        void getMyPlatform();

        //  type :0 (所有的场景数据)  type=1 视频场景数据
        void getSceneData(int type, int changeRefreshType);

        /**
         * position is passed along so the same row can be reported back through onDeleteItem.
         */
        void deleteMyPlatform(int position, String platformId);

        //删除场景
        void deleteMyScene(int position, String sceneId);

        //是否获得本地场景数据
        void getLocalSceneBean(boolean isCreate);

        //保存数据到本地
        void saveSceneToLocal(List<SceneBean> sceneList, String type);


    }
}
