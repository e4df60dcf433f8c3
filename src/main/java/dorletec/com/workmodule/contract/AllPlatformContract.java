/*
 * Declares the callback that receives platform rows and the presenter call that requests them,
 * filtered by a category code given as a string.
 */
package dorletec.com.workmodule.contract;

import dorletec.com.workmodule.bean.scene.AllPlatformBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface AllPlatformContract {

    interface IAllPlatformView extends BaseContract.BaseView {

        void onGetPlatformData(List<AllPlatformBean.DataBean> platformList);

    }

    interface IAllPlatformPresenter {
        //MODULE_CATEGORY:  Type:  0 所有，  1 视频， 2 舆情， 3  任务管理，4 阵地平台
        void getPlatformData(String module_category);

    }
}
