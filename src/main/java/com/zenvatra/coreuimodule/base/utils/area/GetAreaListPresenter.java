/*
 * Each public method turns down an empty id, then subscribes to a CommonHttpUtils request, reads
 * the whole response body as a string, parses it with Gson and calls the view only on a successful
 * answer. The list request reports a list, and the name request reports the name from the returned
 * area. The two requests share no state except mView, which each checks before use.
 */
package com.zenvatra.coreuimodule.base.utils.area;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.bean.AreaBean;
import com.zenvatra.coreuimodule.base.bean.AreaResultBean;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * Asks the server for the child areas of an area ("root" for the top level) and for an area's
 * name. A failed request tells the view nothing.
 */
public class GetAreaListPresenter extends RxPresenter<GetAreaListContract.IGetAreaListView> {

    public void getAreaList(String parentId) {
        // A null or empty parentId returns before any request is made, so the view never hears
        // back.
        if (TextUtils.isEmpty(parentId)) {
            return;
        }
        CommonHttpUtils.getAreaList(parentId).subscribe(new MySubscribe<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                // If the body cannot be read, read gives an empty string, so parsing works on ""
                // and a null result is skipped below.
                AreaResultBean result = GsonUtils.parseJsonWithGson(read(body), AreaResultBean.class);
                // A null mView drops the answer instead of calling a view that is not there.
                if (result != null && result.isSuccess() && mView != null) {
                    // A success with no data still reaches the view, as an empty list.
                    mView.onGetArea(result.getData() == null ? new ArrayList<AreaBean>() : result.getData());
                }
            }
        });
    }

    public void getAreaNameById(String areaId) {
        if (TextUtils.isEmpty(areaId)) {
            return;
        }
        CommonHttpUtils.getAreaNameById(areaId).subscribe(new MySubscribe<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                BaseModule<AreaBean> result;
                try {
                    // The TypeToken keeps the generic AreaBean type, which a plain class literal
                    // loses. Malformed JSON throws a RuntimeException, which is caught and treated
                    // as no result.
                    result = GsonUtils.getGson().fromJson(read(body), new TypeToken<BaseModule<AreaBean>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    result = null;
                }
                // An answer with no data reports no name.
                if (result != null && result.isSuccess() && result.getData() != null && mView != null) {
                    mView.onGetAreaNameResult(result.getData().getName());
                }
            }
        });
    }

    private static String read(ResponseBody body) {
        try {
            // Reads the whole body at once, and an IOException becomes "".
            return body.string();
        } catch (IOException e) {
            return "";
        }
    }
}
