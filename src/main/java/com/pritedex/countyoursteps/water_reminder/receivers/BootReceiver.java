/*
 * Restores reminder alarms and the step-counting service after the device boots. On
 * BOOT_COMPLETED, onReceive reads the saved frequency and notification switch. It cancels the
 * AlarmHelper alarm and re-arms it only when the switch is on. It then starts ForegroundService
 * unless isServiceRunning finds it already running.
 */
package com.pritedex.countyoursteps.water_reminder.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.pritedex.countyoursteps.activity.getStepWithoutSensor.ForegroundService;
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.pritedex.countyoursteps.water_reminder.helpers.AlarmHelper;

public class BootReceiver extends BroadcastReceiver {
    public final AlarmHelper alarm;

    public BootReceiver() {
        alarm = new AlarmHelper();
    }
    /**
     * Compares the class name with every running service that ActivityManager reports;
     * Integer.MAX_VALUE leaves that list uncapped.
     */
    private boolean isServiceRunning(Class<?> serviceClass,Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Skips broadcasts with no intent or action, so the equals call below cannot throw.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                LogM.e("Log","boot");
                int freq = Pref.getIntValue(context, PrefKey.NOTIFICATION_FREQUENCY, 60);
                boolean notificationValue = Pref.getValueboolean(context, PrefKey.NOTIFICATION_MESSAGE, true);
                // The cancel is unconditional and the set below is conditional, so with the switch
                // off nothing is re-armed here.
                alarm.cancelAlarm(context);
                if (notificationValue)
                    alarm.setAlarm(context, freq);
                if (!isServiceRunning(ForegroundService.class,context)) {
                    Intent serviceIntent = new Intent(context, ForegroundService.class);
                    serviceIntent.putExtra("inputExtra", "Count Step");
                    // ContextCompat calls startForegroundService on Android 8.0 and later and
                    // startService on earlier versions.
                    ContextCompat.startForegroundService(context, serviceIntent);
                }

            }
        }
    }
}
