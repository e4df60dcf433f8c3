package dorletec.com.immodule;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import standin.StandIn;

/**
 * Test support: another user's phone on the IM socket, speaking the app's protocol. It signs in
 * (cmd 1), keeps every frame it receives and sends commands as the app would.
 */
public class OtherDevice extends WebSocketClient {
    public final String userId;
    public final List<JsonObject> frames = new CopyOnWriteArrayList<>();

    private OtherDevice(String userId) throws Exception {
        super(new URI("ws://127.0.0.1:" + StandIn.SOCKET_PORT));
        this.userId = userId;
    }

    /** Connects as the user and waits for the server's identification (cmd 2). */
    public static OtherDevice connect(String userId) throws Exception {
        return connect(userId, null);
    }

    /** Connects as the user from the phone of the device token (none when null), as connect does. */
    public static OtherDevice connect(String userId, String deviceToken) throws Exception {
        StandIn.start();
        OtherDevice device = new OtherDevice(userId);
        device.connectBlocking(5, TimeUnit.SECONDS);
        JsonObject body = new JsonObject();
        body.addProperty("send_id", userId);
        if (deviceToken != null) {
            body.addProperty("device_token", deviceToken);
        }
        device.send("1", body);
        device.await("2", null, 20000);
        return device;
    }

    public void send(String cmdType, JsonObject body) {
        JsonObject frame = new JsonObject();
        frame.addProperty("cmdType", cmdType);
        frame.add("dataBody", body);
        send(frame.toString());
    }

    /** Sends a single message (cmd 3) to the receiver; returns its msg_id. */
    public String sendSingle(String receiverId, int contentType, String content) {
        JsonObject body = new JsonObject();
        String msgId = Long.toHexString(System.nanoTime());
        body.addProperty("send_id", userId);
        body.addProperty("receive_id", receiverId);
        body.addProperty("content", content);
        body.addProperty("content_type", String.valueOf(contentType));
        body.addProperty("msg_id", msgId);
        send("3", body);
        return msgId;
    }

    /** A file the user's phone uploaded to the file server; returns what the server tells about it. */
    public JsonObject upload(byte[] content, String name) {
        return new com.google.gson.Gson().toJsonTree(standin.FileApi.data(standin.FileApi.keep(content, name))).getAsJsonObject();
    }

    /** What the user's phone asks the app server (form fields, with the user's own session); the answer. */
    public JsonObject post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder("token=" + StandIn.store().openSession(StandIn.store().user(userId)));
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StandIn.HTTP_PORT
                + "/cms-sso-app" + path).openConnection(java.net.Proxy.NO_PROXY);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The body of the first frame of the command whose content holds the text (any content when null), waiting up to timeoutMs. */
    public JsonObject await(String cmdType, String contentPart, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            JsonObject body = received(cmdType, contentPart);
            if (body != null) {
                return body;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The body of the first frame so far of the command whose content holds the text (any content when null), or null. */
    public JsonObject received(String cmdType, String contentPart) {
        for (JsonObject frame : frames) {
            if (cmdType.equals(frame.get("cmdType").getAsString())) {
                JsonObject body = frame.getAsJsonObject("dataBody");
                if (contentPart == null || body.toString().contains(contentPart)) {
                    return body;
                }
            }
        }
        return null;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        frames.add(JsonParser.parseString(message).getAsJsonObject());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
