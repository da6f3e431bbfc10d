/*
 * Robolectric tests that drive the medicine reminder screens through their widgets and dialogs,
 * then check what landed in the default Realm and in the shadow AlarmManager. Shared helpers add a
 * standard two-dose medicine, set a dose time and amount in the time dialog, open the edit screen
 * by id, and pick out scheduled alarms aimed at MyBroadcastReceiver, matching a dose by its "id"
 * extra. Ids are asserted as 1 and 2, so each test expects to start with no stored medicine. The
 * main looper is idled after spinner, date and screen changes so that posted callbacks run before
 * the next step.
 */
package com.pritedex.countyoursteps;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pritedex.countyoursteps.MedicineReminder.AddMedicineActivity;
import com.pritedex.countyoursteps.MedicineReminder.DataHistoryActivity;
import com.pritedex.countyoursteps.MedicineReminder.DataListAdapter;
import com.pritedex.countyoursteps.MedicineReminder.DataMedModel;
import com.pritedex.countyoursteps.MedicineReminder.DataModel;
import com.pritedex.countyoursteps.MedicineReminder.EditMedicineActivity;
import com.pritedex.countyoursteps.MedicineReminder.MedReminderActivity;
import com.pritedex.countyoursteps.MedicineReminder.MedicineDataModel;
import com.pritedex.countyoursteps.MedicineReminder.MyBroadcastReceiver;
import com.pritedex.countyoursteps.MedicineReminder.OpenReminderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Medicine reminder: list, add, edit/delete, the dose alarm and its screen, history (J32-J36). */
@RunWith(RobolectricTestRunner.class)
public class MedicineTest {

    /**
     * One day in milliseconds, 86,400,000: the repeat interval expected for a daily dose alarm,
     * and the unit for a periodic gap.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric shadows this manager, so tests can list the scheduled alarms and fire one by
     * hand.
     */
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    /**
     * Assertions read this instance and addRecord writes to it; the asserts expect the screens'
     * saves to show up here.
     */
    private final Realm realm = Realm.getDefaultInstance();

    // J33 (+ rule: every dose has its own id, and its own daily alarm carrying that id).
    @Test
    public void addMedicineStoresRowsAndOneDailyAlarmPerDose() {
        // addMedicine presses Save itself, so isFinishing shows that Save closed the screen.
        AddMedicineActivity screen = addMedicine();
        assertTrue(screen.isFinishing());
        DataModel model = realm.where(DataModel.class).findFirst();
        // The first medicine stored gets id 1.
        assertEquals(1, model.getId());
        assertEquals("Aspirin", model.getTitle());
        // spinnerType position 2 is stored as type 3, and the per-day spinner's position 1 as
        // "Twice a day".
        assertEquals(3, model.getMedicineType());
        assertEquals("Twice a day", model.getPerDay());
        // The picker's 2030, month 0, day 5 is stored day-month-year, unpadded and with months
        // counted from 1.
        assertEquals("5-1-2030", model.getStartDate());
        assertTrue(model.isEveryDay());
        List<DataMedModel> doses = model.getDataModel();
        assertEquals(2, doses.size());
        // 8:30 is stored in 12-hour text as "8:30 AM" and 20:15 as "8:15 PM"; assertDose also
        // checks each dose's daily alarm.
        assertDose(doses.get(0), "8:30 AM", 1.5, 8, 30);
        assertDose(doses.get(1), "8:15 PM", 1.0, 20, 15);
        // Each dose gets its own id, and the id is what ties a dose to its alarm.
        assertNotEquals(doses.get(0).getId(), doses.get(1).getId());
        assertEquals(2, doseAlarms().size());
        // A second medicine at the same minutes gets alarms of its own.
        addMedicine();
        // Equal PendingIntents would make AlarmManager replace the alarm, so a count of 4 rather
        // than 2 shows that each dose's alarm is distinct even at the same minutes.
        assertEquals(4, doseAlarms().size());
    }

    // J33 rule: a later dose may be set first, an empty amount keeps the dialog open, rows hidden
    // again are not saved, and with the reminder off no alarm is set.
    @Test
    public void addMedicineSavesShownDosesOnlyAndNoAlarmWithReminderOff() {
        AddMedicineActivity screen = Robolectric.buildActivity(AddMedicineActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editTextName)).setText("Aspirin");
        Spinner perDay = screen.findViewById(R.id.spinnerDelay);
        // Position 2 shows the textView3 row used below; position 1 later hides it again.
        perDay.setSelection(2);
        // The spinner's selection callback is posted, so the looper must run before the new rows
        // exist.
        settle();
        pickDose(screen.findViewById(R.id.textView2), 13, 5, R.id.textViewPlus);
        pickDose(screen.findViewById(R.id.textView3), 21, 0, R.id.textViewPlus);
        // textView1 is left without a dose, so textView2's dose is the only one still shown and
        // set when Save is pressed.
        clearDose(screen.findViewById(R.id.textView1));
        perDay.setSelection(1);
        settle();
        ((Switch) screen.findViewById(R.id.switchReminder)).setChecked(false);
        screen.findViewById(R.id.buttonSave).performClick();
        List<DataMedModel> doses = realm.where(DataModel.class).findFirst().getDataModel();
        assertEquals(1, doses.size());
        // 13:05 becomes "1:5 PM": the hour is converted to 12-hour form and the minute is not
        // zero-padded.
        assertEquals("1:5 PM", doses.get(0).getTime());
        // With the reminder switch off the row is saved but no MyBroadcastReceiver alarm is
        // scheduled.
        assertTrue(doseAlarms().isEmpty());
    }

    // J33/J34 rule: a periodic medicine's alarm repeats every gap days, also after an update.
    @Test
    public void periodicMedicineRepeatsEveryGapAndStaysPeriodicOnUpdate() {
        AddMedicineActivity screen = Robolectric.buildActivity(AddMedicineActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editTextName)).setText("Aspirin");
        pickDose(screen.findViewById(R.id.textView1), 8, 30, R.id.textViewPlus);
        ((CheckBox) screen.findViewById(R.id.checkBoxPeriodic)).setChecked(true);
        ((EditText) screen.findViewById(R.id.editTextPeriod)).setText("3");
        screen.findViewById(R.id.buttonSave).performClick();
        // A gap of "3" days gives an interval of 3 * 86,400,000 = 259,200,000 ms.
        assertEquals(3 * DAY, doseAlarms().get(0).interval);

        // The first medicine saved has id 1.
        EditMedicineActivity edit = openEdit(1);
        pickDose(edit.findViewById(R.id.textView1), 9, 0, R.id.textViewPlus);
        edit.findViewById(R.id.buttonUpdate).performClick();
        // After Update the medicine is stored under id 2.
        DataModel model = realm.where(DataModel.class).equalTo("id", 2).findFirst();
        // The periodic flag survives the update, so the row is not marked every day and the
        // re-armed dose keeps the 3-day interval.
        assertFalse(model.isEveryDay());
        assertEquals(3 * DAY, doseAlarm(model.getDataModel().get(0).getId()).interval);
    }

    // J32: the list shows each medicine with its doses; a tap opens its edit screen; a row bound
    // again to a medicine without doses shows none.
    @Test
    public void medicineListShowsDosesAndOpensEdit() {
        // Aspirin is saved first with id 1 and two doses; Vitamin D is saved next with only a
        // name, so it has no doses.
        addMedicine();
        AddMedicineActivity noDoses = Robolectric.buildActivity(AddMedicineActivity.class).setup().get();
        ((EditText) noDoses.findViewById(R.id.editTextName)).setText("Vitamin D");
        noDoses.findViewById(R.id.buttonSave).performClick();
        MedReminderActivity list = Robolectric.buildActivity(MedReminderActivity.class).setup().get();
        // Row 0 is Aspirin, and its nested RecyclerView lists its doses.
        View row = rows(list, R.id.recyclerView).get(0);
        assertEquals("Aspirin", text(row, R.id.textViewTitle));
        List<View> doses = rows(row, R.id.recyclerView);
        assertEquals(2, doses.size());
        // The dose title is the amount with a "Dose: " prefix.
        assertEquals("Dose: 1.5", text(doses.get(0), R.id.textViewTitle));
        assertEquals("8:30 AM", text(doses.get(0), R.id.textViewTime));
        assertEquals("8:15 PM", text(doses.get(1), R.id.textViewTime));
        row.performClick();
        EditMedicineActivity edit = TestSupport.follow(list, EditMedicineActivity.class);
        // The tap's started intent must carry the medicine id under the key "Id".
        assertEquals(1, edit.getIntent().getIntExtra("Id", 0));
        assertEquals("Aspirin", ((EditText) edit.findViewById(R.id.editTextName)).getText().toString());
        // The row bound again to the medicine without doses shows none of Aspirin's.
        RecyclerView medicines = list.findViewById(R.id.recyclerView);
        ((DataListAdapter) medicines.getAdapter()).bindViewHolder(
                (DataListAdapter.ViewHolder) medicines.getChildViewHolder(row), 1);
        // The holder of row 0 was rebound above to position 1, Vitamin D, so its nested list must
        // be cleared instead of keeping Aspirin's two dose rows.
        assertTrue(rows(row, R.id.recyclerView).isEmpty());
    }

    // J34: the edit screen loads the row; Update stores it and re-arms only the changed dose;
    // Delete (after confirming) cancels every dose alarm and removes the row.
    @Test
    public void editUpdatesAndReArmsChangedDoseThenDeleteCancelsAll() {
        addMedicine();
        // The id of the second dose, which the edit below leaves untouched.
        int kept = realm.where(DataModel.class).findFirst().getDataModel().get(1).getId();
        EditMedicineActivity edit = openEdit(1);
        // text takes a View, so the window's decor view serves as the root for lookups on an
        // Activity.
        assertEquals("1.5", text(edit.getWindow().getDecorView(), R.id.textViewTake1));
        assertEquals("8:30 AM", text(edit.getWindow().getDecorView(), R.id.textView1));
        ((EditText) edit.findViewById(R.id.editTextName)).setText("Aspirin 500");
        // Minus on the loaded 1.5 gives 0.5, as asserted on the first stored dose below.
        pickDose(edit.findViewById(R.id.textView1), 9, 45, R.id.textViewMinus);
        edit.findViewById(R.id.buttonUpdate).performClick();

        // Update gives the row the next id (max + 1), so it is now 2.
        DataModel model = realm.where(DataModel.class).equalTo("id", 2).findFirst();
        assertEquals("Aspirin 500", model.getTitle());
        assertEquals(3, model.getMedicineType());
        assertEquals(2, model.getDataModel().size());
        assertDose(model.getDataModel().get(0), "9:45 AM", 0.5, 9, 45);
        assertEquals(kept, model.getDataModel().get(1).getId());
        // There are still exactly two alarms: the changed dose's alarm was re-armed, and the
        // untouched dose's alarm remains under the same id.
        assertEquals(2, doseAlarms().size());
        assertNotNull(doseAlarm(kept));

        EditMedicineActivity again = openEdit(2);
        again.findViewById(R.id.buttonDelete).performClick();
        // Delete first asks for confirmation; its positive button performs the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the confirmation run before the Realm and alarms are checked.
        settle();
        assertTrue(realm.where(DataModel.class).findAll().isEmpty());
        assertTrue(doseAlarms().isEmpty());
        assertTrue(again.isFinishing());
    }

    // J34 rule: a time dialog left without a time or with an empty amount changes nothing, a
    // later dose may be set first, and doses hidden again are dropped with their alarms.
    @Test
    public void editKeepsUntouchedDosesAndDropsHiddenOnes() {
        addMedicine();
        EditMedicineActivity edit = openEdit(1);
        // Set is refused with an empty amount, so the first dose keeps 8:30 and 1.5.
        clearDose(edit.findViewById(R.id.textView1));
        ((Spinner) edit.findViewById(R.id.spinnerDelay)).setSelection(3);
        // Position 3 shows the textView4 row, whose dose is set before any of the rows between.
        settle();
        pickDose(edit.findViewById(R.id.textView4), 22, 0, R.id.textViewPlus);
        ((Spinner) edit.findViewById(R.id.spinnerDelay)).setSelection(0);
        // Position 0 leaves only the first dose row shown, so the second dose and the 22:00 dose
        // are dropped on Update.
        settle();
        edit.findViewById(R.id.buttonUpdate).performClick();
        DataModel model = realm.where(DataModel.class).equalTo("id", 2).findFirst();
        // Update keeps the start date that was set when the medicine was added.
        assertEquals("5-1-2030", model.getStartDate());
        assertEquals(1, model.getDataModel().size());
        assertDose(model.getDataModel().get(0), "8:30 AM", 1.5, 8, 30);
        // Only the remaining dose keeps an alarm; the dropped doses' alarms are gone.
        assertEquals(1, doseAlarms().size());
    }

    // J35: the dose alarm plays the sound, opens the dose screen (new task), posts the notification;
    // Taken records the dose as taken and stops the sound.
    @Test
    public void doseAlarmOpensReminderAndTakenIsRecorded() {
        // Gives every data source default media info so the shadow player can load and start the
        // alarm sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        addMedicine();
        DataMedModel dose = realm.where(DataModel.class).findFirst().getDataModel().get(0);
        // Fires the alarm whose intent carries this dose's id, as AlarmManager would at the dose
        // time.
        shadowOf(alarms).fireAlarm(doseAlarm(dose.getId()));
        // Runs the broadcast delivery and any work it posts on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver keeps its player in the static mp field, which the test inspects directly.
        assertTrue(MyBroadcastReceiver.mp.isPlaying());

        // Activities started from the application context are recorded on the shadow application.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenReminderActivity.class.getName(), open.getComponent().getClassName());
        // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(dose.getId(), open.getIntExtra("id", 0));
        assertEquals(1, open.getIntExtra("medId", 0));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Medicine Reminder", shadowOf(posted).getContentTitle().toString());
        assertEquals("Please take 1.5 of Aspirin", shadowOf(posted).getContentText().toString());
        // On API 26 and later a notification is only shown if its channel is registered.
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));

        // Built with the receiver's intent, so the screen reads the same extras the receiver sent.
        OpenReminderActivity screen = Robolectric.buildActivity(OpenReminderActivity.class, open).setup().get();
        // The screen joins the medicine name and "Take " plus the amount with a newline.
        assertEquals("Aspirin\nTake 1.5", text(screen.getWindow().getDecorView(), R.id.textViewTitle));
        assertEquals("8:30 AM", text(screen.getWindow().getDecorView(), R.id.textViewTime));
        // Taken stores a MedicineDataModel linked by medId and by the dose id in id_.
        screen.findViewById(R.id.llTaken).performClick();
        MedicineDataModel record = realm.where(MedicineDataModel.class).findFirst();
        assertTrue(record.isTaken());
        assertEquals(1, record.getMedId());
        assertEquals(dose.getId(), record.getId_());
        // Taken also stops the static player the alarm started.
        assertFalse(MyBroadcastReceiver.mp.isPlaying());
        assertTrue(screen.isFinishing());
    }

    // J35 rule: Skip records "not taken"; Snooze re-arms the receiver in 5 minutes with the dose id.
    @Test
    public void skipRecordsNotTakenAndSnoozeReArmsTheDose() {
        // Hand-built with the extras the receiver sends; 1234 only needs to be a recognizable dose
        // id.
        Intent open = new Intent(app, OpenReminderActivity.class).putExtra("title", "Aspirin")
                .putExtra("time", "8:30 AM").putExtra("id", 1234).putExtra("medId", 1)
                .putExtra("medType", 1).putExtra("numberOfpill", 1.0);
        Robolectric.buildActivity(OpenReminderActivity.class, open).setup().get()
                .findViewById(R.id.llSkip).performClick();
        MedicineDataModel record = realm.where(MedicineDataModel.class).findFirst();
        assertFalse(record.isTaken());
        assertEquals(1234, record.getId_());

        // A fresh screen for Snooze, built from the same intent as the Skip screen.
        View snooze = Robolectric.buildActivity(OpenReminderActivity.class, open).setup().get()
                .findViewById(R.id.llSnooze);
        long before = System.currentTimeMillis();
        // Snooze ends the process through System.exit; the current manager is saved so it can be
        // restored afterwards.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Throwing here stops the exit before it happens, so the test JVM keeps running
                // and the exception surfaces from performClick.
                throw new SecurityException("exit " + status);
            }

            // The empty check allows every other permission, including the later restore of the
            // previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        // The alarm is scheduled before the exit call, so it can still be checked after the
        // exception is caught.
        try {
            snooze.performClick();
        } catch (SecurityException exit) {
            // Snooze ends with System.exit(0).
        } finally {
            // Restored in finally so later tests run with the original security manager.
            System.setSecurityManager(previous);
        }
        // Snooze schedules the alarm again with the same dose id, 1234.
        ScheduledAlarm alarm = doseAlarm(1234);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The trigger must lie 5 minutes after a moment between before and now, e.g. between
        // before + 300,000 ms and now + 300,000 ms.
        assertTrue(alarm.triggerAtTime >= before + 5 * 60 * 1000L
                && alarm.triggerAtTime <= System.currentTimeMillis() + 5 * 60 * 1000L);
    }

    // J36: a long press on a medicine row opens its history, its records as Taken / Not taken.
    @Test
    public void historyListsTakenAndNotTakenRecords() {
        addMedicine();
        // Two records for medicine 1 and one for medicine 6; only the first two belong in
        // Aspirin's history.
        addRecord(1, "Aspirin", true, "05-Jan-2030 08:30");
        addRecord(1, "Aspirin", false, "06-Jan-2030 08:30");
        addRecord(6, "Other", true, "06-Jan-2030 09:00");
        // Update runs before the history is opened, yet the expected rows remain the two medId 1
        // records, while medId 6's is excluded.
        openEdit(1).findViewById(R.id.buttonUpdate).performClick();
        MedReminderActivity list = Robolectric.buildActivity(MedReminderActivity.class).setup().get();
        // A long press, not a tap, opens the history screen.
        rows(list, R.id.recyclerView).get(0).performLongClick();
        DataHistoryActivity history = TestSupport.follow(list, DataHistoryActivity.class);
        List<View> rows = rows(history, R.id.recyclerView);
        // Records are listed in the order they were added, with taken shown as "Taken" and not
        // taken as "Not taken".
        assertEquals(2, rows.size());
        assertEquals("Aspirin", text(rows.get(0), R.id.textViewTitle));
        assertEquals("05-Jan-2030 08:30", text(rows.get(0), R.id.textViewStatus));
        assertEquals("Taken", text(rows.get(0), R.id.textViewDesc));
        assertEquals("Not taken", text(rows.get(1), R.id.textViewDesc));
    }

    /** Adds "Aspirin" (Injection, twice a day: 8:30 take 1.5, 20:15 take 1.0, from 5-1-2030) and saves. */
    private AddMedicineActivity addMedicine() {
        // The type spinner's position 2 is the one stored as type 3, and the per-day position 1
        // shows two dose rows.
        AddMedicineActivity screen = Robolectric.buildActivity(AddMedicineActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editTextName)).setText("Aspirin");
        ((Spinner) screen.findViewById(R.id.spinnerType)).setSelection(2);
        ((Spinner) screen.findViewById(R.id.spinnerDelay)).setSelection(1);
        // Lets the posted spinner callbacks show the dose rows before they are clicked.
        settle();
        pickDose(screen.findViewById(R.id.textView1), 8, 30, R.id.textViewPlus);
        pickDose(screen.findViewById(R.id.textView2), 20, 15, R.id.textViewMinus);
        screen.findViewById(R.id.llStartDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, so 0 is January and the date becomes "5-1-2030".
        date.updateDate(2030, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date callback before Save reads the chosen start date.
        settle();
        screen.findViewById(R.id.buttonSave).performClick();
        return screen;
    }

    /** Picks a dose time and presses + or - once on the amount before Set. */
    private void pickDose(View timeRow, int hour, int minute, int step) {
        // Clicking a dose row opens its time dialog, the most recently shown dialog.
        timeRow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        // TimePicker.setHour and setMinute take 24-hour values, e.g. 20 and 15 for 8:15 PM.
        picker.setHour(hour);
        picker.setMinute(minute);
        // step is R.id.textViewPlus or R.id.textViewMinus, and it is pressed once.
        dialog.findViewById(step).performClick();
        dialog.findViewById(R.id.textViewSet).performClick();
    }

    /** Opens a dose's time dialog and taps Set with the amount cleared: the dialog stays open. */
    private void clearDose(View timeRow) {
        timeRow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextTake)).setText("");
        dialog.findViewById(R.id.textViewSet).performClick();
        // An empty amount makes Set refuse the dose, so the dialog stays showing.
        assertTrue(dialog.isShowing());
        // Closed by hand because Set did not close it.
        dialog.dismiss();
    }

    /** The dose row's fields and its daily alarm at today's hour:minute, carrying the dose id. */
    private void assertDose(DataMedModel dose, String time, double amount, int hour, int minute) {
        assertEquals(time, dose.getTime());
        assertEquals(amount, dose.getNumberOfPill(), 0);
        // Every dose of the standard medicine carries the medicine's type, 3.
        assertEquals(3, dose.getMedType());
        ScheduledAlarm alarm = doseAlarm(dose.getId());
        // A daily dose repeats every 86,400,000 ms.
        assertEquals(DAY, alarm.interval);
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, hour);
        expected.set(Calendar.MINUTE, minute);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        // Milliseconds are cut from the trigger time, e.g. 08:30:00.123 becomes 08:30:00.000,
        // which must equal today at hour:minute:00.000.
        assertEquals(expected.getTimeInMillis(), alarm.triggerAtTime - alarm.triggerAtTime % 1000);
    }

    private EditMedicineActivity openEdit(int id) {
        EditMedicineActivity edit = Robolectric.buildActivity(EditMedicineActivity.class,
                new Intent(app, EditMedicineActivity.class).putExtra("Id", id)).setup().get();
        // Lets the screen's posted loading finish before fields are read or changed.
        settle();
        return edit;
    }

    private void addRecord(int medId, String title, boolean taken, String time) {
        realm.beginTransaction();
        // The record is created inside the transaction; Realm rejects writes outside one.
        MedicineDataModel record = realm.createObject(MedicineDataModel.class);
        record.setMedId(medId);
        record.setTitle(title);
        record.setTaken(taken);
        record.setTime(time);
        realm.commitTransaction();
    }

    private List<ScheduledAlarm> doseAlarms() {
        List<ScheduledAlarm> found = new ArrayList<>();
        // Keeps only alarms whose PendingIntent targets MyBroadcastReceiver, leaving out any alarm
        // set for other receivers.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (MyBroadcastReceiver.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    private ScheduledAlarm doseAlarm(int id) {
        for (ScheduledAlarm alarm : doseAlarms()) {
            // Doses are matched by the int extra "id"; a missing extra reads as 0.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0) == id) {
                return alarm;
            }
        }
        // Throwing fails the calling test and names the dose that has no alarm.
        throw new AssertionError("no alarm for dose " + id);
    }

    private static void settle() {
        // Advances the main looper clock by 100 ms and runs every task due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lays the list out and returns its rows. */
    private static List<View> rows(Object parent, int id) {
        // parent may be an Activity or a View, since both offer findViewById.
        RecyclerView list = parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : ((View) parent).findViewById(id);
        // A RecyclerView only creates child rows when it is laid out: 1080 px wide exactly, and up
        // to 1920 px tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Only rows that fit within the measured height become children, so the lists used here
        // are short enough to fit.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
