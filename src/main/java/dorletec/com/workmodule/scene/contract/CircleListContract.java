/*
 * Declares three presenter queries, keyed by a scene id, an approval id or an app id, and a single
 * view callback that delivers a CircleBean list together with a type string.
 */
package dorletec.com.workmodule.scene.contract;

import dorletec.com.workmodule.scene.bean.CircleBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface CircleListContract {
    interface IView extends BaseContract.BaseView{
        void onGetCircleList(List<CircleBean> beanList, String type);

    }

    interface IPresenter{
        void getSceneCircle(String sceneId, String where);
        void getApproveCircle(String approveId, String where);
        void getConvListByApp(String appId);
    }
}
