/*
 * Posts a water reminder notification for each broadcast it receives, unless the saved
 * notification switch (on by default) is off.
 */
package com.pritedex.countyoursteps.water_reminder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.pritedex.countyoursteps.water_reminder.helpers.NotificationHelper;

public class NotifierReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean notify = Pref.getValueboolean(context, PrefKey.NOTIFICATION_MESSAGE, true);
        if (notify) {
            String title = "Water Reminder";

            // Falls back to the pref_notification_message_value string resource when no custom
            // message is saved.
            String text = Pref.getValue(context, PrefKey.MESSAGE_TO_SHOW, context.getResources().getString(R.string.pref_notification_message_value));
            NotificationHelper notificationHelper = new NotificationHelper(context);
            // Every reminder is posted under the same id, 2.
            notificationHelper.notify(2, notificationHelper.getNotification(title, text));

        }
    }
}
