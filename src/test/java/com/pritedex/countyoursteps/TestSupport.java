package com.pritedex.countyoursteps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import stubserver.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: waiting on the main looper, the server stand-in, following a started screen. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds (worker threads and HTTP replies need real time). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("condition not reached in time", condition.call());
    }

    /** Starts the server stand-in on a free port and points the app's API client at it. */
    public static HttpServer startServer() throws java.io.IOException {
        HttpServer server = AppServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Serves every request with the given handler on a free port and points the app's API client at it. */
    public static HttpServer serve(com.sun.net.httpserver.HttpHandler handler) throws java.io.IOException {
        HttpServer server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Points the app's API client at a port where nothing listens. */
    public static void serverDown() throws Exception {
        HttpServer server = AppServer.start(0);
        int port = server.getAddress().getPort();
        server.stop(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/");
    }

    /** Creates, starts and resumes the screen that the given activity started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + " to start, got " + next,
                next != null && expected.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The laid-out row at a position of a list (scrolled into view first). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
