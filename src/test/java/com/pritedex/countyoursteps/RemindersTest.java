/*
 * Robolectric tests for the water reminder screen, its repeating alarm and NotifierReceiver, the
 * boot broadcast, and DownloadService. Reminder tests work WaterReminderActivity's dialogs, then
 * search the shadow AlarmManager for the single alarm aimed at NotifierReceiver and fire it to see
 * what gets posted. Download tests start a local HttpServer through TestSupport, add a DataBean
 * row to the default Realm, and start the service with the extras it reads. They then poll until
 * the row's status leaves 0 and compare the files written under fitTreat on external storage. Any
 * server a test started is stopped in tearDown.
 */
package com.pritedex.countyoursteps;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pritedex.countyoursteps.activity.getStepWithoutSensor.ForegroundService;
import com.pritedex.countyoursteps.responseModel.DataBean;
import com.pritedex.countyoursteps.services.DownloadService;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.pritedex.countyoursteps.water_reminder.WaterReminderActivity;
import com.pritedex.countyoursteps.water_reminder.receivers.NotifierReceiver;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Water reminder (J29-J31) and the audio download service (J37). */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * Alarm intervals are compared as whole minutes in milliseconds, for example 15 * MINUTE =
     * 900,000.
     */
    private static final long MINUTE = 60 * 1000L;
    /**
     * JUnit builds a new instance for each test, so these fields are fetched from that test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Stays null in tests that download nothing, which is why tearDown checks it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    // J29: every setting is stored and shown; the alarm follows the frequency; off leaves no alarm.
    @Test
    public void waterSettingsAreStoredAndRescheduleTheAlarm() {
        WaterReminderActivity screen = Robolectric.buildActivity(WaterReminderActivity.class).setup().get();
        // With nothing stored, the first alarm repeats every 15 minutes.
        assertEquals(15 * MINUTE, waterAlarm().interval);

        pickTime(screen, R.id.llStart, 7, 5);
        pickTime(screen, R.id.llStop, 21, 30);
        // The stored 24-hour form has no zero padding: 7:05 becomes "7:5". The labels use 12-hour
        // padded text, so 21:30 shows as 09:30 PM.
        assertEquals("7:5", Pref.getValue(app, PrefKey.NOTIFICATION_START_24, null));
        assertEquals("21:30", Pref.getValue(app, PrefKey.NOTIFICATION_STOP_24, null));
        assertEquals("07:05 AM", text(screen, R.id.textViewStart));
        assertEquals("09:30 PM", text(screen, R.id.textViewStop));

        setMessage(screen, "Drink now");
        assertEquals("Drink now", Pref.getValue(app, PrefKey.MESSAGE_TO_SHOW, null));
        assertEquals("Drink now", text(screen, R.id.textViewText));

        // The frequency dialog's 60-minute item stores 60, relabels the row as "1 hour" and
        // reschedules. waterAlarm still finds exactly one alarm, now with a 60-minute interval.
        screen.findViewById(R.id.llFrequncy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_60).performClick();
        assertEquals(60, Pref.getIntValue(app, PrefKey.NOTIFICATION_FREQUENCY, 0));
        assertEquals("1 hour", text(screen, R.id.textViewFrequecy));
        assertEquals(60 * MINUTE, waterAlarm().interval);

        // The switch stores false. A screen built afterwards with reminders off leaves no
        // NotifierReceiver alarm.
        screen.findViewById(R.id.switch_).performClick();
        assertEquals(false, Pref.getValueboolean(app, PrefKey.NOTIFICATION_MESSAGE, true));
        Robolectric.buildActivity(WaterReminderActivity.class).setup();
        assertTrue(waterAlarms().isEmpty());
    }

    // J29 rule: the start/stop window decides the first delivery.
    @Test
    public void waterAlarmKeepsToTheStartStopWindow() {
        // now is taken before the screen is built, so the first trigger must fall between now + 15
        // min and the time after the build + 15 min.
        long now = System.currentTimeMillis();
        // The window runs from an hour ago to two hours ahead, so the present is inside it.
        setWindow(now - 60 * MINUTE, now + 120 * MINUTE);
        Robolectric.buildActivity(WaterReminderActivity.class).setup();
        ScheduledAlarm inside = waterAlarm();
        assertTrue(inside.triggerAtTime >= now + 15 * MINUTE
                && inside.triggerAtTime <= System.currentTimeMillis() + 15 * MINUTE);
        // Firing it posts exactly one notification.
        fire(inside);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // The window now starts two hours ahead, so the first trigger is that start time. Only
        // hour and minute are stored, so the expected value has its seconds and milliseconds
        // zeroed.
        Calendar start = setWindow(now + 120 * MINUTE, now + 180 * MINUTE);
        Robolectric.buildActivity(WaterReminderActivity.class).setup();
        assertEquals(start.getTimeInMillis(), waterAlarm().triggerAtTime);
    }

    // J30: the alarm fires NotifierReceiver, which posts the stored message; with the switch off it posts nothing.
    @Test
    public void firedWaterAlarmPostsTheStoredMessage() {
        // Stored before the screen is built, because the screen schedules its alarm when it is set
        // up.
        Pref.setValue(app, PrefKey.NOTIFICATION_START_24, "0:0");
        Pref.setValue(app, PrefKey.NOTIFICATION_STOP_24, "0:0");
        WaterReminderActivity screen = Robolectric.buildActivity(WaterReminderActivity.class).setup().get();
        setMessage(screen, "Drink now");
        fire(waterAlarm());
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Water Reminder", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Drink now", shadowOf(posted.get(0)).getContentText().toString());

        // The switch is turned off after the alarm exists, and the alarm is then fired directly.
        // So the empty list checks the receiver's own reading of the stored switch.
        screen.findViewById(R.id.switch_).performClick();
        // Clears the notification from the first firing, so only a new post could appear.
        notifications.cancelAll();
        fire(waterAlarm());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    // J31: after boot the water alarm is set again from the stored frequency and the step service starts.
    @Test
    public void bootReschedulesWaterAlarmAndStartsStepService() {
        // Stored before the broadcast; idling the main looper lets the boot receiver run.
        Pref.setIntValue(app, PrefKey.NOTIFICATION_FREQUENCY, 30);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30 * MINUTE, waterAlarm().interval);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
        // The step service is started with the "inputExtra" extra set to "Count Step".
        assertEquals("Count Step", service.getStringExtra("inputExtra"));
    }

    // J31 rule: reminders off -> no alarm after boot; a running step service is not started twice.
    @Test
    public void bootKeepsRemindersOffAndDoesNotRestartARunningService() {
        Pref.setValueboolean(app, PrefKey.NOTIFICATION_MESSAGE, false);
        // A running-service list containing ForegroundService makes the step service look already
        // running, so no start may be recorded.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ForegroundService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waterAlarms().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    // J37: the server's rain.wav lands under fitTreat/ and its DataBean row reaches progress 100,
    // status 1; an existing partial file is resumed and completed.
    @Test
    public void downloadStoresTheFileAndResumesAPartialOne() throws Exception {
        server = TestSupport.startServer();
        // The stub server's file is read from disk so the downloaded bytes can be compared with it
        // exactly.
        byte[] audio = Files.readAllBytes(new File("stubs/stubserver/media/rain.wav").toPath());
        addDataBean(42);
        startDownload(42, 0);
        // Polls until the service moves the row's status away from its starting 0.
        TestSupport.idleUntil(() -> dataBean(42).getStatus() != 0);
        // The stored name is the filename extra, an underscore, then the episode id plus ".mp3",
        // as in rain_42.mp3.
        File file = new File(Environment.getExternalStorageDirectory(), "fitTreat/rain_42.mp3");
        assertArrayEquals(audio, Files.readAllBytes(file.toPath()));
        assertEquals(100, dataBean(42).getProgress());
        assertEquals(1, dataBean(42).getStatus());

        File partial = new File(file.getParentFile(), "rain_7.mp3");
        // The first half of the file is already on disk, and the total extra passes that same
        // length, so the service is expected to fetch only the rest.
        Files.write(partial.toPath(), Arrays.copyOf(audio, audio.length / 2));
        addDataBean(7);
        startDownload(7, audio.length / 2);
        TestSupport.idleUntil(() -> dataBean(7).getStatus() != 0);
        assertArrayEquals(audio, Files.readAllBytes(partial.toPath()));
        assertEquals(1, dataBean(7).getStatus());
    }

    // J37: two downloads started together each store their own reply, one sent with no length
    // (chunked) and one shorter than 100 KB.
    @Test
    public void parallelChunkedAndShortDownloadsComplete() throws Exception {
        server = TestSupport.startServer();
        byte[] audio = Files.readAllBytes(new File("stubs/stubserver/media/rain.wav").toPath());
        // A 50,000-byte clip, shorter than 100 KB.
        byte[] clip = Arrays.copyOf(audio, 50_000);
        server.createContext("/whole", exchange -> reply(exchange, 0, audio));
        server.createContext("/clip", exchange -> reply(exchange, clip.length, clip));
        addDataBean(1);
        addDataBean(2);
        // Both commands go to one service instance: withIntent swaps the intent and the second
        // call uses startId 2.
        Robolectric.buildService(DownloadService.class, downloadIntent(1, 0, "/whole")).create().startCommand(0, 1)
                .withIntent(downloadIntent(2, 0, "/clip")).startCommand(0, 2);
        // Waits for both rows, since the two replies overlap in time.
        TestSupport.idleUntil(() -> dataBean(1).getStatus() != 0 && dataBean(2).getStatus() != 0);
        File dir = new File(Environment.getExternalStorageDirectory(), "fitTreat");
        assertArrayEquals(audio, Files.readAllBytes(new File(dir, "rain_1.mp3").toPath()));
        assertArrayEquals(clip, Files.readAllBytes(new File(dir, "rain_2.mp3").toPath()));
        assertEquals(1, dataBean(1).getStatus());
        assertEquals(1, dataBean(2).getStatus());
    }

    /** Answers after a pause, so that downloads started together overlap; length 0 sends it chunked. */
    private static void reply(HttpExchange exchange, long length, byte[] body) throws IOException {
        try {
            // The 300 ms pause keeps the first request open while the second one arrives.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // Wrapped because a handler may only throw IOException.
            throw new IOException(e);
        }
        // In HttpServer, length 0 means a chunked body, and a positive length sets Content-Length.
        exchange.sendResponseHeaders(200, length);
        exchange.getResponseBody().write(body);
        // Closing the exchange ends the body, which a chunked reply needs in order to finish.
        exchange.close();
    }

    private void startDownload(int id, long total) {
        // Each call builds a new service instance and starts it with startId 1.
        Robolectric.buildService(DownloadService.class, downloadIntent(id, total, "/media/rain.wav")).create().startCommand(0, 1);
    }

    private Intent downloadIntent(int id, long total, String path) {
        // The URL points at the local server's port. episodeID is sent as a string, and total is
        // the byte count already on disk.
        return new Intent(app, DownloadService.class)
                .putExtra("stream", "http://127.0.0.1:" + server.getAddress().getPort() + path)
                .putExtra("episodeID", String.valueOf(id))
                .putExtra("filename", "rain")
                .putExtra("total", total)
                .putExtra("count", 0);
    }

    private void addDataBean(int id) {
        // createObject must run inside a transaction. Only id is set, so status and progress start
        // at 0.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createObject(DataBean.class).setId(id);
        realm.commitTransaction();
    }

    private DataBean dataBean(int id) {
        // Returns the first row with that id, or null if none was added.
        return Realm.getDefaultInstance().where(DataBean.class).equalTo("id", id).findFirst();
    }

    /** Stores the window as the screen's pickers do; returns the expected next start. */
    private Calendar setWindow(long from, long to) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(from);
        Calendar stop = Calendar.getInstance();
        stop.setTimeInMillis(to);
        // Stored unpadded like the pickers store it; for example, 09:05 becomes "9:5".
        Pref.setValue(app, PrefKey.NOTIFICATION_START_24, start.get(Calendar.HOUR_OF_DAY) + ":" + start.get(Calendar.MINUTE));
        Pref.setValue(app, PrefKey.NOTIFICATION_STOP_24, stop.get(Calendar.HOUR_OF_DAY) + ":" + stop.get(Calendar.MINUTE));
        // Example: if from is 12:17:42.350, the returned start is 12:17:00.000, matching what the
        // stored "12:17" can express.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    private void pickTime(WaterReminderActivity screen, int row, int hour, int minute) {
        // Clicking the row opens a TimePickerDialog. updateTime then the positive button applies
        // the time as a user would.
        screen.findViewById(row).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void setMessage(WaterReminderActivity screen, String message) {
        // The message dialog is the latest one shown after clicking its row; Done stores and shows
        // the text.
        screen.findViewById(R.id.llText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(message);
        dialog.findViewById(R.id.buttonDone).performClick();
    }

    private void fire(ScheduledAlarm alarm) {
        // Sends the alarm's PendingIntent; idling then lets NotifierReceiver run.
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ScheduledAlarm> waterAlarms() {
        List<ScheduledAlarm> found = new ArrayList<>();
        // Keeps only alarms whose saved intent targets NotifierReceiver, ignoring any other
        // scheduled alarm.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (NotifierReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    /** The one water alarm (a reschedule replaces it rather than adding one). */
    private ScheduledAlarm waterAlarm() {
        List<ScheduledAlarm> found = waterAlarms();
        // Exactly one RTC_WAKEUP alarm must exist; zero or two fail here before the caller reads
        // it.
        assertEquals(1, found.size());
        assertEquals(AlarmManager.RTC_WAKEUP, found.get(0).type);
        return found.get(0);
    }

    private static String text(WaterReminderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
