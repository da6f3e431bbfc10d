/*
 * Robolectric tests that drive the meditation tab and its session screens through their views,
 * then check what the screens, preferences, services, notifications and media players show. Each
 * test seeds preferences with Pref, builds an activity and clicks its views. When the app asks for
 * a service, runService builds that service from the recorded intent so its player and countdown
 * can be inspected. Time moves only through the main looper's idle helper and ShadowSystemClock,
 * and tests with countdowns call pauseFrames first. The shared helpers read text and visibility,
 * and consume started and stopped service intents in the order the app produced them.
 */
package com.pritedex.countyoursteps;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritedex.countyoursteps.activity.BreathActivity;
import com.pritedex.countyoursteps.activity.BreathMenuActivity;
import com.pritedex.countyoursteps.activity.FocusActivity;
import com.pritedex.countyoursteps.activity.FocusMenuActivity;
import com.pritedex.countyoursteps.activity.HomeActivity;
import com.pritedex.countyoursteps.activity.RelaxMenuActivity;
import com.pritedex.countyoursteps.activity.RelexActivity;
import com.pritedex.countyoursteps.activity.SleepActivity;
import com.pritedex.countyoursteps.activity.SleepMenuActivity;
import com.pritedex.countyoursteps.activity.SoundGellaryActivity;
import com.pritedex.countyoursteps.activity.TimerActivity;
import com.pritedex.countyoursteps.fragment.MeditationFragment;
import com.pritedex.countyoursteps.services.BreathService;
import com.pritedex.countyoursteps.services.FocusService;
import com.pritedex.countyoursteps.services.RelaxService;
import com.pritedex.countyoursteps.services.SleepService;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meditation tab and its sessions (JOBS J17-J24). */
@RunWith(RobolectricTestRunner.class)
public class MeditationTest {

    /** The gallery's order (assets/gellary.txt) and the raw sound each index plays. */
    private static final String[] NAMES = {"Breath", "Rain", "Ocean Wave", "Wind", "Storm", "Forest"};
    /**
     * RAW lines up index by index with NAMES, so a stored gallery index i is expected to play
     * RAW[i]; for example, GELLARYFOCUS 2 expects R.raw.ocean_wave.
     */
    private static final int[] RAW = {R.raw.breath, R.raw.rain, R.raw.ocean_wave, R.raw.wind, R.raw.storm, R.raw.forest};

    /**
     * Set afresh in setUp for each test; every Pref read and write goes through this context.
     */
    private Application app;

    @Before
    public void setUp() {
        // The provider gives every data source a 3,600,000 ms duration and a preparation delay of
        // 0, so each session's player can prepare and report playing.
        app = RuntimeEnvironment.getApplication();
        // Any data source "plays" for an hour (the raw files are placeholders).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    // J17: the tab shows the saved quote; its four tiles and its button open the sessions.
    @Test
    public void meditationTabShowsQuoteAndOpensTheFourSessions() {
        // Stored before HomeActivity is built, so the fragment's first view can already show the
        // quote.
        Pref.setValue(app, PrefKey.QUATE, "Breathe and let go.");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Page index 1 is where the meditation fragment sits; its view is read right after
        // selecting it.
        home.viewPager.setCurrentItem(1);
        View root = home.meditationFragment.getView();
        assertEquals("Breathe and let go.", text(root, R.id.textView));

        RecyclerView tiles = root.findViewById(R.id.recyclerView);
        // Exactly four tiles are expected, which matches the labels and opens arrays below.
        assertEquals(4, tiles.getAdapter().getItemCount());
        Class<?>[] opens = {FocusActivity.class, SleepActivity.class, RelexActivity.class, BreathActivity.class};
        String[] labels = {"FOCUS", "SLEEP", "RELEX", "BREATH"};
        // Tile i must carry labels[i] and launch opens[i]. getNextStartedActivity consumes one
        // recorded intent per call, so each pass sees only its own tile's launch.
        for (int i = 0; i < 4; i++) {
            View tile = TestSupport.row(tiles, i);
            assertEquals(labels[i], text(tile, R.id.tv));
            tile.performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(opens[i].getName(), started.getComponent().getClassName());
        }
        // The Begin button is checked to lead to FocusActivity through TestSupport.follow.
        root.findViewById(R.id.buttonBegin).performClick();
        TestSupport.follow(home, FocusActivity.class);
    }

    // J17 rule: greeting and button label by hour (0-6, 7-11, 12-18, 19-20, 21-23), the clock set by time zone.
    @Test
    public void greetingAndButtonFollowTheHour() {
        // Each row holds an hour, the expected title and the expected button label, and each hour
        // range is tested at both of its ends.
        Object[][] table = {
                {0, "Goog Morning", "Start Focus"}, {6, "Goog Morning", "Start Focus"},
                {7, "Good Morning", "Start Focus"}, {11, "Good Morning", "Start Focus"},
                {12, "Good Day", "Start Focus"}, {18, "Good Day", "Start Focus"},
                {19, "Good Day", "Relax"}, {20, "Good Day", "Relax"},
                {21, "Good Night", "Start Sleep"}, {23, "Good Night", "Start Sleep"}};
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MeditationFragment fragment = home.meditationFragment;
        TimeZone zone = TimeZone.getDefault();
        try {
            for (Object[] row : table) {
                // A zone in which it is now half past the given hour (the code reads Calendar.getInstance()).
                long msOfDay = System.currentTimeMillis() % 86_400_000L;
                // The offset is always less than one day in size, so the int cast cannot overflow.
                // Negative offsets are accepted by SimpleTimeZone.
                TimeZone.setDefault(new SimpleTimeZone((int) ((int) row[0] * 3_600_000L + 1_800_000L - msOfDay), "T"));
                // Detaching and re-attaching make the fragment build its view again, so it reads
                // the hour under the new default zone.
                home.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
                home.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
                assertEquals("hour " + row[0], row[1], text(fragment.getView(), R.id.textViewTitle));
                assertEquals("hour " + row[0], row[2], text(fragment.getView(), R.id.buttonBegin));
            }
        } finally {
            // Restores the zone even when an assertion fails, so later tests in the same JVM do
            // not run under a shifted clock.
            TimeZone.setDefault(zone);
        }
    }

    // J18: Start runs FocusService: the chosen sound loops, GELLARYFOCUSTIME minutes count down on the
    // screen and in the notification, and at the end Start comes back; End stops the service.
    @Test
    public void focusSessionCountsDownAndEnds() {
        // Without this, idling the looper would also run the screen's endless animation frames.
        pauseFrames();
        // Sound index 2 with 10 minutes, so the service should loop RAW[2] and the countdown
        // starts at 10:00.
        Pref.setIntValue(app, PrefKey.GELLARYFOCUS, 2);
        Pref.setValue(app, PrefKey.GELLARYFOCUSTIME, "10");
        FocusActivity focus = open(FocusActivity.class);
        focus.findViewById(R.id.buttonStart).performClick();
        // The Start click only records a start intent; the service is built and started here from
        // that intent.
        FocusService service = runService(FocusService.class).get();
        assertPlaying(service.player, RAW[2]);

        // One second after start, 600 s - 1 s gives "09:59" on the screen and in the notification
        // alike.
        idle(1000);
        assertEquals("09:59", text(focus, R.id.textTimer));
        assertEquals("09:59", notificationText(FocusService.NOTIF_ID));
        assertShown(focus, R.id.buttonEnd, R.id.buttonStart);

        // Moves the clock without running tasks, bringing the total to 599,500 ms. idle(0) then
        // runs what is due: 500 ms remain, shown as 00:00, and End is still showing because the
        // count has not finished.
        ShadowSystemClock.advanceBy(Duration.ofMillis(598_500));
        idle(0);
        assertEquals("00:00", text(focus, R.id.textTimer));
        assertShown(focus, R.id.buttonEnd, R.id.buttonStart);
        // One more second passes the end: Start comes back and the service has called stopSelf.
        idle(1000);
        assertEquals("05:00", text(focus, R.id.textTimer));
        assertShown(focus, R.id.buttonStart, R.id.buttonEnd);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A second Start records a new start intent. End then swaps the buttons back and records a
        // stop for FocusService.
        focus.findViewById(R.id.buttonStart).performClick();
        assertStarted(FocusService.class);
        focus.findViewById(R.id.buttonEnd).performClick();
        assertShown(focus, R.id.buttonStart, R.id.buttonEnd);
        assertStopped(FocusService.class);
    }

    // J19: the settings screens' spinners store the session length in minutes under their own key.
    @Test
    public void settingsSpinnersStoreSessionLengths() {
        // Each case gives the session screen, its settings screen, the preference key, a spinner
        // position and the minutes stored for that position; for example, focus position 5 stores
        // "30".
        Object[][] cases = {
                {FocusActivity.class, FocusMenuActivity.class, PrefKey.GELLARYFOCUSTIME, 5, "30"},
                {SleepActivity.class, SleepMenuActivity.class, PrefKey.GELLARYSLEEPTIME, 11, "60"},
                {RelexActivity.class, RelaxMenuActivity.class, PrefKey.GELLARYRELAXTIME, 2, "15"}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity session = open((Class<? extends Activity>) c[0]);
            session.findViewById(R.id.imageViewSettings).performClick();
            @SuppressWarnings("unchecked")
            Activity menu = TestSupport.follow(session, (Class<? extends Activity>) c[1]);
            // The selection callback runs from the looper, so the stored "5" is checked only after
            // idling, before any choice has been made.
            idle(0);
            assertEquals("5", Pref.getValue(app, (String) c[2], null));
            ((Spinner) menu.findViewById(R.id.spinnerTime)).setSelection((int) c[3]);
            // The new selection is stored only after the looper runs again.
            idle(0);
            assertEquals(c[4], Pref.getValue(app, (String) c[2], null));
            // Opened again, the screen shows the stored length and keeps it.
            menu = Robolectric.buildActivity(menu.getClass()).setup().get();
            idle(0);
            assertEquals(c[3], ((Spinner) menu.findViewById(R.id.spinnerTime)).getSelectedItemPosition());
            assertEquals(c[4], Pref.getValue(app, (String) c[2], null));
        }
    }

    // J20: Start runs SleepService (GELLARYSLEEP sound, GELLARYSLEEPTIME minutes); at the end it clears
    // SLEEPFLAG and brings Start back; End stops it.
    @Test
    public void sleepSessionCountsDownAndEnds() {
        // Paused frames keep idleFor from running the animation while the minute elapses.
        pauseFrames();
        Pref.setIntValue(app, PrefKey.GELLARYSLEEP, 3);
        Pref.setValue(app, PrefKey.GELLARYSLEEPTIME, "1");
        SleepActivity sleep = open(SleepActivity.class);
        sleep.findViewById(R.id.buttonStart).performClick();
        // SLEEPFLAG is already true straight after the click, before the service itself runs.
        assertTrue(Pref.getValueboolean(app, PrefKey.SLEEPFLAG, false));
        assertShown(sleep, R.id.buttonEnd, R.id.buttonStart);
        SleepService service = runService(SleepService.class).get();
        assertPlaying(service.player, RAW[3]);

        idle(1000);
        // One minute minus one second gives "00:59" in the sleep notification.
        assertEquals("00:59", notificationText(SleepService.NOTIF_ID));
        // The total is now 59,500 ms, so the session is still running; the next 1,000 ms pass the
        // 60,000 ms length.
        idle(58_500);
        assertShown(sleep, R.id.buttonEnd, R.id.buttonStart);
        idle(1000);
        assertShown(sleep, R.id.buttonStart, R.id.buttonEnd);
        // At the end the flag is cleared; a default of true makes sure the false value was really
        // stored.
        assertFalse(Pref.getValueboolean(app, PrefKey.SLEEPFLAG, true));
        assertTrue(shadowOf(service).isStoppedBySelf());

        sleep.findViewById(R.id.buttonStart).performClick();
        assertStarted(SleepService.class);
        sleep.findViewById(R.id.buttonEnd).performClick();
        assertShown(sleep, R.id.buttonStart, R.id.buttonEnd);
        // Ending by hand also clears SLEEPFLAG.
        assertFalse(Pref.getValueboolean(app, PrefKey.SLEEPFLAG, true));
        assertStopped(SleepService.class);
    }

    // J21: the relax screen shows the chosen sound's name and RelaxService loops it; close stops it.
    @Test
    public void relaxLoopsChosenSoundUntilClosed() {
        // The shown name comes from GELLARYRELAXNAME, and the played sound from index 4 (RAW[4],
        // storm).
        Pref.setIntValue(app, PrefKey.GELLARYRELAX, 4);
        Pref.setValue(app, PrefKey.GELLARYRELAXNAME, "Storm");
        RelexActivity relax = open(RelexActivity.class);
        assertEquals("Storm", text(relax, R.id.textViewName));
        ServiceController<RelaxService> controller = runService(RelaxService.class);
        assertPlaying(controller.get().player, RAW[4]);

        relax.findViewById(R.id.imageViewClose).performClick();
        assertStopped(RelaxService.class);
        // Close both records a stop for RelaxService and finishes the screen.
        assertTrue(relax.isFinishing());
        // destroy runs the service's onDestroy; afterwards the player is no longer playing and its
        // shadow is in the END state, which MediaPlayer enters after release().
        controller.destroy();
        assertFalse(controller.get().player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(controller.get().player).getState());
    }

    // J22: a 3-2-1 countdown, then BreathService: sound, "Enhale"/"Exhale" every 3 s with a vibration.
    @Test
    public void breathCountsInThenAlternatesInhaleExhale() {
        pauseFrames();
        BreathActivity breath = open(BreathActivity.class);
        TextView countdown = breath.findViewById(R.id.textView123);
        // Each of the first three seconds shows 3, then 2, then 1 in the countdown view.
        for (String n : new String[]{"3", "2", "1"}) {
            idle(1000);
            assertEquals(n, countdown.getText().toString());
        }
        // peek does not consume, and no service may be requested before the count-in ends.
        assertNull(shadowOf(app).peekNextStartedService());
        // The fourth second hides the countdown, shows End and records the BreathService start.
        idle(1000);
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.VISIBLE, breath.findViewById(R.id.buttonEnd).getVisibility());
        BreathService service = runService(BreathService.class).get();
        assertPlaying(service.player, RAW[0]);

        // The label starts at "Enhale" and swaps every 3,000 ms; the shadow vibrator shows a 100
        // ms vibration from the service.
        assertEquals("Enhale", text(breath, R.id.textView));
        idle(3000);
        assertEquals("Exhale", text(breath, R.id.textView));
        assertEquals(100, shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        idle(3000);
        assertEquals("Enhale", text(breath, R.id.textView));

        breath.findViewById(R.id.buttonEnd).performClick();
        assertStopped(BreathService.class);

        // Closed during the countdown, the screen starts no session later.
        open(BreathActivity.class).findViewById(R.id.imageViewClose).performClick();
        for (int i = 0; i < 5; i++) {
            idle(1000);
        }
        assertNull(shadowOf(app).peekNextStartedService());

        // Restarted by its alarm in a new process, where no breathing screen has set the label yet.
        BreathActivity.textView = null;
        // Only onCreate runs here, with no onStartCommand and with the static label field cleared.
        // After 3 s the player must still be playing.
        BreathService restarted = Robolectric.buildService(BreathService.class).create().get();
        idle(3000);
        assertTrue(restarted.player.isPlaying());
    }

    // J23: the picker opened from the focus screen lists assets/gellary.txt and marks the saved entry;
    // a tap stores index, name and image.
    @Test
    public void soundPickerStoresTheTappedEntry() {
        // The picker is reached from the focus screen's menu icon, so its choices go to the
        // GELLARYFOCUS keys.
        FocusActivity focus = open(FocusActivity.class);
        focus.findViewById(R.id.imageViewMenu).performClick();
        SoundGellaryActivity picker = TestSupport.follow(focus, SoundGellaryActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Six rows, named in NAMES order.
        assertEquals(6, list.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(NAMES[i], text(TestSupport.row(list, i), R.id.tv));
        }
        // No focus sound is stored in this test, and row 0 carries the visible mark.
        assertEquals(View.VISIBLE, TestSupport.row(list, 0).findViewById(R.id.imageViewStatus).getVisibility());

        // Tapping row 1 stores its index, its name and an asset URL built from the gellary folder.
        TestSupport.row(list, 1).performClick();
        assertEquals(1, Pref.getIntValue(app, PrefKey.GELLARYFOCUS, -1));
        assertEquals("Rain", Pref.getValue(app, PrefKey.GELLARYFOCUSNAME, null));
        assertEquals("file:///android_asset/gellary/rain.png", Pref.getValue(app, PrefKey.GELLARYFOCUSIMAGE, null));
        // The list rebinds only after the looper runs, and then the mark moves from row 0 to row
        // 1.
        idle(0);
        assertEquals(View.GONE, TestSupport.row(list, 0).findViewById(R.id.imageViewStatus).getVisibility());
        assertEquals(View.VISIBLE, TestSupport.row(list, 1).findViewById(R.id.imageViewStatus).getVisibility());
    }

    // J24: the breath settings screen opens from the breathing screen; the timer screen counts 2 minutes down.
    @Test
    public void breathSettingsOpenAndTimerCountsTwoMinutes() {
        // Paused frames let the breathing screen be built and idled without its animation running.
        pauseFrames();
        BreathActivity breath = open(BreathActivity.class);
        breath.findViewById(R.id.imageViewSettings).performClick();
        TestSupport.follow(breath, BreathMenuActivity.class);

        // TimerActivity is built on its own rather than reached through navigation.
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().get();
        // After 1,000 ms, 120 s - 1 s shows "01:59". Advancing another 118,500 ms makes 119,500 ms
        // in total; the remaining 500 ms show as 00:00.
        idle(1000);
        assertEquals("01:59", text(timer, R.id.textTimer));
        ShadowSystemClock.advanceBy(Duration.ofMillis(118_500));
        idle(0);
        assertEquals("00:00", text(timer, R.id.textTimer));
    }

    // --- helpers ---

    /** Frames (the endless pulse animation) then run only when the test moves the clock. */
    private static void pauseFrames() {
        // A global Choreographer shadow setting that affects every screen built afterwards.
        ShadowChoreographer.setPaused(true);
    }

    private static void idle(long millis) {
        // With 0, only tasks already due run. Otherwise the looper clock advances by millis, and
        // tasks run as they come due.
        if (millis == 0) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }

    /** Opens a session screen as the meditation tiles do (the sleep tile adds "from" 0). */
    private <T extends Activity> T open(Class<T> screen) {
        // Every screen gets the same intent carrying "from" 0, including screens that may not read
        // it.
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("from", 0)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The hidden view must be GONE, not just INVISIBLE.
     */
    private static void assertShown(Activity activity, int visible, int gone) {
        assertEquals(View.VISIBLE, activity.findViewById(visible).getVisibility());
        assertEquals(View.GONE, activity.findViewById(gone).getVisibility());
    }

    /**
     * Checks the raw resource id, looping and playing state; any one failing fails the test.
     */
    private static void assertPlaying(MediaPlayer player, int raw) {
        assertEquals(raw, shadowOf(player).getSourceResId());
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
    }

    /** Runs the service the app asked to start last, with that intent. */
    private <T extends Service> ServiceController<T> runService(Class<T> type) {
        // Fails first if the last recorded start was for another class. startCommand passes flags
        // 0 and startId 1.
        Intent intent = assertStarted(type);
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private Intent assertStarted(Class<?> type) {
        // getNextStartedService removes the intent it returns, so each start can be asserted only
        // once and in the order it was made.
        Intent intent = shadowOf(app).getNextStartedService();
        assertTrue("expected " + type.getSimpleName() + " started, got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private void assertStopped(Class<?> type) {
        // Consumes the next recorded stop in the same way, so stops must be checked in order.
        Intent intent = shadowOf(app).getNextStoppedService();
        assertTrue("expected " + type.getSimpleName() + " stopped, got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
    }

    private String notificationText(int id) {
        // Reads the posted notification by id. String.valueOf turns a missing text extra into
        // "null", so the assertEquals reports a mismatch.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
