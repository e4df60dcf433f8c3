package standin;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Stand-in for the servers the app talks to, which do not exist here: the API, H5 and file
 * servers (HTTP on 127.0.0.1:18080), the IM WebSocket server (127.0.0.1:18081) and the message
 * middleware's WebSocket (127.0.0.1:80, where ws://message.example lands). It keeps what
 * the app sends in a Store, seeded from stubs/server/seed.json, and answers from it. Absolute URLs
 * the code names (fixed addresses, *.example hosts) reach the HTTP part through the JVM's
 * http.proxyHost/http.proxyPort settings, which point at it; https ones through
 * https.proxyHost/https.proxyPort, which point at its TLS proxy (127.0.0.1:18082). The test host
 * and the start command start it inside their JVM.
 */
public final class StandIn {
    public static final int HTTP_PORT = 18080;
    public static final int SOCKET_PORT = 18081;
    public static final int TLS_PROXY_PORT = 18082;
    /** the middleware's port, the one its URL names (ws://message.example) */
    public static final int MIDDLEWARE_PORT = 80;
    /** the HTTP part's address, for the pages and files its answers link to */
    public static final String HTTP_URL = "http://127.0.0.1:" + HTTP_PORT;

    private static Store store;
    private static HttpStandIn http;
    private static ImSocket socket;
    private static ImSocket middleware;
    /** held while this JVM serves the ports (a lock whose channel is collected would be let go) */
    private static FileChannel lock;

    private StandIn() {
    }

    public static synchronized Store start() {
        if (store == null) {
            waitForPorts();
            Store seeded = Store.seeded();
            http = new HttpStandIn(HTTP_PORT, seeded);
            LoginApi.register(http, seeded);
            PersonalApi.register(http, seeded);
            SignApi.register(http, seeded);
            WorkApi.register(http, seeded);
            AppApi.register(http);
            http.start();
            new TlsProxy(TLS_PROXY_PORT, HTTP_PORT).start();
            socket = new ImSocket(SOCKET_PORT, seeded);
            ContactsApi.register(http, seeded, socket);
            ChatApi.register(http, seeded, socket);
            FileApi.register(http, seeded);
            GroupApi.register(http, seeded);
            ToolsApi.register(http, seeded);
            CircleApi.register(http, seeded, socket);
            NewsApi.register(http, seeded);
            ProfileApi.register(http, seeded);
            StickerApi.register(http);
            ServiceAccountApi.register(http, socket);
            H5Pages.register(http, seeded);
            socket.start();
            middleware = new ImSocket(MIDDLEWARE_PORT, seeded);
            MiddlewareApi.register(http, seeded, middleware);
            middleware.start();
            store = seeded;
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
            while (!free(HTTP_PORT) || !free(SOCKET_PORT) || !free(TLS_PROXY_PORT) || !free(MIDDLEWARE_PORT)) {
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

    public static ImSocket middleware() {
        start();
        return middleware;
    }
}
