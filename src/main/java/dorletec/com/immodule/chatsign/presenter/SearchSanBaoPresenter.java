/*
 * Drives the login-by-location setting for a user and app through three GET requests. Each request
 * is built by the private Http helper from a path plus userId and appId, and each answer is parsed
 * as a plain BaseModule. Setting and reading the switch both report the switch state to the view
 * through onGetSearchCheck. The location login reports to the view only on failure.
 */
package dorletec.com.immodule.chatsign.presenter;

import dorletec.com.immodule.chatsign.contract.ISearchSanBaoContract;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.Map;

import rx.Observable;

/**
 * The switch that logs the user in to the app by location, and those location logins.
 */
public class SearchSanBaoPresenter extends RxPresenter<ISearchSanBaoContract.IView> {

    /** Turns the switch on ("1") or off ("0"). */
    public void settingGpsLogin(String userId, String appId, final String state) {
        // The helper starts from buildParams(path, true) and adds userId and appId. The
        // request-specific keys are then added to the same map.
        Map<String, String> params = Http.params("/sanbao/setting-gps-login", userId, appId);
        params.put("state", state);
        Http.get(params).compose(mView.<BaseModule>bind()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule answer) {
                if (answer.isSuccess()) {
                    // The view's switch is taken from the state that was requested, not read back
                    // from the answer. For example, state "1" gives true and any other state gives
                    // false.
                    mView.onGetSearchCheck("1".equals(state));
                } else {
                    mView.showError(answer.getMessage());
                }
            }
        });
    }

    /** Asks whether the switch is on. */
    public void getGpsLogin(String userId, String appId) {
        Http.get(Http.params("/sanbao/get-gps-login", userId, appId)).compose(mView.<BaseModule>bind())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule answer) {
                        if (answer.isSuccess()) {
                            // The data is turned into text with String.valueOf, so both a numeric
                            // 1 and the string "1" read as on, and null data gives "null", which
                            // reads as off. A failed answer leaves the view untouched.
                            mView.onGetSearchCheck("1".equals(String.valueOf(answer.getData())));
                        }
                    }
                });
    }

    /** Logs the user in at the place ("longitude,latitude") from the device. */
    public void gpsLogin(String userId, String appId, String location, String address, String device) {
        Map<String, String> params = Http.params("/sanbao/gps-login", userId, appId);
        params.put("location", location);
        params.put("address", address);
        params.put("device", device);
        // This request is subscribed without composing mView.bind(), and success is not reported
        // to the view.
        Http.get(params).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule answer) {
                if (!answer.isSuccess()) {
                    mView.showError(answer.getMessage());
                }
            }
        });
    }

    /**
     * Every request in this presenter goes through these two methods, so all share the same base
     * params and the BaseModule answer type.
     */
    private static class Http extends CommonHttpUtils {
        static Map<String, String> params(String path, String userId, String appId) {
            Map<String, String> params = buildParams(path, true);
            params.put("userId", userId);
            params.put("appId", appId);
            return params;
        }

        static Observable<BaseModule> get(Map<String, String> params) {
            return getObservable(params, BaseModule.class);
        }
    }
}
