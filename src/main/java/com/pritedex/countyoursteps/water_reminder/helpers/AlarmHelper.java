package com.pritedex.countyoursteps.water_reminder.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.pritedex.countyoursteps.water_reminder.receivers.NotifierReceiver;

import java.util.Calendar;

/**
 * Schedules the water reminder: one repeating alarm to NotifierReceiver every N minutes. The
 * stored start/stop window (NOTIFICATION_START_24 / NOTIFICATION_STOP_24, "H:m" 24-hour text,
 * defaults 8:0 and 22:0 as shown by WaterReminderActivity) decides the first delivery: one
 * interval from now when that falls inside the window, otherwise the next start time.
 */
public class AlarmHelper {
    public static final int REQUEST_CODE = 0;

    public void setAlarm(Context context, int minutes) {
        long interval = minutes * 60L * 1000L;
        long now = System.currentTimeMillis();
        int start = minuteOfDay(Pref.getValue(context, PrefKey.NOTIFICATION_START_24, "8:0"));
        int stop = minuteOfDay(Pref.getValue(context, PrefKey.NOTIFICATION_STOP_24, "22:0"));

        long trigger = now + interval;
        Calendar candidate = Calendar.getInstance();
        candidate.setTimeInMillis(trigger);
        if (!inWindow(candidate.get(Calendar.HOUR_OF_DAY) * 60 + candidate.get(Calendar.MINUTE), start, stop)) {
            // Next start time: today's if still ahead, else tomorrow's.
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(now);
            next.set(Calendar.HOUR_OF_DAY, start / 60);
            next.set(Calendar.MINUTE, start % 60);
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            if (next.getTimeInMillis() <= now) {
                next.add(Calendar.DAY_OF_MONTH, 1);
            }
            trigger = next.getTimeInMillis();
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, trigger, interval, getPendingIntent(context));
    }

    public void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent(context));
    }

    /**
     * The same request code and intent every time, so cancelAlarm matches what setAlarm set and a
     * new setAlarm replaces the old alarm.
     */
    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, NotifierReceiver.class);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Parses "H:m" (unpadded, as WaterReminderActivity stores it) to minutes after midnight.
     */
    private int minuteOfDay(String value) {
        String[] parts = value.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * Start inclusive, stop exclusive. A stop earlier than the start spans midnight.
     */
    private boolean inWindow(int minute, int start, int stop) {
        if (start < stop) {
            return minute >= start && minute < stop;
        }
        return minute >= start || minute < stop;
    }
}
