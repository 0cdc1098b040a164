package com.peltetra.footballpred;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The prediction server for the tests: one loopback server for the test JVM, whose address the app
 * reads through api.url. Each path under bap_api/ answers the JSON a test put in ANSWERS, a flag
 * from stubs/flags, or 500.
 */
final class Api {

    static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();

    static {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/bap_api/", exchange -> {
                String path = exchange.getRequestURI().getPath().substring("/bap_api/".length());
                // The spinner's blank entry asks for bahis_example_date/, which answers as today.
                String answer = ANSWERS.get(path.equals("bahis_example_date/") ? "bahis_example" : path);
                byte[] body = path.startsWith("flags/")
                        ? Files.readAllBytes(Paths.get("stubs", path))
                        : (answer == null ? "error" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(path.startsWith("flags/") || answer != null ? 200 : 500, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/bap_api/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Api() {
    }

    /** The host's part before an activity starts: clears the answers and sets up Picasso's provider. */
    static void reset() {
        ANSWERS.clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets the main looper run until done holds, for 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
