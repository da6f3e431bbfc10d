package com.pritedex.countyoursteps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host (README): starts the server stand-in, launches the manifest's launcher
 * activity under Robolectric and prints each screen it reaches with the text it shows.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from the api.port system property and defaults to 8089 when that is unset
        // or not a number.
        HttpServer server = AppServer.start(Integer.getInteger("api.port", 8089));
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The class named in the launch intent is loaded by name, and setup() takes it through
            // create, start and resume.
            Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            print(splash);
            Intent next = null;
            // Each pass sleeps 50 ms of real time so work on other threads can progress, then runs
            // the main looper's pending tasks and checks for a started activity; it gives up after
            // 100 passes, about five seconds.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("The splash opened no other screen.");
                return;
            }
            Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(screen);
        } finally {
            // A delay of 0 stops the server without waiting for exchanges still in progress.
            server.stop(0);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk; a view that is not VISIBLE is skipped along with its whole subtree, and
     * empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
