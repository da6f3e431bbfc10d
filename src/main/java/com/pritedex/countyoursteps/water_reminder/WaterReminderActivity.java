/*
 * Shows and edits the water-reminder settings (start time, stop time, reminder frequency, message
 * text and an on/off switch), keeping each one in Pref under a PrefKey. initView fills the screen
 * from stored values, falling back to defaults, wires the click handlers and then calls setAlarm.
 * setAlarm cancels the AlarmHelper alarm and, if reminders are on, sets it again at the stored
 * frequency. onClick sends each tap to a time picker, to one of the two dialog builders, or back
 * out of the screen, and each picker or dialog writes its result to Pref and to the matching
 * label. Of these edits, only choosing a frequency calls setAlarm again.
 */
package com.pritedex.countyoursteps.water_reminder;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.BaseActivity;
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.pritedex.countyoursteps.water_reminder.helpers.AlarmHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity listens to its own row and back-button clicks through onClick, so every clickable
 * view wired in initView must have a case there.
 */
public class WaterReminderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These labels are fields because the picker and dialog callbacks update them after initView
     * has returned.
     */
    public TextView textViewStart, textViewStop, textViewFrequecy, textViewText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_reminder);
        initView();
    }

    private void initView() {
        ((LinearLayout) findViewById(R.id.llStart)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.llStop)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.llText)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.llFrequncy)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);

        textViewStart = (TextView) findViewById(R.id.textViewStart);
        // The stored "_SHOW" strings are only for display; the picker callbacks write them in the
        // "hh:mm a" form shown by these defaults.
        textViewStart.setText(Pref.getValue(activity, PrefKey.NOTIFICATION_START_SHOW, "08:00 AM"));
        textViewStop = (TextView) findViewById(R.id.textViewStop);
        textViewStop.setText(Pref.getValue(activity, PrefKey.NOTIFICATION_STOP_SHOW, "10:00 PM"));

        textViewFrequecy = (TextView) findViewById(R.id.textViewFrequecy);
        textViewFrequecy.setText(Pref.getValue(activity, PrefKey.NOTIFICATION_FREQUENCY_SHOW, "15 minutes"));
        textViewText = (TextView) findViewById(R.id.textViewText);
        // The default message comes from a string resource, so until the user saves custom text
        // the label shows that resource value.
        textViewText.setText(Pref.getValue(activity, PrefKey.MESSAGE_TO_SHOW, activity.getResources().getString(R.string.pref_notification_message_value)));

        final LinearLayout layoutRemain = (LinearLayout) findViewById(R.id.llRemain);

        // The enabled state and alpha of llRemain mirror the stored switch flag, which defaults to
        // on. At 0.5 alpha the row looks greyed out.
        final Switch switchMessage = (Switch) findViewById(R.id.switch_);
        if (Pref.getValueboolean(activity, PrefKey.NOTIFICATION_MESSAGE, true)) {
            switchMessage.setChecked(true);
            layoutRemain.setEnabled(true);
            layoutRemain.setAlpha(1);
        } else {
            switchMessage.setChecked(false);
            layoutRemain.setEnabled(false);
            layoutRemain.setAlpha(0.5f);
        }

        // Toggling the switch changes the row's look and stores the flag right away, but it does
        // not call setAlarm. The stored flag is next read when setAlarm runs again.
        switchMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    layoutRemain.setEnabled(true);
                    layoutRemain.setAlpha(1);
                } else {
                    layoutRemain.setEnabled(false);
                    layoutRemain.setAlpha(0.5f);
                }

                Pref.setValueboolean(activity, PrefKey.NOTIFICATION_MESSAGE, isChecked);
            }
        });

        // Running setAlarm each time the screen is built re-arms the alarm from the stored
        // frequency and flag.
        setAlarm();
    }

    /**
     * Reads the frequency in minutes (default 15) and the on/off flag (default on). A frequency
     * choice of 90 therefore reaches AlarmHelper as 90.
     */
    private void setAlarm() {
        AlarmHelper alarmHelper = new AlarmHelper();
        int notificationFrequency = Pref.getIntValue(activity, PrefKey.NOTIFICATION_FREQUENCY, 15);
        boolean value = Pref.getValueboolean(activity, PrefKey.NOTIFICATION_MESSAGE, true);
        // The cancel runs whether or not reminders are on. With the flag off, the cancel is the
        // only alarm call made.
        alarmHelper.cancelAlarm(this);
        if (value)
            alarmHelper.setAlarm(this, notificationFrequency);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.llStart:

                // The Calendar holds the current moment and opens the picker at the current hour
                // and minute. The callback later reuses the same instance, so the stored time
                // keeps today's date along with the current seconds and milliseconds.
                final Calendar calendar = Calendar.getInstance();

                final int hour = calendar.get(Calendar.HOUR_OF_DAY);
                final int minute = calendar.get(Calendar.MINUTE);

                // The last argument sets 24-hour mode for the picker. The label is still saved in
                // 12-hour form below.
                TimePickerDialog tpd = new TimePickerDialog(activity,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker tp,
                                                  int sHour, int sMinute) {

                                // This logs the calendar's time before the picked hour and minute
                                // are applied.
                                LogM.e("start time:" + calendar.getTimeInMillis());

                                calendar.set(Calendar.HOUR_OF_DAY, tp.getCurrentHour());
                                calendar.set(Calendar.MINUTE, tp.getCurrentMinute());

                                // The start time in epoch milliseconds is stored before the
                                // formatting step. If parsing fails, this value is already saved
                                // while the display and 24-hour strings stay unchanged.
                                Pref.setLongValue(activity, PrefKey.NOTIFICATION_START, calendar.getTimeInMillis());
                                try {
                                    SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                                    SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                                    // The string is built without zero padding. For example, 7 and
                                    // 5 give "7:5", which "HH:mm" still parses because ":" ends
                                    // the hour field, and the display format turns it into "07:05
                                    // AM". The value 19:30 becomes "07:30 PM".
                                    Date date = parseFormat.parse(sHour + ":" + sMinute);
                                    Pref.setValue(activity, PrefKey.NOTIFICATION_START_SHOW, displayFormat.format(date));
                                    // The 24-hour value is stored as built, so "7:5" is kept
                                    // unpadded and any code that reads NOTIFICATION_START_24 must
                                    // accept one-digit fields.
                                    Pref.setValue(activity, PrefKey.NOTIFICATION_START_24, sHour + ":" + sMinute);
                                    textViewStart.setText(displayFormat.format(date));
                                } catch (final ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, hour, minute, true);//Set to yes if in 24hr format
                tpd.setTitle("Select Start Time");
                tpd.show();
                break;

            case R.id.llStop:

                // This case mirrors the start-time case but writes the NOTIFICATION_STOP keys and
                // textViewStop. It has its own Calendar, so the two pickers never share state.
                final Calendar calendarStop = Calendar.getInstance();

                final int hourStop = calendarStop.get(Calendar.HOUR_OF_DAY);
                final int minuteStop = calendarStop.get(Calendar.MINUTE);

                TimePickerDialog tpdStop = new TimePickerDialog(activity,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker tp,
                                                  int sHour, int sMinute) {

                                LogM.e("stop time:" + calendarStop.getTimeInMillis());

                                calendarStop.set(Calendar.HOUR_OF_DAY, tp.getCurrentHour());
                                calendarStop.set(Calendar.MINUTE, tp.getCurrentMinute());

                                // The stop time in milliseconds is saved before parsing, so it
                                // persists even when the ParseException path is taken.
                                Pref.setLongValue(activity, PrefKey.NOTIFICATION_STOP, calendarStop.getTimeInMillis());

                                try {
                                    SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                                    SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                                    // This uses the same unpadded "H:m" string and the same parse
                                    // and format steps as the start case. For example, 22:0 is
                                    // displayed as "10:00 PM".
                                    Date date = parseFormat.parse(sHour + ":" + sMinute);
                                    Pref.setValue(activity, PrefKey.NOTIFICATION_STOP_SHOW, displayFormat.format(date));
                                    Pref.setValue(activity, PrefKey.NOTIFICATION_STOP_24, sHour + ":" + sMinute);

                                    textViewStop.setText(displayFormat.format(date));
                                } catch (final ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, hourStop, minuteStop, true);//Set to yes if in 24hr format
                tpdStop.setTitle("Select Stop Time");
                tpdStop.show();
                break;

            case R.id.llText:
                notificationTextPopup();
                break;

            case R.id.llFrequncy:
                notificationFrequncyPopup();
                break;

            case R.id.imageBack:
                finish();
                // The transition override is called right after finish, so the slide animations
                // apply to this screen's exit.
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;

        }
    }

    /**
     * This builds a dialog with no title and seven fixed choices. Each choice dismisses the
     * dialog, updates the label, stores the display text and the minute count as a pair, and then
     * calls setAlarm so the new interval takes effect at once.
     */
    public void notificationFrequncyPopup() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_water_frequncy);
        dialog.setCancelable(true);

        TextView textView15 = (TextView) dialog.findViewById(R.id.tv_15);
        TextView textView30 = (TextView) dialog.findViewById(R.id.tv_30);
        TextView textView45 = (TextView) dialog.findViewById(R.id.tv_45);
        TextView textView60 = (TextView) dialog.findViewById(R.id.tv_60);
        TextView textView90 = (TextView) dialog.findViewById(R.id.tv_90);
        TextView textView120 = (TextView) dialog.findViewById(R.id.tv_120);
        TextView textView180 = (TextView) dialog.findViewById(R.id.tv_180);

        textView15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                textViewFrequecy.setText("15 minutes");
                Pref.setValue(activity, PrefKey.NOTIFICATION_FREQUENCY_SHOW, "15 minutes");
                // The int in minutes is what setAlarm reads, and the string is only what initView
                // shows. The two must be changed together or the label will disagree with the
                // schedule.
                Pref.setIntValue(activity, PrefKey.NOTIFICATION_FREQUENCY, 15);
                setAlarm();
            }
        });
        textView30.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                textViewFrequecy.setText("30 minutes");
                Pref.setValue(activity, PrefKey.NOTIFICATION_FREQUENCY_SHOW, "30 minutes");
                Pref.setIntValue(activity, PrefKey.NOTIFICATION_FREQUENCY, 30);
                setAlarm();
            }
        });
        textView45.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                textViewFrequecy.setText("45 minutes");
                Pref.setValue(activity, PrefKey.NOTIFICATION_FREQUENCY_SHOW, "45 minutes");
                Pref.setIntValue(activity, PrefKey.NOTIFICATION_FREQUENCY, 45);
                setAlarm();
            }
        });
        textView60.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                textViewFrequecy.setText("1 hour");
                Pref.setValue(activity, PrefKey.NOTIFICATION_FREQUENCY_SHOW, "1 hour");
                // From 60 minutes up, the label is written in hours, so 60 shows as "1 hour" and
                // 90 as "1.5 hour".
                Pref.setIntValue(activity, PrefKey.NOTIFICATION_FREQUENCY, 60);
                setAlarm();
            }
        });
        textView90.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                textViewFrequecy.setText("1.5 hour");
                Pref.setValue(activity, PrefKey.NOTIFICATION_FREQUENCY_SHOW, "1.5 hour");
                Pref.setIntValue(activity, PrefKey.NOTIFICATION_FREQUENCY, 90);
                setAlarm();
            }
        });
        textView120.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                textViewFrequecy.setText("2 hour");
                Pref.setValue(activity, PrefKey.NOTIFICATION_FREQUENCY_SHOW, "2 hour");
                Pref.setIntValue(activity, PrefKey.NOTIFICATION_FREQUENCY, 120);
                setAlarm();
            }
        });
        textView180.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                textViewFrequecy.setText("3 hour");
                Pref.setValue(activity, PrefKey.NOTIFICATION_FREQUENCY_SHOW, "3 hour");
                Pref.setIntValue(activity, PrefKey.NOTIFICATION_FREQUENCY, 180);
                setAlarm();
            }
        });
        dialog.show();
    }

    /**
     * This opens a dialog for the reminder message. The text is saved only through the Done
     * button, and closing the dialog any other way discards what was typed.
     */
    public void notificationTextPopup() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_water_text);
        dialog.setCancelable(true);

        final EditText editText = (EditText) dialog.findViewById(R.id.editText);
        Button buttonDone = (Button) dialog.findViewById(R.id.buttonDone);

        buttonDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects zero-length text, so a message made only of
                // spaces passes and is stored. An empty field keeps the dialog open and shows a
                // toast.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    dialog.dismiss();
                    textViewText.setText(editText.getText().toString());
                    // The saved message is read back by initView under MESSAGE_TO_SHOW, replacing
                    // the resource default.
                    Pref.setValue(activity, PrefKey.MESSAGE_TO_SHOW, editText.getText().toString());
                } else {
                    Toast.makeText(activity, "Please enter text!", Toast.LENGTH_SHORT).show();
                }


            }
        });
        dialog.show();
    }
}
