/*
 * Every test calls Launch. It makes sure the local config server exists, creates the lifecycle
 * content provider and starts MainActivity. Work handed back from other threads reaches the code
 * only when the main looper runs, so tests call Idle or Await after anything asynchronous. The
 * server and URL handler are set up once per JVM and keep answering with whatever ServeConfig last
 * set.
 */
package com.SydaLix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Plays Android and the Unity engine for the tests: starts MainActivity, runs the main looper, reads
 * what Unity received, and answers the remote config URL from this machine.
 */
public class TestHost {
    private static HttpServer server;
    /**
     * volatile because the server's own thread reads these when it answers, while tests write
     * them.
     */
    private static volatile int status = 404;
    private static volatile String body = "";

    public static ActivityController<MainActivity> Launch() {
        // The default reply is 404 with an empty body, so the remote config request fails unless
        // the test chose a reply first.
        if (server == null)
            ServeConfig(404, "");
        // The ProcessLifecycleOwner initializer must exist for the app to see the process go to
        // the foreground and background.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Idle();
        return controller;
    }

    public static void Idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back. */
    public static void Await(BooleanSupplier condition) {
        // A 15-second limit, checked between rounds of idling and 10 ms sleeps; the condition is
        // tested before the first idle.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static List<String> Logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    public static List<String> Unity() {
        return Logs(UnityPlayer.TAG);
    }

    /** Every https request of the code goes to a server on this machine that answers with these. */
    public static void ServeConfig(int replyStatus, String replyBody) {
        status = replyStatus;
        body = replyBody;
        // URL.setURLStreamHandlerFactory throws an Error if called twice in one JVM, so the server
        // and factory are made once and later calls only change the reply.
        if (server != null)
            return;
        try {
            // Port 0 lets the system pick a free port, which is read back below.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        final int port = server.getAddress().getPort();
        // Only https gets this handler; returning null leaves other protocols to the default
        // handlers. Only the path is kept, so host, port and query string all give way to the
        // local server.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http://127.0.0.1:" + port + url.getPath()).openConnection();
            }
        });
    }
}
