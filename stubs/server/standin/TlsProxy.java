/*
 * Accepts CONNECT requests on a local port, ends TLS with the key loaded from the PKCS12 file, and
 * pipes the decrypted bytes both ways to the local HTTP port, one thread per direction.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The way of the app's https URLs to the stand-in: the JVM's https.proxyHost/https.proxyPort point
 * here; each CONNECT tunnel is answered with TLS under the stand-in's certificate (stubs/server/tls,
 * for the *.example hosts the code names; the tests' trust store holds it) and the requests inside
 * go on to the HTTP part as plain HTTP.
 */
final class TlsProxy {
    private final ServerSocket server;
    private final int httpPort;
    private final SSLContext tls;

    TlsProxy(int port, int httpPort) {
        this.httpPort = httpPort;
        try {
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(System.getProperty("standin.tls", "stubs/server/tls/standin.p12")))) {
                keys.load(in, password);
            }
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> tunnel(client), "tls-tunnel").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "tls-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    private void tunnel(Socket client) {
        try (Socket raw = client) {
            String head = readHead(raw.getInputStream());
            if (!head.startsWith("CONNECT ")) {
                raw.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            // Unlike a real proxy, this one ignores the host and port named in the CONNECT line,
            // so every tunnel ends at the same local HTTP port.
            raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            raw.getOutputStream().flush();
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(raw, null, raw.getPort(), false);
                 Socket http = new Socket(InetAddress.getByName("127.0.0.1"), httpPort)) {
                secure.setUseClientMode(false);
                secure.startHandshake();
                Thread back = new Thread(() -> pipe(http, secure), "tls-tunnel-back");
                back.start();
                pipe(secure, http);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the app closed the tunnel
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0D0A0D0A) {
                break;
            }
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        } finally {
            try {
                to.shutdownOutput();
            } catch (IOException | UnsupportedOperationException e) {
                // already closed
            }
        }
    }
}
