package standin;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Stand-in for the servers the app talks to, which do not exist here: the API, H5 and file
 * servers (HTTP on 127.0.0.1:18080) and the IM WebSocket server (127.0.0.1:18081). It keeps what
 * the app sends in a Store, seeded from stubs/server/seed.json, and answers from it. Absolute URLs
 * the code names (fixed addresses, *.example hosts) reach the HTTP part through the JVM's
 * http.proxyHost/http.proxyPort settings, which point at it. The test host and the start command
 * start it inside their JVM.
 */
public final class StandIn {
    public static final int HTTP_PORT = 18080;
    public static final int SOCKET_PORT = 18081;

    private static Store store;
    private static HttpStandIn http;
    private static ImSocket socket;
    /** held while this JVM serves the ports (a lock whose channel is collected would be let go) */
    private static FileChannel lock;

    private StandIn() {
    }

    public static synchronized Store start() {
        if (store == null) {
            waitForPorts();
            store = Store.seeded();
            http = new HttpStandIn(HTTP_PORT, store);
            LoginApi.register(http, store);
            AppApi.register(http);
            http.start();
            socket = new ImSocket(SOCKET_PORT, store);
            ContactsApi.register(http, store, socket);
            ChatApi.register(http, store, socket);
            FileApi.register(http, store);
            GroupApi.register(http, store, socket);
            SignApi.register(http, store);
            socket.start();
        }
        return store;
    }

    /**
     * The ports are fixed (the app's configuration names them), so test runs of several checkouts
     * on one machine take turns: this JVM waits for the others' runs to end.
     */
    private static void waitForPorts() {
        try {
            lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "standin-" + HTTP_PORT + ".lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            lock.lock();
            long end = System.currentTimeMillis() + 15 * 60 * 1000;
            while (!free(HTTP_PORT) || !free(SOCKET_PORT)) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the stand-in ports stay taken");
                }
                Thread.sleep(1000);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a run that takes no turns (an older checkout) has the port. */
    private static boolean free(int port) {
        try (java.net.ServerSocket probe = new java.net.ServerSocket()) {
            probe.setReuseAddress(true);
            probe.bind(new java.net.InetSocketAddress("127.0.0.1", port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Store store() {
        return start();
    }

    public static ImSocket socket() {
        start();
        return socket;
    }
}
