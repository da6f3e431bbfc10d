/*
 * Robolectric tests that drive the step-counting service, HomeActivity's step, weight and settings
 * tabs, the log screens and the BMI screen, checking Realm rows, stored preferences and on-screen
 * text. Before each test, setUp stores a profile of weight 70, height 160 and step goal 8000, so
 * these must be written before any activity opens. The helpers add day rows keyed by ddMMyyyy
 * integers and feed shadow sensor events. They also move sliders, pick or tap picker rows, and
 * read back the text a chart draws. The main looper is idled for two simulated seconds after most
 * UI actions.
 */
package com.pritedex.countyoursteps;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritedex.countyoursteps.activity.BMIActivity;
import com.pritedex.countyoursteps.activity.HomeActivity;
import com.pritedex.countyoursteps.activity.StepLogsActivity;
import com.pritedex.countyoursteps.activity.WebviewDetailActivity;
import com.pritedex.countyoursteps.activity.WeightLogsActivity;
import com.pritedex.countyoursteps.activity.getStepWithoutSensor.ForegroundService;
import com.pritedex.countyoursteps.fragment.DietFragment;
import com.pritedex.countyoursteps.fragment.ExerFragment;
import com.pritedex.countyoursteps.fragment.SettingFragment;
import com.pritedex.countyoursteps.fragment.StepFragment;
import com.pritedex.countyoursteps.responseModel.BMIData;
import com.pritedex.countyoursteps.responseModel.DataSaver;
import com.pritedex.countyoursteps.responseModel.WeightData;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.pritedex.countyoursteps.viewSeekbar.SeekBarWithNumber;
import com.pritedex.countyoursteps.water_reminder.receivers.BootReceiver;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Step counting, the step dashboard and logs, BP / sugar / BMI entry, weight entry and logs, the
 * diet and exercise pages and the settings tab (jobs J7-J16).
 */
@RunWith(RobolectricTestRunner.class)
public class StepsHealthTest {
    /**
     * Nanoseconds per millisecond; accel takes timestamps in nanoseconds, so 600 * MS is 600 ms.
     */
    private static final long MS = 1_000_000L;
    private Application app;
    private Realm realm;
    /**
     * Started fresh in setUp and stopped in tearDown for every test.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The profile the app's setup (AboutUserActivity) stores before HomeActivity opens.
        Pref.setValue(app, PrefKey.WEIGHT, "70");
        Pref.setValue(app, PrefKey.HEIGHT, "160");
        Pref.setValue(app, PrefKey.STEPGOAL, "8000");
        // Realm.init must run before getDefaultInstance, which the helpers and assertions use for
        // every row they add or read.
        Realm.init(app);
        realm = Realm.getDefaultInstance();
        server = TestSupport.startServer(); // the yoga tab loads its list when HomeActivity opens
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    // J7: the service BootReceiver (and StepFragment) starts counts accelerometer strides.
    @Test
    public void stepServiceCountsAccelerometerStridesIntoTodaysRow() throws Exception {
        // The sensor is added before the service starts; accel delivers events only to listeners
        // registered on the shadow SensorManager by that time.
        Sensor acc = addSensor(Sensor.TYPE_ACCELEROMETER);
        ForegroundService service = startStepService();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Count Step", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Three strides 600 ms apart, each rising from 9.81 to 13 and falling back at +300 ms;
        // stride 0 also dips and rises again at 150 and 200 ms, and that second rise must not
        // count.
        for (int stride = 0; stride < 3; stride++) {
            long t = stride * 600 * MS;
            accel(acc, t, 9.81f);
            accel(acc, t + 100 * MS, 13f);
            if (stride == 0) { // a bounce 100 ms after a counted step is not a new step
                accel(acc, t + 150 * MS, 9.81f);
                accel(acc, t + 200 * MS, 13f);
            }
            accel(acc, t + 300 * MS, 9.81f);
        }

        // Three steps at 0.04 kcal and 0.0005 km each give 0.12 and 0.0015. One STEPS broadcast is
        // expected per counted step, the third carrying 3.
        DataSaver today = realm.where(DataSaver.class).equalTo("id", dayId(0)).findFirst();
        assertEquals(3, today.getSteps());
        assertEquals(0.12, today.getCal(), 1e-9);
        assertEquals(0.0015, today.getDistanse(), 1e-9);
        List<Integer> sent = stepBroadcasts();
        assertEquals(3, sent.size());
        assertEquals(3, (int) sent.get(2));
    }

    // J7 rule: USERTYPE 1 counts the step counter's increases after the first (baseline) reading.
    @Test
    public void stepCounterAddsItsIncreasesToTodaysRow() throws Exception {
        // USERTYPE 1 makes the service use the step counter rather than accelerometer strides.
        Pref.setIntValue(app, PrefKey.USERTYPE, 1);
        addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor counter = addSensor(Sensor.TYPE_STEP_COUNTER);
        // Today's row starts at 100 steps so the test shows increases being added to it.
        addDay(dayId(0), 100);
        startStepService();
        SensorManager sm = (SensorManager) app.getSystemService(SensorManager.class);
        // Trace: 1000 only sets the baseline; 1005 adds 5 (105); 1005 adds nothing; 1003 adds
        // nothing; 1006 adds 3 (108). The last increase is therefore measured from 1003, the
        // previous reading.
        for (float v : new float[]{1000, 1005, 1005, 1003, 1006}) { // baseline, +5, same, lower, +3
            shadowOf(sm).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{v}).build());
        }
        DataSaver today = realm.where(DataSaver.class).equalTo("id", dayId(0)).findFirst();
        // Two increases mean two STEPS broadcasts, the second carrying the new total of 108.
        assertEquals(108, today.getSteps());
        assertEquals(0.04 * 108, today.getCal(), 1e-9);
        List<Integer> sent = stepBroadcasts();
        assertEquals(2, sent.size());
        assertEquals(108, (int) sent.get(1));
    }

    // J8: today's steps against the goal, calories, km, heart points, earlier days, live update.
    @Test
    public void dashboardShowsTodayAgainstGoalAndFollowsStepsBroadcast() throws Exception {
        addDay(dayId(2), 3000);
        addDay(dayId(1), 6000);
        addDay(dayId(0), 4000);
        HomeActivity home = home();
        // Opening HomeActivity is expected to start the step service with "Count Step" in its
        // inputExtra extra.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        assertEquals("Count Step", started.getStringExtra("inputExtra"));

        StepFragment f = home.stepFragment;
        assertEquals("Current: 4000, max: 8000", lastCircleProgress());
        // At 4000 steps the expected figures are 160 kcal (0.04 per step), 2 km (0.0005 per step)
        // and 40 heart points (one per 100 steps), formatted to 3, 4 and 2 decimals.
        assertEquals(String.format("%.3f", 160.0), f.textViewCal.getText().toString());
        assertEquals(String.format("%.4f", 2.0), f.textViewKm.getText().toString());
        assertEquals(String.format("%.2f", 40.0), f.textViewHeartPoint.getText().toString());
        // the earlier days, oldest first: each bar's pin text, then its title
        assertEquals(Arrays.asList("3000", dayLabel(2), "6000", dayLabel(1)), drawnTexts(f.mChart));

        // A STEPS broadcast with 5000 steps must update the circle and all three figures: 200
        // kcal, 2.5 km and 50 heart points.
        app.sendBroadcast(new Intent("STEPS").putExtra("steps", 5000));
        idle();
        assertEquals("Current: 5000, max: 8000", lastCircleProgress());
        assertEquals(String.format("%.3f", 200.0), f.textViewCal.getText().toString());
        assertEquals(String.format("%.4f", 2.5), f.textViewKm.getText().toString());
        assertEquals(String.format("%.2f", 50.0), f.textViewHeartPoint.getText().toString());
    }

    // J9: the list icon opens the step history, newest first.
    @Test
    public void stepLogsListDaysNewestFirst() throws Exception {
        // These ids are ddMMyyyy dates as integers, so 5 March 2024 loses its leading zero and
        // becomes 5032024.
        addDay(5032024, 100);
        addDay(6032024, 200);
        addDay(7032024, 300);
        HomeActivity home = home();
        home.stepFragment.rootview.findViewById(R.id.imageViewList).performClick();
        StepLogsActivity logs = TestSupport.follow(home, StepLogsActivity.class);
        idle();
        RecyclerView list = logs.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Steps:300", text(first, R.id.textViewStep));
        assertEquals("07", text(first, R.id.textViewDay));
        // The month label is the locale's short month name, so it is computed rather than written
        // out.
        assertEquals(new SimpleDateFormat("MMM").format(new SimpleDateFormat("ddMMyyyy").parse("07032024")), text(first, R.id.textViewMonth));
        assertEquals("Steps:100", text(list.getChildAt(2), R.id.textViewStep));
    }

    // J9 rule: up to 60 days are all listed; more than 60 -> the newest 60.
    @Test
    public void stepLogsKeepTheNewestSixtyDays() {
        // Row i holds i steps and lies 100 - i days back, so the larger count is the newer day: 60
        // steps is the newest, 40 days ago.
        for (int i = 1; i <= 60; i++) {
            addDay(dayId(100 - i), i);
        }
        StepLogsActivity logs = Robolectric.buildActivity(StepLogsActivity.class).setup().get();
        assertEquals(60, logs.adapter.getItemCount());
        assertEquals(60, logs.savedSteps.get(0).getSteps());
        assertEquals(1, logs.savedSteps.get(59).getSteps());
        // After 75 rows the newest holds 75 and the 60th holds 16. Rows with 1 to 15 steps, the
        // oldest, are left out.
        for (int i = 61; i <= 75; i++) {
            addDay(dayId(100 - i), i);
        }
        logs = Robolectric.buildActivity(StepLogsActivity.class).setup().get();
        assertEquals(60, logs.adapter.getItemCount());
        assertEquals(75, logs.savedSteps.get(0).getSteps());
        assertEquals(16, logs.savedSteps.get(59).getSteps());
    }

    // J10: BP slider to 130, Done -> stored with its date and shown on the card; opened again,
    // Done untouched stores the 150 shown.
    @Test
    public void bpEntryIsStoredAndShownOnTheCard() throws Exception {
        HomeActivity home = home();
        StepFragment f = home.stepFragment;
        assertEquals("Add BP", f.textViewCalculateBP.getText().toString());
        f.rootview.findViewById(R.id.imageViewAddBP).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // slide sets the inner SeekBar's progress to number minus the slider's minValue, so 130
        // maps to 130 whatever the minimum is.
        slide(dialog.findViewById(R.id.sbnBP), 130);
        assertEquals("BP: 130cm", text(dialog.findViewById(R.id.tv_sbn_bubble_bp)));
        dialog.findViewById(R.id.buttonDone).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("130", Pref.getValue(app, PrefKey.LASTBP, ""));
        String date = Pref.getValue(app, PrefKey.LASTBPDATE, "");
        assertTrue(date, date.startsWith(new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime())));
        assertEquals("130", f.textViewCalculateBP.getText().toString());
        assertEquals(View.VISIBLE, f.textViewUpdatedDateBP.getVisibility());
        assertEquals("updated on:\n" + date, f.textViewUpdatedDateBP.getText().toString());

        // The dialog opens at 150 again rather than at the stored 130, so Done with no slide
        // stores 150.
        f.rootview.findViewById(R.id.imageViewAddBP).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDone).performClick();
        assertEquals("150", Pref.getValue(app, PrefKey.LASTBP, ""));
    }

    // J11: sugar slider, Done -> stored with its date and shown on the card.
    @Test
    public void sugarEntryIsStoredAndShownOnTheCard() throws Exception {
        HomeActivity home = home();
        StepFragment f = home.stepFragment;
        f.rootview.findViewById(R.id.imageViewAddSugar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        slide(dialog.findViewById(R.id.sbnSugar), 95);
        assertEquals("Normal!", text(dialog.findViewById(R.id.textViewResultSugar)));
        dialog.findViewById(R.id.buttonDone).performClick();

        assertEquals("95", Pref.getValue(app, PrefKey.LASTSUGAR, ""));
        assertFalse(Pref.getValue(app, PrefKey.LASTSUGARDATE, "").isEmpty());
        assertEquals("95", f.textViewCalculateSugar.getText().toString());
        assertEquals(View.VISIBLE, f.textViewUpdatedDateSugar.getVisibility());
    }

    // J11 rule: the label bands, values at each band edge.
    @Test
    public void sugarLabelBands() throws Exception {
        HomeActivity home = home();
        home.stepFragment.rootview.findViewById(R.id.imageViewAddSugar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBarWithNumber slider = dialog.findViewById(R.id.sbnSugar);
        // The labels are spelled as the app shows them.
        String[] labels = {"Dangrous low!", "Low!", "Normal!", "Border Line!", "High!", "Dangrous High!"};
        // Each column pairs a sugar value with its expected label index: 49 is dangerously low,
        // 50–69 low, 70–119 normal, 120–179 borderline, 180–279 high, and 280 dangerously high.
        int[][] edges = {
                {49, 50, 69, 70, 119, 120, 179, 180, 200, 279, 280},
                {0, 1, 1, 2, 2, 3, 3, 4, 4, 4, 5}};
        for (int i = 0; i < edges[0].length; i++) {
            slide(slider, edges[0][i]);
            assertEquals("sugar " + edges[0][i], labels[edges[1][i]],
                    text(dialog.findViewById(R.id.textViewResultSugar)));
        }
    }

    // J12: BMI from the stored weight and height, untouched; stored and shown on the Step card; a
    // tap on a weight row selects it.
    @Test
    public void bmiIsCalculatedStoredAndShownOnTheStepCard() throws Exception {
        // 176 cm is 1.76 m, so BMI = 72 / 3.0976 ≈ 23.24, which the screen shows to two decimals.
        Pref.setValue(app, PrefKey.WEIGHT, "72");
        Pref.setValue(app, PrefKey.HEIGHT, "176");
        ActivityController<HomeActivity> homeCtl = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        HomeActivity home = homeCtl.get();
        home.stepFragment.rootview.findViewById(R.id.imageViewAddBMI).performClick();
        BMIActivity bmi = TestSupport.follow(home, BMIActivity.class);
        idle();
        assertEquals("Weight: 72kg", bmi.weightBubble.getText().toString());
        bmi.findViewById(R.id.buttonCalculate).performClick();

        String value = String.format("%.2f", 72 / (1.76 * 1.76));
        assertEquals("BMI:" + value + " kg/m2", text(bmi.findViewById(R.id.textViewBMI)));
        assertEquals("Your BMI of " + value + " is IDEAL.", text(bmi.findViewById(R.id.textViewResult)));
        RealmResults<BMIData> rows = realm.where(BMIData.class).findAll();
        assertEquals(1, rows.size());
        // The first stored BMI row gets id 1.
        assertEquals(1, rows.get(0).id);
        assertEquals(72 / (1.76 * 1.76), rows.get(0).getBmi(), 1e-9);
        assertEquals(value, Pref.getValue(app, PrefKey.LASTBMI, ""));
        assertEquals(rows.get(0).getDate(), Pref.getValue(app, PrefKey.LASTBMIDATE, ""));

        // Pausing and resuming HomeActivity is what makes the step card show the newly stored BMI.
        homeCtl.pause().resume();
        assertEquals(value, home.stepFragment.textViewCalculate.getText().toString());

        // Picker positions equal kilograms, so the row at position 71 is 71 kg.
        tapRow(bmi.weightPicker, 71);
        assertEquals("Weight: 71kg", bmi.weightBubble.getText().toString());
    }

    // J12 rule: the BMI bands at their lower bounds (height 200 cm: BMI = weight / 4); ids run on.
    @Test
    public void bmiBands() {
        BMIActivity bmi = Robolectric.buildActivity(BMIActivity.class).setup().get();
        idle();
        // At 200 cm BMI is weight / 4: 73 gives 18.25, 74 gives 18.5, 99 gives 24.75, 100 gives
        // 25, 119 gives 29.75 and 120 gives 30.
        slide(bmi.heightSeekBar, 200);
        Object[][] bands = {{73, "UNDERWEIGHT"}, {74, "IDEAL"}, {99, "IDEAL"}, {100, "OVERWEIGHT"},
                {119, "OVERWEIGHT"}, {120, "OBESE"}};
        for (Object[] band : bands) {
            pick(bmi.weightPicker, (int) band[0]);
            bmi.findViewById(R.id.buttonCalculate).performClick();
            String result = text(bmi.findViewById(R.id.textViewResult));
            assertTrue(band[0] + ": " + result, result.endsWith(" is " + band[1] + "."));
        }
        // Each of the six calculations stores a row, and ids run on from 1 to 6.
        RealmResults<BMIData> rows = realm.where(BMIData.class).findAll();
        assertEquals(6, rows.size());
        assertEquals(6, rows.get(5).id);
    }

    // J12 rule: with no stored height the slider's lowest height (60 cm) is the one used.
    @Test
    public void bmiWithNoStoredHeightUsesTheSlidersHeight() {
        // Storing null clears the height that setUp wrote.
        Pref.setValue(app, PrefKey.HEIGHT, null);
        BMIActivity bmi = Robolectric.buildActivity(BMIActivity.class).setup().get();
        idle();
        bmi.findViewById(R.id.buttonCalculate).performClick();
        // With the weight of 70 from setUp, 70 / 0.36 ≈ 194.44.
        assertEquals("BMI:" + String.format("%.2f", 70 / (0.6 * 0.6)) + " kg/m2", text(bmi.findViewById(R.id.textViewBMI)));
    }

    // J13: the weight picker opens on the stored weight and DONE stores WEIGHT and a row; the chart shows the last five weights.
    @Test
    public void weightEntryIsStoredAndCharted() throws Exception {
        for (int i = 1; i <= 5; i++) {
            // Five rows with ids 1–5 hold 79 down to 75 kg, dated 1 to 5 March.
            addWeight(i, 80 - i, "0" + i + "-Mar-2024 09:00 AM");
        }
        Pref.setValue(app, PrefKey.WEIGHT, "72");
        HomeActivity home = home();
        View root = home.weightLossFragment.getView();
        root.findViewById(R.id.textViewWeight).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        idle();
        // Pressing DONE with no change to the picker is expected to store the 72 it opened on.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("72", Pref.getValue(app, PrefKey.WEIGHT, ""));
        RealmResults<WeightData> rows = realm.where(WeightData.class).findAll();
        assertEquals(6, rows.size());
        assertEquals(6, rows.get(5).id);
        assertEquals(72.0, rows.get(5).getWeight(), 0);
        List<String> bars = drawnTexts(root.findViewById(R.id.ChartProgressBar)); // pin text, title per bar
        // Five bars, each drawing a pin text and a title, give 10 texts. The first pin, 78.0 kg,
        // is row 2, so the oldest row (79 kg) is not charted.
        assertEquals(10, bars.size());
        assertEquals("78.0kg", bars.get(0));
        assertEquals("72.0kg", bars.get(8));
        // The last bar is the new 72 kg row, titled with today's date as dd/MMM.
        assertEquals(new SimpleDateFormat("dd/MMM").format(Calendar.getInstance().getTime()), bars.get(9));
    }

    // J14: the list icon opens the weight and BMI logs, newest first.
    @Test
    public void weightLogsListWeightsAndBmis() throws Exception {
        addWeight(1, 74, "01-Mar-2024 09:00 AM");
        addWeight(2, 72.5, "05-Mar-2024 09:00 AM");
        realm.beginTransaction();
        BMIData b = realm.createObject(BMIData.class);
        b.setId(1);
        b.setBmi(22.857);
        b.setDate("06-Mar-2024 10:00 AM");
        realm.commitTransaction();
        HomeActivity home = home();
        home.weightLossFragment.getView().findViewById(R.id.imageViewList).performClick();
        WeightLogsActivity logs = TestSupport.follow(home, WeightLogsActivity.class);
        idle();

        assertEquals("Weight", logs.tabLayout.getTabAt(0).getText().toString());
        assertEquals("BMI", logs.tabLayout.getTabAt(1).getText().toString());
        RecyclerView weights = logs.weightLogFragment.recyclerView;
        assertEquals(2, weights.getAdapter().getItemCount());
        // Weights are listed newest first with one decimal; 72.5 from 5 March comes before 74.0
        // from 1 March.
        assertEquals("72.5 kg", text(weights.getChildAt(0), R.id.textViewBMI));
        assertEquals("05", text(weights.getChildAt(0), R.id.textViewDay));
        assertEquals("74.0 kg", text(weights.getChildAt(1), R.id.textViewBMI));
        RecyclerView bmis = logs.bmiLogFragment.recyclerView;
        assertEquals(1, bmis.getAdapter().getItemCount());
        // The BMI row is shown rounded to two decimals.
        assertEquals(String.format("%.2f", 22.857) + " kg/m2", text(bmis.getChildAt(0), R.id.textViewBMI));
        assertEquals("06", text(bmis.getChildAt(0), R.id.textViewDay));

        // views made again on the same fragments list each entry once
        logs.getSupportFragmentManager().beginTransaction().detach(logs.weightLogFragment).detach(logs.bmiLogFragment).commitNow();
        logs.getSupportFragmentManager().beginTransaction().attach(logs.weightLogFragment).attach(logs.bmiLogFragment).commitNow();
        assertEquals(2, logs.weightLogFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(1, logs.bmiLogFragment.recyclerView.getAdapter().getItemCount());
    }

    // J15: a diet or exercise row opens its asset page.
    @Test
    public void dietAndExerciseRowsOpenTheirAssetPages() throws Exception {
        HomeActivity home = home();
        DietFragment diet = null;
        ExerFragment exer = null;
        // The diet and exercise pages are found by type among the weight tab's child fragments; if
        // either is absent, the clicks below fail with a null pointer.
        for (Fragment child : home.weightLossFragment.getChildFragmentManager().getFragments()) {
            if (child instanceof DietFragment) diet = (DietFragment) child;
            if (child instanceof ExerFragment) exer = (ExerFragment) child;
        }
        // The page number is the row position plus one: diet position 1 opens diet_plan_2.html and
        // exercise position 2 opens exercise_plan_3.html.
        diet.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        WebviewDetailActivity page = TestSupport.follow(home, WebviewDetailActivity.class);
        assertEquals("file:///android_asset/diet_plan_2.html", shadowOf(page.webView).getLastLoadedUrl());
        exer.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        page = TestSupport.follow(home, WebviewDetailActivity.class);
        assertEquals("file:///android_asset/exercise_plan_3.html", shadowOf(page.webView).getLastLoadedUrl());
        // open throws if either asset is missing, so this checks that the loaded pages exist.
        app.getAssets().open("diet_plan_2.html").close();
        app.getAssets().open("exercise_plan_3.html").close();
    }

    // J16: settings show name and email and store goals, birthdate, height and weight.
    @Test
    public void settingsStoreGoalsBirthdateHeightAndWeight() throws Exception {
        Pref.setValue(app, PrefKey.FIRSTNAME, "Asha");
        Pref.setValue(app, PrefKey.EMAILID, "asha@example.com");
        HomeActivity home = home();
        SettingFragment s = home.settingFragment;
        assertEquals("Asha", text(s.rootview.findViewById(R.id.textViewName)));
        assertEquals("asha@example.com", text(s.rootview.findViewById(R.id.textViewEmail)));
        assertEquals("8000", s.editTextStep.getText().toString());

        // Setting the text alone is expected to store the goals; no button is pressed.
        s.editTextStep.setText("9000");
        s.editTextHeart.setText("30");
        assertEquals("9000", Pref.getValue(app, PrefKey.STEPGOAL, ""));
        assertEquals("30", Pref.getValue(app, PrefKey.HEARTGOAL, ""));

        s.textViewDate.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 2 is March; the expected stored form is
        // "03-5-1990", a 1-based padded month, then the unpadded day, then the year.
        date.updateDate(1990, 2, 5);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("03-5-1990", Pref.getValue(app, PrefKey.BIRTHDAY, ""));
        assertEquals("03-5-1990", s.textViewDate.getText().toString());

        s.rootview.findViewById(R.id.llHeight).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("160", Pref.getValue(app, PrefKey.HEIGHT, "")); // DONE untouched keeps the stored height
        s.rootview.findViewById(R.id.llHeight).performClick();
        AlertDialog height = ShadowAlertDialog.getLatestAlertDialog();
        slide(height.findViewById(R.id.sbnHeight), 180);
        height.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("180", Pref.getValue(app, PrefKey.HEIGHT, ""));
        assertEquals("180 cm", s.textViewHeight.getText().toString());
        // With 60 stored, DONE with no slide must keep 60 rather than store another value.
        Pref.setValue(app, PrefKey.HEIGHT, "60"); // the slider's lowest number
        s.rootview.findViewById(R.id.llHeight).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("60", Pref.getValue(app, PrefKey.HEIGHT, ""));

        Pref.setValue(app, PrefKey.WEIGHT, "70");
        s.rootview.findViewById(R.id.llWeight).performClick();
        AlertDialog weight = ShadowAlertDialog.getLatestAlertDialog();
        idle();
        assertEquals("70 kg", s.textViewWeight.getText().toString());
        // Tapping the 68 kg row and pressing DONE stores 68, shows "68 kg", and adds exactly one
        // weight row.
        tapRow(weight.findViewById(R.id.rv), 68);
        weight.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("68", Pref.getValue(app, PrefKey.WEIGHT, ""));
        assertEquals("68 kg", s.textViewWeight.getText().toString());
        RealmResults<WeightData> rows = realm.where(WeightData.class).findAll();
        assertEquals(1, rows.size());
        assertEquals(68.0, rows.get(0).getWeight(), 0);
    }

    // ---- helpers ----

    private HomeActivity home() {
        // Builds HomeActivity through create, start and resume, then idles so its delayed and
        // posted work has run before the test looks at it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private ForegroundService startStepService() {
        // A BOOT_COMPLETED broadcast to BootReceiver is expected to start ForegroundService; the
        // shadow application records that intent instead of running it.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // The service is built from the recorded intent, then created and started with flags 0 and
        // start id 1.
        return Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1).get();
    }

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) app.getSystemService(SensorManager.class)).addSensor(sensor);
        return sensor;
    }

    /** An accelerometer reading of the given magnitude (3-4-5 split over y and z). */
    private void accel(Sensor acc, long timestampNs, float magnitude) {
        // The magnitude m is split as y = 0.6m and z = 0.8m, so sqrt(0.36 + 0.64)·m = m. For
        // example, 13 gives 7.8 and 10.4.
        shadowOf((SensorManager) app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(acc).setTimestamp(timestampNs)
                        .setValues(new float[]{0f, magnitude * 0.6f, magnitude * 0.8f}).build());
    }

    /**
     * Collects the steps extra of every STEPS broadcast in the order sent, or -1 where it is
     * missing.
     */
    private List<Integer> stepBroadcasts() {
        List<Integer> steps = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("STEPS".equals(i.getAction())) {
                steps.add(i.getIntExtra("steps", -1));
            }
        }
        return steps;
    }

    private static Calendar day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        // Subtracting days through Calendar crosses month and year ends correctly.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c;
    }

    private static int dayId(int daysAgo) {
        // Parsing as an int drops a leading zero, which matches how addDay's ids and the app's ids
        // are compared.
        return Integer.parseInt(new SimpleDateFormat("ddMMyyyy").format(day(daysAgo).getTime()));
    }

    private static String dayLabel(int daysAgo) {
        return new SimpleDateFormat("dd/MMM").format(day(daysAgo).getTime());
    }

    /**
     * Rows are stored at 0.04 kcal and 0.0005 km per step, the same rates the step tests expect
     * the service to use.
     */
    private void addDay(int id, int steps) {
        realm.beginTransaction();
        DataSaver d = realm.createObject(DataSaver.class);
        d.setId(id);
        d.setSteps(steps);
        d.setCal(0.04 * steps);
        d.setDistanse(0.0005 * steps);
        realm.commitTransaction();
    }

    private void addWeight(int id, double kg, String date) {
        realm.beginTransaction();
        WeightData w = realm.createObject(WeightData.class);
        w.setId(id);
        w.setWeight(kg);
        w.setDate(date);
        realm.commitTransaction();
    }

    /** Moves a SeekBarWithNumber (child 1 is its SeekBar) to the number. */
    private static void slide(SeekBarWithNumber slider, int number) {
        ((SeekBar) slider.getChildAt(1)).setProgress(number - slider.minValue);
    }

    /** Drags a weight picker until the number sits in the middle, as a user does. */
    private static void pick(RecyclerView picker, int number) {
        // The scroll first brings the row into view. Then the picker scrolls by the row's centre
        // minus its own centre, so the number ends up in the middle.
        picker.smoothScrollToPosition(number);
        idle();
        View item = picker.getLayoutManager().findViewByPosition(number);
        picker.smoothScrollBy((item.getLeft() + item.getRight()) / 2 - picker.getWidth() / 2, 0);
        idle();
    }

    /** Taps a weight row that is on screen. */
    private static void tapRow(RecyclerView picker, int number) {
        // This throws a null pointer if the row at that position is not laid out on screen.
        picker.getLayoutManager().findViewByPosition(number).performClick();
        idle();
    }

    private static void idle() {
        // Advances the main looper by two simulated seconds, running tasks posted with delays up
        // to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    /** What StepFragment's progress listener logged last: the circle's current steps and goal. */
    private static String lastCircleProgress() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PROGRESS");
        // Throws if nothing has been logged under PROGRESS yet.
        return logs.get(logs.size() - 1).msg;
    }

    /** The texts a chart shows, in the order it draws them. */
    private static List<String> drawnTexts(View chart) {
        // The shadow canvas records each drawText call in order; the 480×240 bitmap only gives the
        // chart a surface to draw on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
