/*
 * Declares the contract for the user's own apps, services, devices, recommended and paid apps.
 * Presenter calls fetch each list, delete one entry by id or bean together with its list position,
 * or read and write a locally stored list under a type string. The view gets lists, a deleted
 * position, or a signal to show default data.
 */
package dorletec.com.workmodule.contract;

import com.zenvatra.corelib.db.AppBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface MyAppContract {

    interface IMyAppView extends BaseContract.BaseView {
        //接口等获取列表
        void onGetList(List<AppBean> appList);

        void onItemDelete(int position);

        void onDefaultData();

        //获取本地应用数据
        void onGetLocalApp(List<AppBean> appList);
    }

    interface IMyAppPresenter {

        /**
         * 获取应用列表
         * @param page
         */
        void getMyApp(int page);

        //删除我的应用
        void deleteApp(int position, String appId);

        //获取我的服务
        void getMyLife();

        //删除我的服务
        void deleteLife(int position, String lifeId);

        //获取我的设备
        void getMyEquipment();

        //删除我的设备
        void deleteEquipment(int position, AppBean app);

        //获取我的推荐
        void getMyRecommend();

        //获取我的付费得应用
        void getMyPay();

        //删除我的应用
        void deletePayOrRecommendAppList(int position, String appId);


        //获取本地应用数据
        void getLocalApp(String localType);

        //保存应用数据到本地
        void saveAppToLocal(List<AppBean> appList, String type);


    }
}
