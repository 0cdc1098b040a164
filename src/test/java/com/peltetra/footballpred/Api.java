package com.peltetra.footballpred;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * The prediction server for the tests: one loopback server for the test JVM, whose address the app
 * reads through api.url. Each path under bap_api/ answers the JSON a test put in ANSWERS, a flag
 * from stubs/flags, or 500.
 */
final class Api {

    static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    /** Every answer but the dates waits until a test counts this down. */
    static volatile CountDownLatch held = new CountDownLatch(0);

    static {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/bap_api/", exchange -> {
                String path = exchange.getRequestURI().getPath().substring("/bap_api/".length());
                try {
                    if (!path.equals("bahis_example_dates")) {
                        held.await();
                    }
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                String answer = ANSWERS.get(path);
                byte[] body = path.startsWith("flags/")
                        ? Files.readAllBytes(Paths.get("stubs", path))
                        : (answer == null ? "error" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(path.startsWith("flags/") || answer != null ? 200 : 500, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/bap_api/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Api() {
    }

    /** Clears the answers and does the host's part before an activity starts. */
    static void reset() {
        ANSWERS.clear();
        held.countDown();
        Host.setUp();
    }
}
