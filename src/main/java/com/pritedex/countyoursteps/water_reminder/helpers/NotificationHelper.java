package com.pritedex.countyoursteps.water_reminder.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.water_reminder.WaterReminderActivity;

/**
 * Builds and posts the water reminder notification on its own channel. A tap opens the water
 * reminder settings.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "WaterReminderChannel";
    public final Context context;
    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on API 26 and later; creating an existing one again is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Water Reminder",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            manager.createNotificationChannel(channel);
        }
    }

    public NotificationCompat.Builder getNotification(String title, String body) {
        Intent intent = new Intent(context, WaterReminderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(R.drawable.ic_directions_run)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
    }

    /**
     * Posting again with the same id replaces the earlier notification.
     */
    public void notify(long id, NotificationCompat.Builder notification) {
        manager.notify((int) id, notification.build());
    }
}
