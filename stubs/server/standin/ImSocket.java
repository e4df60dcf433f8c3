package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM WebSocket part of the stand-in: JSON text frames {"cmdType":"N","dataBody":{...}}.
 * A connection is identified by cmd 1 (answered by 2); 7 is a heartbeat (answered by 8); 99 asks
 * for the messages kept while the user was away; 15 for the conversation list (answered by 16).
 * The message middleware's socket (MiddlewareApi) is another of these: its cmd 1 names the user as
 * "userid" where the IM client's names it "send_id".
 * An identification from another device (another device token) while the user's earlier device is
 * connected sends that one cmd 88 (signed in elsewhere) and keeps only the new one.
 */
public class ImSocket extends WebSocketServer {

    /** One command from a client: its user, its body. */
    public interface Command {
        void handle(String userId, JsonObject body, WebSocket from);
    }

    private final Store store;
    private final Gson gson = new Gson();
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> userOf = new ConcurrentHashMap<>();
    /** the device token each connection identified with */
    private final Map<WebSocket, String> deviceOf = new ConcurrentHashMap<>();
    /** frames kept for users who are not connected */
    private final Map<String, List<String>> offline = new ConcurrentHashMap<>();
    /** the conversation list of each user */
    public final Map<String, List<Map<String, Object>>> conversations = new ConcurrentHashMap<>();

    ImSocket(int port, Store store) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = store;
        setReuseAddr(true);
        on("1", (user, body, from) -> {
            String id = body.has("send_id") ? body.get("send_id").getAsString()
                    : body.has("userid") ? body.get("userid").getAsString() : "";
            String device = body.has("device_token") ? body.get("device_token").getAsString() : "";
            for (Map.Entry<WebSocket, String> earlier : userOf.entrySet()) {
                if (!id.isEmpty() && earlier.getValue().equals(id) && earlier.getKey() != from && earlier.getKey().isOpen()
                        && !device.equals(deviceOf.get(earlier.getKey()))) {
                    Map<String, String> notice = new LinkedHashMap<>();
                    notice.put("code", "");
                    notice.put("message", "你的账号已在另一台设备上登录，如非本人操作，请及时修改密码");
                    earlier.getKey().send(frame("88", notice));
                    userOf.remove(earlier.getKey());
                }
            }
            userOf.put(from, id);
            deviceOf.put(from, device);
            from.send(frame("2", new JsonObject()));
        });
        on("7", (user, body, from) -> from.send(frame("8", new JsonObject())));
        on("99", (user, body, from) -> {
            List<String> kept = offline.remove(user);
            if (kept != null) {
                kept.forEach(from::send);
            }
        });
        on("15", (user, body, from) -> from.send(conversationsFrame(user)));
    }

    public void on(String cmdType, Command command) {
        commands.put(cmdType, command);
    }

    public String frame(String cmdType, Object dataBody) {
        JsonObject frame = new JsonObject();
        frame.addProperty("cmdType", cmdType);
        frame.add("dataBody", gson.toJsonTree(dataBody));
        frame.addProperty("token", "");
        frame.addProperty("version", "1");
        return frame.toString();
    }

    /** The user's conversation list (cmd 16). */
    public String conversationsFrame(String userId) {
        JsonObject reply = new JsonObject();
        reply.add("data", gson.toJsonTree(conversations.getOrDefault(userId, new ArrayList<>())));
        return frame("16", reply);
    }

    /** Sends the frame to every connection of the user, or keeps it until the user asks (cmd 99). */
    public void sendTo(String userId, String frame) {
        boolean sent = false;
        for (Map.Entry<WebSocket, String> connection : userOf.entrySet()) {
            if (connection.getValue().equals(userId) && connection.getKey().isOpen()) {
                connection.getKey().send(frame);
                sent = true;
            }
        }
        if (!sent) {
            offline.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(frame);
        }
    }

    /**
     * A fresh start of the chats: closes every connection (of apps an earlier run left signed in)
     * and drops what waits for users who were not connected.
     */
    public void freshStart() {
        for (WebSocket connection : getConnections()) {
            connection.close();
        }
        userOf.clear();
        deviceOf.clear();
        offline.clear();
    }

    /** The users with an identified, open connection. */
    public List<String> connectedUsers() {
        List<String> users = new ArrayList<>();
        userOf.forEach((socket, user) -> {
            if (socket.isOpen()) {
                users.add(user);
            }
        });
        return users;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        userOf.remove(conn);
        deviceOf.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
        Command command = commands.get(frame.get("cmdType").getAsString());
        if (command != null) {
            JsonObject body = frame.has("dataBody") && frame.get("dataBody").isJsonObject() ? frame.getAsJsonObject("dataBody") : new JsonObject();
            command.handle(userOf.getOrDefault(conn, ""), body, conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}
