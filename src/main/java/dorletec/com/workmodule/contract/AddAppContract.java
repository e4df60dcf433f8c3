/*
 * Pairs a view and a presenter interface for choosing apps, services, devices and paid or
 * recommended apps: presenter calls fetch each catalogue or save a selection, and the view
 * receives the fetched AppBean list or a boolean save result.
 */
package dorletec.com.workmodule.contract;

import com.zenvatra.corelib.db.AppBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface AddAppContract {

    interface IAddAppView extends BaseContract.BaseView {
        //数据库或接口获取数据
        void onGetAppList(List<AppBean> appList);

        //保存数据返回结果
        void onSaveAppResult(boolean isSuccess);
    }

    interface IAddAppPresenter {
        //获取所有APP
        void getAllApp(int pageNum);

        //获取所有服务
        void getAllLife();

        //获取所有的设备
        void getAllEquipment();

        //获取企业付费应用
        void getAllPay();
        
        //获取企业推荐应用
        void getAllRecommend();

        void saveMyApp(String appIds);

        void saveMyLife(String lifeIds);

        /**
         * isPay picks which of the two lists the named app is added to.
         */
        void addPayOrRecommendAppList(boolean isPay, String appName, String id, String logo);
    }
}
