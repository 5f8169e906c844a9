package stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the vendor's servers: one HTTPS server on this machine (127.0.0.1, port 443 or the
 * system property stubs.port) that the host names of stubs/hosts reach through
 * -Djdk.net.hosts.file. Its certificate, made by build/prepare.sh for those names, is in the key
 * store named by the system property stubs.keystore, which the JVM also trusts. Each stand-in
 * server adds its paths with handle().
 */
public final class StubHttpsServer {
    public static final String STORE_PASSWORD = "stubpass";

    private final HttpsServer server;

    public StubHttpsServer() throws Exception {
        char[] password = STORE_PASSWORD.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs/stub-servers.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        int port = Integer.parseInt(System.getProperty("stubs.port", "443"));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    }

    public StubHttpsServer handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
        return this;
    }

    public StubHttpsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }
}
