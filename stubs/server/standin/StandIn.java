package standin;

import java.io.IOException;
import java.net.BindException;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.function.Supplier;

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
            Store seeded = Store.seeded();
            http = whenPortFree(() -> new HttpStandIn(HTTP_PORT, seeded));
            LoginApi.register(http, seeded);
            PersonalApi.register(http, seeded);
            http.start();
            whenPortFree(() -> new TlsProxy(TLS_PROXY_PORT, HTTP_PORT)).start();
            socket = new ImSocket(SOCKET_PORT, seeded);
            socket.start();
            store = seeded;
        }
        return store;
    }

    /** Binds a port, waiting (up to 10 minutes) while a run that takes no turn still holds it. */
    private static <T> T whenPortFree(Supplier<T> server) {
        for (int tries = 0; ; tries++) {
            try {
                return server.get();
            } catch (IllegalStateException e) {
                if (!(e.getCause() instanceof BindException) || tries >= 600) {
                    throw e;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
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
