package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * The "me" tab's endpoints: the profile and its edits, areas, bound phones, the
 * password, new-message notifications, unbinding a device's pushes, the back-office login and the latest app
 * version. The old RPC-style endpoints ("cme.user.*") answer an empty body when done and
 * {"error":{...}} when refused.
 */
final class PersonalApi {
    private static final String P = "/cme-sso-app";

    private PersonalApi() {
    }

    static void register(HttpStandIn http, Store store) {
        http.on(P + "/product/info/get-smart-info", r -> r.user == null ? fail("请先登录") : ok(profile(r.user)));
        http.on(P + "/product/info/edit-smart-info", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            r.user.nickName = r.param("nickName");
            r.user.avatar = r.param("avatar");
            r.user.sex = r.param("sex");
            r.user.address = r.param("address");
            r.user.signature = r.param("signature");
            return ok(null);
        });
        http.on(P + "/base/area/childList", r -> {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Store.Area area : store.areas) {
                if (area.parentId.equals(r.param("parentId"))) {
                    children.add(area(area));
                }
            }
            return ok(children);
        });
        http.on(P + "/base/area/info", r -> {
            Store.Area area = store.area(r.param("id"));
            return area == null ? fail("没有该地区") : ok(area(area));
        });
        http.on(P + "/base/area/idByName", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Store.Area area : store.areas) {
                if (area.name.equals(r.param("name"))) {
                    found.add(area(area));
                }
            }
            return found.isEmpty() ? fail("没有该地区") : ok(found);
        });
        http.on(P + "/chat/session/all/dis", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            r.user.allDisturbed = "0".equals(r.param("disState")) ? "0" : "1";
            return ok(null);
        });
        http.on(P + "/app/un-bound-push", r -> {
            if (r.user == null || !r.user.id.equals(r.param("sendId"))) {
                return fail("请先登录");
            }
            store.unboundPushes.computeIfAbsent(r.user.id, k -> new CopyOnWriteArrayList<>()).add(r.param("umengKey"));
            return ok(null);
        });
        http.on(P + "/modifyPass", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            if (!r.user.password.equals(r.param("oldPass"))) {
                return fail("原密码错误");
            }
            if (!r.param("onePass").equals(r.param("twoPass")) || r.param("onePass").length() < 6) {
                return fail("新密码不符合要求");
            }
            r.user.password = r.param("onePass");
            return ok(null);
        });
        http.on("/cms-sso-app/app/login", r -> {
            Store.User user = store.account(r.param("username"));
            if (user == null || !user.password.equals(r.param("password"))) {
                return fail("用户名或密码错误");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("access_token", store.openSession(user));
            data.put("userId", user.id);
            return ok(data);
        });
        http.on(P + "/app/version/latest", r -> ok(store.appVersion));
        http.on(P + "cme.user.bind.gets", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            List<Store.Phone> phones = new ArrayList<>(r.user.phones);
            phones.sort((a, b) -> b.ismaster - a.ismaster);
            return ok(phones);
        });
        http.on(P + "cme.mobile.isbinding", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", store.byPhone(r.param("mobile")) != null);
            return ok(data);
        });
        http.on(P + "cme.user.chkcode.get", r -> {
            store.sendCode(r.param("mobile"));
            return ok(null);
        });
        http.on(P + "cme.user.mobile.bind", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            if (store.byPhone(r.param("mobile")) != null) {
                return fail("该手机号已被绑定");
            }
            if (!store.useCode(r.param("mobile"), r.param("varCode"))) {
                return fail("验证码错误");
            }
            Store.Phone phone = new Store.Phone();
            phone.id = UUID.randomUUID().toString().replace("-", "");
            phone.value = r.param("mobile");
            phone.ismaster = r.user.phones.isEmpty() ? 1 : 0;
            r.user.phones.add(phone);
            return "";
        });
        http.on(P + "cme.user.mobile.default", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            Store.Phone chosen = null;
            for (Store.Phone phone : r.user.phones) {
                if (phone.id.equals(r.param("pacId"))) {
                    chosen = phone;
                }
            }
            if (chosen == null) {
                return fail("没有该手机号");
            }
            for (Store.Phone phone : r.user.phones) {
                phone.ismaster = phone == chosen ? 1 : 0;
            }
            return "";
        });
    }

    private static Map<String, Object> profile(Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accId", user.id);
        data.put("nickName", user.nickName);
        data.put("avatar", user.avatar);
        data.put("sex", user.sex);
        data.put("address", user.address);
        data.put("signature", user.signature);
        data.put("mobile", user.mobile);
        data.put("allDisturbed", user.allDisturbed);
        data.put("orgList", user.orgs);
        data.put("professionList", user.professions);
        data.put("jobList", user.jobs);
        return data;
    }

    private static Map<String, Object> area(Store.Area area) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("areaId", area.areaId);
        data.put("name", area.name);
        return data;
    }
}
