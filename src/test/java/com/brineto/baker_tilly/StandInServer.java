package com.brineto.baker_tilly;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brineto.baker_tilly.kg.BuildConfig;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * Runs the server stand-in of stubs/server on 127.0.0.1 for one test, points the app at it and
 * does what the phone does for the app before it starts (the manifest's PicassoProvider).
 */
public class StandInServer extends ExternalResource {
    public static final Path DATA = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
    private final Path data;
    private HttpServer server;

    public StandInServer() {
        this(DATA);
    }

    public StandInServer(Path data) {
        this.data = data;
    }

    @Override
    protected void before() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = StubServer.start(0, data);
        BuildConfig.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    protected void after() {
        goOffline();
    }

    /** Stops the server: from now on every request of the app fails to connect. */
    public void goOffline() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, while the app's network threads answer. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
