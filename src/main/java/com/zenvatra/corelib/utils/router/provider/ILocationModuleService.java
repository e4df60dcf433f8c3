package com.zenvatra.corelib.utils.router.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zenvatra.corelib.utils.router.bean.LocationResultBean;

/**
 * The map module's location provider (route "/MapModule/LocationModuleService").
 */
public interface ILocationModuleService extends IProvider {

    void getLocation(Activity activity, ILocationCallBack callBack);

    /** true when the two places are at most distance metres apart */
    boolean contrastLocation(LocationResultBean startBean, LocationResultBean endBean, double distance);

    interface ILocationCallBack {
        void onGetLocation(LocationResultBean bean);
    }
}
