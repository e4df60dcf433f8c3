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
 * http.proxyHost/http.proxyPort settings, which point at it; https ones through
 * https.proxyHost/https.proxyPort, which point at its TLS proxy (127.0.0.1:18082). The test host
 * and the start command start it inside their JVM.
 */
public final class StandIn {
    public static final int HTTP_PORT = 18080;
    public static final int SOCKET_PORT = 18081;
    public static final int TLS_PROXY_PORT = 18082;

    private static Store store;
    private static HttpStandIn http;
    private static ImSocket socket;

    private StandIn() {
    }

    public static synchronized Store start() {
        if (store == null) {
            waitForPorts();
            store = Store.seeded();
            http = new HttpStandIn(HTTP_PORT, store);
            LoginApi.register(http, store);
            PersonalApi.register(http, store);
            http.start();
            new TlsProxy(TLS_PROXY_PORT, HTTP_PORT).start();
            socket = new ImSocket(SOCKET_PORT, store);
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
            FileChannel lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "standin-" + HTTP_PORT + ".lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            lock.lock();
        } catch (IOException e) {
            throw new IllegalStateException(e);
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
