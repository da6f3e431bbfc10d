/*
 * Robolectric tests walk the app's start-up path: how the splash picks a quote and a next screen,
 * the onboarding pages, Google sign-in posting to a local HTTP server, profile setup, keeping the
 * home pager and bottom bar in step, and logout. setUp starts a server through TestSupport and
 * saves the default time zone, and tearDown stops the current server and restores the zone, which
 * setLocalHour changes. Network replies are awaited by idling the main looper until a condition
 * holds. Routing depends on Pref flags and on the "intro" flag in the "MyPref" preferences, which
 * the tests set directly before building each activity.
 */
package com.pritedex.countyoursteps;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.SignInAccountActivity;
import com.pritedex.countyoursteps.API.ApiClient;
import com.pritedex.countyoursteps.activity.AboutUserActivity;
import com.pritedex.countyoursteps.activity.HomeActivity;
import com.pritedex.countyoursteps.activity.LoginActivity;
import com.pritedex.countyoursteps.activity.SplashActivity;
import com.pritedex.countyoursteps.activity.welcome.OnboardingActivity;
import com.pritedex.countyoursteps.responseModel.WeightData;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.pritedex.countyoursteps.viewSeekbar.SeekBarWithNumber;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J6: splash routing, onboarding, Google login, profile setup, home tabs, logout. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountTest {

    /**
     * The Robolectric application, used as the Context for every Pref read and write and for the
     * broadcasts in the home test.
     */
    private Application app;
    /**
     * The server the app's API calls reach; answer500 replaces it, so tearDown stops whichever one
     * is current.
     */
    private HttpServer server;
    /**
     * Captured before any test changes the zone so tearDown can undo setLocalHour; without it the
     * shifted hour would leak into later tests.
     */
    private TimeZone savedZone;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.startServer();
        savedZone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        // A delay of 0 makes HttpServer stop at once instead of waiting for open exchanges to
        // finish.
        server.stop(0);
        TimeZone.setDefault(savedZone);
    }

    // J1: first launch from the launcher goes, after the 3 s wait, to onboarding; quote and USERTYPE stored.
    @Test
    public void launcherShowsMorningQuoteThenOnboarding() throws Exception {
        // An hour of 9 puts the local clock in the morning, so the splash must draw from
        // morning_quotes_array.
        setLocalHour(9);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the launcher intent resolves to SplashActivity, so the build below starts from
        // the real entry point.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Taken before the splash is built so the elapsed check covers the whole splash wait.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        String quote = splash.quoteView.getText().toString();
        assertTrue(quote, array(R.array.morning_quotes_array).contains(quote));
        assertEquals(quote, Pref.getValue(app, PrefKey.QUATE, null));
        // No step-counter sensor is registered here and USERTYPE is 0;
        // splashRoutingOrderQuoteAndSensor registers one and expects 1.
        assertEquals(0, Pref.getIntValue(app, PrefKey.USERTYPE, -1));

        waitForNextScreen(splash);
        // Elapsed uptime of at least 3000 ms shows the next screen was started only after the
        // splash's wait.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        OnboardingActivity onboarding = TestSupport.follow(splash, OnboardingActivity.class);
        // Five pages, the same count that onboardingNextThenFinishOpensLogin steps through.
        assertEquals(5, onboarding.viewPager.getAdapter().getCount());
    }

    // J1 rules: the order intro -> ISABOUTUSER -> ISLOGIN -> login; focus quotes outside the morning; USERTYPE 1.
    @Test
    public void splashRoutingOrderQuoteAndSensor() throws Exception {
        Pref.setValueboolean(app, PrefKey.ISLOGIN, true);
        Pref.setValueboolean(app, PrefKey.ISABOUTUSER, true);
        // Both flags are true, yet the result is onboarding because "intro" is still unset, so
        // intro is checked before either flag.
        assertEquals(OnboardingActivity.class.getName(), route());

        // Writes the same file and key that onboarding's finish writes; commit is synchronous, so
        // the next route() already sees it.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("intro", true).commit();
        assertEquals(HomeActivity.class.getName(), route());

        // With intro set and ISLOGIN still true, clearing ISABOUTUSER alone routes to
        // AboutUserActivity.
        Pref.setValueboolean(app, PrefKey.ISABOUTUSER, false);
        assertEquals(AboutUserActivity.class.getName(), route());

        Pref.setValueboolean(app, PrefKey.ISLOGIN, false);
        // ISLOGIN false now overrides the cleared ISABOUTUSER, so login comes before profile
        // setup.
        assertEquals(LoginActivity.class.getName(), route());

        // An hour of 15 lies outside the morning band, so the quote must come from
        // focus_quotes_array.
        setLocalHour(15);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // Registered before setup() runs onCreate, so the splash finds a step counter when it
        // looks for one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        SplashActivity splash = controller.setup().get();
        String quote = splash.quoteView.getText().toString();
        assertTrue(quote, array(R.array.focus_quotes_array).contains(quote));
        assertEquals(quote, Pref.getValue(app, PrefKey.QUATE, null));
        assertEquals(1, Pref.getIntValue(app, PrefKey.USERTYPE, -1));
        // Lets the splash's delayed start run within this test.
        waitForNextScreen(splash);
    }

    // J2: next walks the 5 pages; finish on the last page stores intro=true and opens login.
    @Test
    public void onboardingNextThenFinishOpensLogin() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        View next = onboarding.findViewById(R.id.btn_next);
        View finish = onboarding.findViewById(R.id.btn_finish);
        // Pages run 0 to 4, so after click k the pager shows page k; after the fourth click it is
        // on the last page, where next hides and finish shows.
        for (int page = 1; page <= 4; page++) {
            assertEquals(View.VISIBLE, next.getVisibility());
            next.performClick();
            assertEquals(page, onboarding.viewPager.getCurrentItem());
        }
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertTrue(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("intro", false));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }

    // J2 rule: SKIP on the first page also stores intro=true and opens login.
    @Test
    public void onboardingSkipOpensLogin() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ArrayList<View> skip = new ArrayList<>();
        // The button is found by its visible text rather than by an id; the pager is still on page
        // 0.
        onboarding.getWindow().getDecorView().findViewsWithText(skip, "SKIP", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        assertTrue(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("intro", false));
        TestSupport.follow(onboarding, LoginActivity.class);
    }

    // J3: Google sign-in -> POST login -> "Login Success!" -> OK stores the profile and opens AboutUser.
    @Test
    public void googleLoginStoresProfileAndOpensAboutUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "ann@example.com", "Ann", "Lee");

        // The latest dialog can exist before the reply arrives, so the loop waits for the success
        // title, not just for any dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && "Login Success!".equals(text(ShadowDialog.getLatestDialog(), R.id.title_text)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Profile values are written by this OK click, so the Pref checks below must come after
        // it.
        dialog.findViewById(R.id.confirm_button).performClick();

        assertTrue(Pref.getValueboolean(app, PrefKey.ISLOGIN, false));
        assertEquals("Ann", Pref.getValue(app, PrefKey.FIRSTNAME, null));
        assertEquals("Lee", Pref.getValue(app, PrefKey.LASTNAME, null));
        assertEquals("ann@example.com", Pref.getValue(app, PrefKey.EMAILID, null));
        // Only non-empty is checked because the id comes from the sign-in result, not from the
        // form.
        assertFalse(Pref.getValue(app, PrefKey.SOCIALID, "").isEmpty());
        assertFalse(dialog.isShowing());
        AboutUserActivity about = TestSupport.follow(login, AboutUserActivity.class);
        assertEquals("ann@example.com", about.textViewEmail.getText().toString());
        assertEquals("A", about.textViewLetter.getText().toString());
    }

    // J3 error path: server unreachable -> error alert, the wait dialog gone, nothing stored.
    @Test
    public void googleLoginServerDownShowsError() throws Exception {
        TestSupport.serverDown();
        loginShowsError();
    }

    // J3 error status: the server answers 500 -> the same error alert, nothing stored.
    @Test
    public void googleLoginServerErrorShowsError() throws Exception {
        answer500();
        loginShowsError();
    }

    /**
     * Shared body for both login failures: after sign-in, an alert must appear while the login
     * stays put.
     */
    private void loginShowsError() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "ann@example.com", "Ann", "Lee");

        AlertDialog alert = waitForAlert();
        // Server down and a 500 reply both give the response_error text, so one message serves
        // every failure.
        assertEquals(app.getString(R.string.response_error), shadowOf(alert).getMessage().toString());
        assertFalse(login.progressDialog.isShowing());
        assertFalse(Pref.getValueboolean(app, PrefKey.ISLOGIN, false));
        // signIn already took the sign-in intent off the started queue, so any activity here would
        // have been started by a failed login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // J4: gender, birthdate, height, weight (WeightData row), goals; Done -> POST userdata -> OK stores and opens Home.
    @Test
    public void profileSetupStoresValuesAndOpensHome() throws Exception {
        // Preset as the J3 login would leave them.
        Pref.setValue(app, PrefKey.EMAILID, "ann@example.com");
        Pref.setValue(app, PrefKey.FIRSTNAME, "Ann");
        HashMap<String, String> form = new HashMap<>();
        form.put("email", "ann@example.com");
        // A synchronous login call so the server knows this email before the userdata POST;
        // profileSetupUnknownUserShowsError skips it and gets the 404.
        ApiClient.getClient().login(form).execute(); // the user J3 signed up
        AboutUserActivity about = Robolectric.buildActivity(AboutUserActivity.class).setup().get();

        about.genderSpinner.setSelection(1);
        about.textViewDate.performClick();
        DatePickerDialog datePicker = about.datePickerDialog.dialog;
        // Calendar months start at 0, so 2 is March; the date is shown as "03" with an unpadded
        // day 5, giving "03-5-1990".
        datePicker.updateDate(1990, 2, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the positive button posted before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03-5-1990", about.textViewDate.getText().toString());

        about.findViewById(R.id.llHeight).performClick();
        AlertDialog heightDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBarWithNumber) heightDialog.findViewById(R.id.sbnHeight)).setDefaultSelected(172);
        heightDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("172 cm", about.textViewHeight.getText().toString());

        about.findViewById(R.id.llWeight).performClick();
        AlertDialog weightDialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView wheel = weightDialog.findViewById(R.id.rv);
        // One second of looper time lets the wheel lay out; its first value, 40 kg, already
        // appears on the screen while the dialog is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("40 kg", about.textViewWeight.getText().toString());
        // Only a change from 40 is asserted because the exact row a smooth scroll stops on depends
        // on layout; the value read is reused for the Pref and Realm checks.
        wheel.smoothScrollToPosition(70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Strips the unit so the number can be compared with the stored WEIGHT and parsed for the
        // Realm row.
        String weight = about.textViewWeight.getText().toString().replace(" kg", "");
        assertNotEquals("40", weight);
        weightDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        about.editTextStep.setText("8000");
        about.editTextHeart.setText("30");
        about.findViewById(R.id.llDone).performClick();
        // The same waitDialog switches its title to the success text once the POST returns.
        TestSupport.idleUntil(() -> "Data saved Success!".equals(text(about.waitDialog, R.id.title_text)));
        about.waitDialog.findViewById(R.id.confirm_button).performClick();

        assertTrue(Pref.getValueboolean(app, PrefKey.ISABOUTUSER, false));
        assertEquals("172", Pref.getValue(app, PrefKey.HEIGHT, null));
        assertEquals(weight, Pref.getValue(app, PrefKey.WEIGHT, null));
        assertEquals("8000", Pref.getValue(app, PrefKey.STEPGOAL, null));
        assertEquals("30", Pref.getValue(app, PrefKey.HEARTGOAL, null));
        assertEquals("03-5-1990", Pref.getValue(app, PrefKey.BIRTHDAY, null));
        // Exactly one WeightData row, with id 1, shows that saving the profile writes the first
        // weight entry.
        List<WeightData> rows = Realm.getDefaultInstance().where(WeightData.class).findAll();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).id);
        // A delta of 0.0 works because both sides come from parsing the same string.
        assertEquals(Double.parseDouble(weight), rows.get(0).getWeight(), 0.0);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    // J4 error path: server unreachable -> error alert, wait dialog dismissed, ISABOUTUSER not set.
    @Test
    public void profileSetupServerDownShowsError() throws Exception {
        TestSupport.serverDown();
        profileShowsError();
    }

    // J4 error status: the server knows no user with that email (404) -> the same error alert.
    @Test
    public void profileSetupUnknownUserShowsError() throws Exception {
        // No login call registers this email, so the server has no such user and answers 404.
        Pref.setValue(app, PrefKey.EMAILID, "nobody@example.com");
        profileShowsError();
    }

    private void profileShowsError() throws Exception {
        AboutUserActivity about = Robolectric.buildActivity(AboutUserActivity.class).setup().get();
        // Done is pressed with the form untouched; the failure still comes from the server reply.
        about.findViewById(R.id.llDone).performClick();

        AlertDialog alert = waitForAlert();
        assertEquals(app.getString(R.string.response_error), shadowOf(alert).getMessage().toString());
        assertFalse(about.waitDialog.isShowing());
        assertFalse(Pref.getValueboolean(app, PrefKey.ISABOUTUSER, false));
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    // J5: the 5 pages follow the bottom bar and the bar follows the pager; a clock/zone change toasts.
    @Test
    public void homeTabsFollowBottomBarAndClockChangeToasts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) home.viewPager.getAdapter();
        // Fragments in page order, matched by identity against the adapter's items.
        Object[] expected = {home.stepFragment, home.meditationFragment, home.yogaFragment,
                home.weightLossFragment, home.settingFragment};
        assertEquals(5, pages.getCount());
        assertEquals(5, home.bottomBar.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], pages.getItem(i));
        }
        // Clicked in reverse because the pager starts on page 0, so clicking tab 0 last proves a
        // real move back.
        for (int i = 4; i >= 0; i--) {
            home.bottomBar.getChildAt(i).performClick();
            assertEquals(i, home.viewPager.getCurrentItem());
        }
        // Checks the other direction: after each setCurrentItem, exactly the matching bar child is
        // selected.
        for (int i = 0; i < 5; i++) {
            home.viewPager.setCurrentItem(i);
            for (int j = 0; j < 5; j++) {
                assertEquals(i == j, home.bottomBar.getChildAt(j).isSelected());
            }
        }

        // Cleared so that a null latest toast after TIME_TICK means the tick itself raised none.
        ShadowToast.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Broadcasts reach receivers through the main looper, so it must idle before toasts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Day changed!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Day changed!", ShadowToast.getTextOfLatestToast());
    }

    // J6: logout clears both flags and opens login.
    @Test
    public void logoutClearsSessionAndOpensLogin() {
        // Both set to true so logout has something to clear.
        Pref.setValueboolean(app, PrefKey.ISLOGIN, true);
        Pref.setValueboolean(app, PrefKey.ISABOUTUSER, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The button lives in settingFragment's view, which exists once setup() has attached the
        // fragments.
        home.settingFragment.getView().findViewById(R.id.buttonLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default is true, so a removed key would read true; passing needs the flag stored as
        // false.
        assertFalse(Pref.getValueboolean(app, PrefKey.ISLOGIN, true));
        assertFalse(Pref.getValueboolean(app, PrefKey.ISABOUTUSER, true));
        assertTrue(home.isFinishing());
        TestSupport.follow(home, LoginActivity.class);
    }

    /** Drives the sign-in stand-in's account screen from LoginActivity's llGoogle and hands its result back. */
    private void signIn(LoginActivity login, String email, String given, String family) {
        login.findViewById(R.id.llGoogle).performClick();
        IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInAccountActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The login's result handling is matched on request code 9001.
        assertEquals(9001, forResult.requestCode);
        // Removes the sign-in intent from the started-activity queue, so later null and follow
        // checks see only what the login starts after sign-in.
        shadowOf(login).getNextStartedActivity();
        SignInAccountActivity account = Robolectric.buildActivity(SignInAccountActivity.class, forResult.intent).setup().get();
        ((EditText) account.findViewById(R.id.signinStandinEmail)).setText(email);
        ((EditText) account.findViewById(R.id.signinStandinGivenName)).setText(given);
        ((EditText) account.findViewById(R.id.signinStandinFamilyName)).setText(family);
        // The button sets the account screen's result code and intent, read back below.
        account.findViewById(R.id.signinStandinButton).performClick();
        // Passes the original request intent so the shadow can match it to request code 9001
        // before delivering the result.
        shadowOf(login).receiveResult(forResult.intent, shadowOf(account).getResultCode(),
                shadowOf(account).getResultIntent());
    }

    /** Replaces the server stand-in with one that answers every request with 500. */
    private void answer500() throws Exception {
        // Stopped here because the field is about to point to the new server, and tearDown stops
        // only the current one.
        server.stop(0);
        server = TestSupport.serve(exchange -> {
            // A length of -1 tells HttpServer to send no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
    }

    /** Launches the splash and returns the class name of the screen it opens. */
    private String route() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForNextScreen(splash);
        // getNextStartedActivity removes the intent, while waitForNextScreen only peeks, leaving
        // it in the queue for this read.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static void waitForNextScreen(SplashActivity splash) throws Exception {
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    private static AlertDialog waitForAlert() throws Exception {
        // Idles until any alert exists, then returns the newest.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private List<String> array(int id) {
        return Arrays.asList(app.getResources().getStringArray(id));
    }

    private static String text(Dialog dialog, int id) {
        // Null-safe so idleUntil conditions can call it before a dialog exists; a null result
        // makes "X".equals(...) false.
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Sets the default zone so that the local hour is about {@code hour} now (within the same quote band). */
    private static void setLocalHour(int hour) {
        // Offset from the current UTC hour to the wanted one; for hour 9 at 22 UTC it is -13,
        // folded to 11, and 22 + 11 = 33, which is 09.
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Keeps the offset within -11..12 hours; for hour 15 at 01 UTC, 14 becomes -10, and 1 - 10
        // wraps to 15.
        if (offset > 12) {
            offset -= 24;
        } else if (offset < -11) {
            offset += 24;
        }
        // Hours to milliseconds; SimpleTimeZone with no daylight rules keeps this offset all year.
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "TestHour"));
    }
}
