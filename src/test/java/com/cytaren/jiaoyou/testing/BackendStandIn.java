/*
 * Runs the test backend in-process, once per JVM, and routes the app's HTTP traffic to it through
 * the JVM proxy system properties, which OkHttp's default proxy selector reads. start() must run
 * before any other method. It creates the server on first use, reasserts the proxy settings, drops
 * OkHttp calls and pooled connections left by earlier tests, and resets the seed data.
 * answerEveryCallWith diverts the http proxy port to a fixed-answer server until the next start().
 */
package com.cytaren.jiaoyou.testing;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import lib.http.core.client.HttpClient;

import standin.backend.BackendServer;
import standin.backend.BackendState;

/**
 * Starts the backend stand-in (stubs/server) in-process on a free 127.0.0.1 port and points the JVM's
 * proxy setting at it, so the app's requests for http://203.0.113.10:10082/... reach it.
 */
public final class BackendStandIn {
    /**
     * Shared by every test in the JVM. It stays null until the first start(), so state(),
     * imageCode and smsCode throw if they are called before it.
     */
    private static BackendServer server;

    private BackendStandIn() {
    }

    /** Starts it once, sets the http and https proxy properties, and resets its state to the seed data. */
    public static synchronized BackendState start() {
        if (server == null) {
            try {
                // Port 0 lets the OS pick a free port, which is read back through port().
                server = BackendServer.start(0);
            } catch (IOException e) {
                // A server that cannot start fails the calling test at once.
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // the licence call to https://... goes here too, and is refused: nothing leaves this machine
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        // no call of an earlier test holds OkHttp's per-host slots, nor a pooled connection to its proxy
        HttpClient.getOkHttpClient().dispatcher().cancelAll();
        HttpClient.getOkHttpClient().connectionPool().evictAll();
        server.state().reset();
        return server.state();
    }

    /**
     * Points the proxy setting at a bare server that answers every request with this JSON, as a backend
     * whose answer lacks what the stand-in always gives would; the next start() points it back.
     */
    public static HttpServer answerEveryCallWith(String json) throws IOException {
        // Bound to port 0 on loopback. The caller owns the returned server and has to stop it.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        bare.createContext("/", ex -> {
            // no connection to it is pooled, so none is taken for a later call to the stand-in
            ex.getResponseHeaders().set("Connection", "close");
            // A known length lets the client read the body without chunked encoding.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bare.start();
        System.setProperty("http.proxyPort", String.valueOf(bare.getAddress().getPort()));
        // a call still running would hand its connection to the stand-in back to the pool
        HttpClient.getOkHttpClient().dispatcher().cancelAll();
        HttpClient.getOkHttpClient().connectionPool().evictAll();
        return bare;
    }

    public static BackendState state() {
        return server.state();
    }

    /** The last image code getVerify.html issued for this phone. */
    public static String imageCode(String phone) {
        return server.state().imageCode(phone);
    }

    /** The last SMS code sendPhoneVerificationCode.html "sent" to this phone. */
    public static String smsCode(String phone) {
        return server.state().smsCode(phone);
    }
}
