package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Sign-in endpoints: account login, verification codes, checking a phone, registering, a new
 * password, and third-party login with binding a phone.
 */
final class LoginApi {

    private LoginApi() {
    }

    static void register(HttpStandIn http, Store store) {
        http.on("/cme-sso-app/app/login", r -> {
            Store.User user = store.account(r.param("username"));
            if (user == null || !user.password.equals(r.param("password"))) {
                return fail("用户名或密码错误");
            }
            return ok(session(store, user));
        });
        // codes for registering and for a new password
        http.on("/services/acc/get_chkcode", r -> {
            store.sendCode(r.param("mobile"));
            return ok(null);
        });
        // codes for binding a phone after a third-party login
        http.on("/cme-sso-app/vcode/get-vcode", r -> {
            store.sendCode(r.param("mobile"));
            return ok(null);
        });
        // success when the phone belongs to an account
        http.on("/services/acc/get-iuser", r -> {
            Store.User user = store.account(r.param("username"));
            return user == null ? fail("该手机号未注册") : ok(user.id);
        });
        http.on("/services/acc/register-mobile", r -> {
            String mobile = r.param("mobile");
            if (store.account(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!store.useCode(mobile, r.param("verCode"))) {
                return fail("验证码错误");
            }
            store.addUser(mobile, r.param("password"));
            return ok(null);
        });
        http.on("/services/acc/pwd-forget", r -> {
            Store.User user = store.account(r.param("mobile"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!store.useCode(r.param("mobile"), r.param("checkCode"))) {
                return fail("验证码错误");
            }
            user.password = r.param("password");
            return ok(null);
        });
        http.on("/sso-app/oauth/app-login", r -> {
            Store.User user = store.byOpenId(r.param("type"), r.param("openId"));
            return user == null ? fail("未绑定手机号") : ok(session(store, user));
        });
        http.on("/sso-app/oauth/app-bind", r -> {
            String mobile = r.param("mobile");
            if (!store.useCode(mobile, r.param("verCode"))) {
                return fail("验证码错误");
            }
            Store.User user = store.account(mobile);
            if (user == null) {
                user = store.addUser(mobile, "");
                user.nickName = r.param("nickName").isEmpty() ? mobile : r.param("nickName");
                user.avatar = r.param("avatar");
            }
            user.openIds.put(r.param("type"), r.param("openId"));
            return ok(session(store, user));
        });
    }

    private static Map<String, Object> session(Store store, Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", store.openSession(user));
        data.put("userId", user.id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userName", user.username);
        info.put("nickName", user.nickName);
        info.put("avatar", user.avatar);
        info.put("sex", user.sex);
        info.put("signature", user.signature);
        info.put("mobile", user.mobile);
        data.put("userInfo", info);
        return data;
    }
}
