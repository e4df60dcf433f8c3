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
        StandIn.start();
        OtherDevice device = new OtherDevice(userId);
        device.connectBlocking(5, TimeUnit.SECONDS);
        JsonObject body = new JsonObject();
        body.addProperty("send_id", userId);
        device.send("1", body);
        device.await("2", null, 5000);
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

    /** The body of the first frame of the command whose content holds the text (any content when null), waiting up to timeoutMs. */
    public JsonObject await(String cmdType, String contentPart, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            for (JsonObject frame : frames) {
                if (cmdType.equals(frame.get("cmdType").getAsString())) {
                    JsonObject body = frame.getAsJsonObject("dataBody");
                    if (contentPart == null || body.toString().contains(contentPart)) {
                        return body;
                    }
                }
            }
            Thread.sleep(20);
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
