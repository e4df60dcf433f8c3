package com.zenvatra.coreuimodule.base.utils.area;

import com.zenvatra.coreuimodule.base.bean.AreaBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

/**
 * The areas under an area, and the name of an area.
 */
public interface GetAreaListContract {

    interface IGetAreaListView extends BaseContract.BaseView {
        /** The child areas; empty when the area has none. */
        void onGetArea(List<AreaBean> list);

        void onGetAreaNameResult(String areaName);
    }
}
