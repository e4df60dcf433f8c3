package standin;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * The message middleware, which pushes the work platform's approvals and to-dos to a user's app
 * (ws://message.example, port 80: stubs/server/hosts points the name at this machine). Its socket
 * is an ImSocket that keeps each user's connections (identified by cmd 1 with the userid). The back
 * office (a test) pushes an approval step or a to-do of a flow to a user, sent to the user's
 * connections as cmd 3 with msgId, sendTime, sendAppId and the content (a JSON string: flowid,
 * scenename, content, itemtype, appurl, the receiver). It keeps each user's to-dos: the done
 * endpoint of the H5 interface (/Interface/Platform.FinishApp.ax, workId the flowid) marks one done
 * for its user and refuses one that is unknown or already done.
 */
public final class MiddlewareApi {
    /** the sendAppId of an approval step */
    public static final String APPROVAL_APP = "cms-audit-preview";
    /** the sendAppId of a to-do, as the app checks it */
    public static final String TODO_APP = "YOUR_CMS_CONTENT_APP_ID";
    /** the itemtype of a to-do that the app shows */
    public static final int TODO_ITEM = 5;

    /** One push to a user, as sent. */
    public static final class Push {
        public String msgId;
        public final Map<String, Object> content = new LinkedHashMap<>();
    }

    /** each user's to-dos, by user id and flow id ("u/f"): whether the user finished it */
    public static final Map<String, Boolean> TODOS = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();
    private static Store store;
    private static ImSocket socket;

    private MiddlewareApi() {
    }

    static void register(HttpStandIn http, Store theStore, ImSocket theSocket) {
        store = theStore;
        socket = theSocket;
        http.on("/Interface/Platform.FinishApp.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            String todo = r.user.id + "/" + r.param("workId");
            Boolean done = TODOS.get(todo);
            if (done == null) {
                return fail("事项不存在");
            }
            if (done) {
                return fail("该事项已办理");
            }
            TODOS.put(todo, true);
            return ok(null);
        });
    }

    /** An approval step of the flow of the scene, for the user to look at. */
    public static Push approval(String userId, String flowId, String scene, String text) {
        return push(userId, APPROVAL_APP, 0, flowId, scene, text);
    }

    /** The user's to-do of the flow of the scene (kept until the user finishes it; pushed again, it reminds). */
    public static Push todo(String userId, String flowId, String scene, String text) {
        TODOS.putIfAbsent(userId + "/" + flowId, false);
        return push(userId, TODO_APP, TODO_ITEM, flowId, scene, text);
    }

    /** Sends the push to the user's middleware connections. */
    public static Push push(String userId, String sendAppId, int itemType, String flowId, String scene, String text) {
        Push push = new Push();
        push.msgId = UUID.randomUUID().toString().replace("-", "");
        push.content.put("flowid", flowId);
        push.content.put("scenename", scene);
        push.content.put("content", text);
        push.content.put("itemtype", itemType);
        push.content.put("appurl", StandIn.HTTP_URL + "/H5/V_GoToApp.do?appId=" + sendAppId + "&flowId=" + flowId);
        push.content.put("reciveuserid", userId);
        Store.User user = store.user(userId);
        push.content.put("reciveusername", user == null ? "" : user.nickName);

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("msgId", push.msgId);
        body.put("sendTime", System.currentTimeMillis());
        body.put("sendAppId", sendAppId);
        body.put("content", GSON.toJson(push.content));
        socket.sendTo(userId, socket.frame("3", body));
        return push;
    }
}
