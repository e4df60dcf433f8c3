/*
 * Declares the sub-platform contract: the presenter lists platforms under a parent id and type,
 * and saves one by name, id and link; the view gets rows or an add result.
 */
package dorletec.com.workmodule.contract;

import dorletec.com.workmodule.bean.scene.AllPlatformBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface SubPlatformContract {
    interface ISubPlatformView extends BaseContract.BaseView {
        void onGetPlatformList(List<AllPlatformBean.DataBean> platformBeans);

        void onAddResult(boolean isSuccess);

    }

    interface ISubPlatformPresenter {
        //第三个参数需包含type = 3  Type:  0 所有，  1 视频， 2 舆情， 3  任务管理，4 阵地平台
        void getAllPlatform(String parentId, String type);

        //保存我的应用
        void saveMyPlatform(String name, String id, String link);
    }
}
