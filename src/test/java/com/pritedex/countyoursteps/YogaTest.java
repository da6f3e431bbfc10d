/*
 * Exercises the yoga tab of HomeActivity and the screens it opens, under Robolectric, with a local
 * HttpServer that setUp starts and tearDown stops around each test. Most tests build HomeActivity,
 * bring up the yoga page through loadedList and wait until its adapter holds rows. They then click
 * rows or views and follow the started intents to the detail, intro and niyama activities. Failure
 * cases replace the server through replaceServer or remove the active network through the shadow
 * ConnectivityManager, then check the toast, the alert or the no-data view.
 */
package com.pritedex.countyoursteps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritedex.countyoursteps.activity.HomeActivity;
import com.pritedex.countyoursteps.activity.YogaDetailActivity;
import com.pritedex.countyoursteps.activity.YogaIntroActivity;
import com.pritedex.countyoursteps.activity.YogaNiyamaActivity;
import com.pritedex.countyoursteps.adapter.YogaAdapter;
import com.pritedex.countyoursteps.responseModel.YogaResponse;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Yoga tab and its screens (JOBS J25-J28), against the server stand-in's yogadata. */
@RunWith(RobolectricTestRunner.class)
public class YogaTest {

    /**
     * The only shared state between the helpers and the tests; replaceServer may swap it during a
     * test.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once instead of waiting for exchanges still in
        // progress.
        server.stop(0);
        // Cleared so that no value of api.base.url left by this test is seen by the next one.
        System.clearProperty("api.base.url");
    }

    // J25: the tab fetches yogadata and lists its rows.
    @Test
    public void yogaTabListsServerRows() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = loadedList(home);
        // Seven rows are expected, the first and last of which are checked by name below.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Introduction to Yoga", name(TestSupport.row(list, 0)));
        assertEquals("Balasana (Child's Pose)", name(TestSupport.row(list, 6)));
        assertEquals(View.GONE, home.yogaFragment.getView().findViewById(R.id.llNoData).getVisibility());
    }

    // J25 rule: offline shows the "no data" view; a tap on it retries, and once online the list loads.
    @Test
    public void offlineShowsNoDataAndRetryLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the activity is built, so the
        // very first load takes the no-connection path.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.yogaFragment.getView();
        View noData = root.findViewById(R.id.llNoData);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.recyclerView).getVisibility());
        assertEquals("Please check internet connectivity.", ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network is restored before the tap; without it the retry would only
        // repeat the offline path.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        noData.performClick();
        RecyclerView list = loadedList(home);
        assertEquals(7, list.getAdapter().getItemCount());
        // The same noData view is checked, so it is hidden in place once the retry succeeds.
        assertEquals(View.GONE, noData.getVisibility());
    }

    // J25 rule: a server failure shows the app's error alert.
    @Test
    public void serverDownShowsErrorAlert() throws Exception {
        TestSupport.serverDown();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The dialog is taken before waiting, because the lambda below needs a fixed reference to
        // poll.
        ProgressDialog progress = home.yogaFragment.progressUtils.progressDialog;
        // The progress dialog closing marks the end of the request; reading the latest alert any
        // earlier could find none yet.
        TestSupport.idleUntil(() -> !progress.isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(home.getString(R.string.response_error), shadowOf(alert).getMessage().toString());
    }

    // J25 rule: an error status (500, plain text) shows the same alert.
    @Test
    public void errorStatusShowsErrorAlert() throws Exception {
        replaceServer(exchange -> {
            // The declared length 5 matches the five bytes of "error" written below.
            exchange.sendResponseHeaders(500, 5);
            exchange.getResponseBody().write("error".getBytes());
            exchange.close();
        });
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ProgressDialog progress = home.yogaFragment.progressUtils.progressDialog;
        TestSupport.idleUntil(() -> !progress.isShowing());
        assertEquals(home.getString(R.string.response_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // J25 rule: a failure that comes after the user left the screen shows no alert.
    @Test
    public void failureAfterLeavingShowsNothing() throws Exception {
        // The latch holds the handler so the request stays open while the activity is torn down;
        // only countDown lets the handler close without an answer.
        CountDownLatch gate = new CountDownLatch(1);
        replaceServer(exchange -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close(); // no answer: the request fails
        });
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ProgressDialog progress = controller.get().yogaFragment.progressUtils.progressDialog;
        // The activity is destroyed before the gate opens, so the failure can only arrive after
        // the user has left.
        controller.pause().stop().destroy();
        gate.countDown();
        TestSupport.idleUntil(() -> !progress.isShowing());
        // ProgressDialog is itself an AlertDialog, so finding the progress dialog as the latest
        // one shows that no error alert was created after it.
        assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
    }

    // J26: a pose row opens the detail screen showing its title, advantage, position and image.
    @Test
    public void poseRowOpensDetail() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = loadedList(home);
        // The pose is read from the adapter's own list before the click, so its advantage and
        // position can be compared with the detail screen.
        YogaResponse.DataBean pose = ((YogaAdapter) list.getAdapter()).imageModelArrayList.get(2);
        TestSupport.row(list, 2).performClick();
        YogaDetailActivity detail = TestSupport.follow(home, YogaDetailActivity.class);
        assertEquals("Tadasana (Mountain Pose)", text(detail, R.id.textViewTitle));
        assertEquals(pose.getAdvantage(), text(detail, R.id.textViewAdvantage));
        assertEquals(pose.getPosition(), text(detail, R.id.textViewPosition));
        // Only the end of the image URL is checked, not the part before the media path.
        assertTrue(detail.getIntent().getStringExtra("image").endsWith("/media/tadasana.png"));

        // a pose without images opens its detail too
        ((YogaAdapter) list.getAdapter()).imageModelArrayList.get(3).getImages().clear();
        TestSupport.row(list, 3).performClick();
        // follow is called again and picks up the detail screen started by this second click.
        assertFalse(TestSupport.follow(home, YogaDetailActivity.class).getIntent().hasExtra("image"));
    }

    // J27: "Explore" and the row with id -1 open the intro list (assets/yoga_intro.json); the speaker
    // reads a row's description and the speech engine is shut down with the screen.
    @Test
    public void introListSpeaksDescriptions() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = loadedList(home);
        TestSupport.row(list, 0).performClick();
        // Only the class of the started intent is checked here; the intro screen below is built
        // from the Explore click instead.
        assertEquals(YogaIntroActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.yogaFragment.getView().findViewById(R.id.textViewExpolre).performClick();
        ActivityController<YogaIntroActivity> controller =
                Robolectric.buildActivity(YogaIntroActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        YogaIntroActivity intro = controller.get();
        RecyclerView rows = intro.findViewById(R.id.recyclerView);
        assertEquals(6, rows.getAdapter().getItemCount());
        View first = TestSupport.row(rows, 0);
        assertEquals("What is yoga?", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        String description = ((TextView) first.findViewById(R.id.tvDesc)).getText().toString();
        assertTrue(description.startsWith("Yoga is a practice that joins body, breath and mind."));

        // Runs the tasks already posted to the main thread, so the speaker tap comes after the
        // screen's queued work.
        shadowOf(Looper.getMainLooper()).idle();
        first.findViewById(R.id.imageViewSpeech).performClick();
        // The shadow of the adapter's own speech engine records the last text it was asked to
        // speak.
        ShadowTextToSpeech tts = shadowOf(intro.adapter.textToSpeech);
        assertEquals(description, tts.getLastSpokenText());
        controller.pause().stop().destroy();
        // The shutdown is checked only after the full pause, stop and destroy sequence.
        assertTrue(tts.isShutdown());
    }

    // J28: the row with id -2 opens the niyama list.
    @Test
    public void niyamaRowOpensNiyamaList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = loadedList(home);
        // Row 1 is the row that leads to the niyama list.
        TestSupport.row(list, 1).performClick();
        YogaNiyamaActivity niyama = TestSupport.follow(home, YogaNiyamaActivity.class);
        RecyclerView rows = niyama.findViewById(R.id.recyclerView);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("Saucha - Cleanliness", ((TextView) TestSupport.row(rows, 0).findViewById(R.id.tvTitle)).getText().toString());
    }

    // --- helpers ---

    private static RecyclerView loadedList(HomeActivity home) throws Exception {
        // Page index 2 of the pager holds the yoga fragment whose list is read below.
        home.viewPager.setCurrentItem(2);
        RecyclerView list = home.yogaFragment.getView().findViewById(R.id.recyclerView);
        // The load finishes asynchronously, so the test polls until an adapter exists and has
        // rows; the null check comes first, before getItemCount is called.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A loaded list must also be visible, not just filled.
        assertEquals(View.VISIBLE, list.getVisibility());
        return list;
    }

    /** Puts a server answering every request with the handler in place of the stand-in. */
    private void replaceServer(HttpHandler handler) throws Exception {
        // The current server is stopped and the field then reassigned, so tearDown stops the
        // replacement rather than the old one.
        server.stop(0);
        server = TestSupport.serve(handler);
    }

    private static String name(View row) {
        // A list row shows its pose name in the view with id tv.
        return ((TextView) row.findViewById(R.id.tv)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        // Works for any screen whose view with that id is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
