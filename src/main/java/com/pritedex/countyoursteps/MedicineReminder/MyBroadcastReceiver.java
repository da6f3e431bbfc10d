/*
 * Handles a reminder alarm broadcast. It starts the alarm sound and loads the reminder's medicine
 * details from Realm by the "id" extra. It then opens OpenReminderActivity with those details and
 * posts a notification that opens MedReminderActivity when tapped. The player is kept in a static
 * field so OpenReminderActivity can stop it when the user answers. The Realm lookup must finish
 * before the activity intent and the notification are built, because both read the fields it
 * fills.
 */
package com.pritedex.countyoursteps.MedicineReminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.pritedex.countyoursteps.R;

import io.realm.Realm;

public class MyBroadcastReceiver extends BroadcastReceiver{
    /**
     * Static so that OpenReminderActivity, a separate object, can reach and stop the same player;
     * each alarm replaces it with a new one.
     */
    public static MediaPlayer mp = null;
    public static final String CHANNEL_ID = "MedicineReminderChannel";
    public int reminderId, medId, medType;
    public double numberOfPill;
    public Realm realm;

    public String reminderTitle = "", reminderTime = "";


    @Override
    public void onReceive(Context context, Intent intent) {
        mp = MediaPlayer.create(context, R.raw.alarm);
        mp.start();
        Realm.init(context);
        realm = Realm.getDefaultInstance();
        try {
            Bundle bundle = intent.getExtras();
            reminderId = bundle.getInt("id");

            // The query writes its results into this receiver's fields, which the extras and
            // notification text read afterwards. If no record has the id, the null result throws
            // inside the try, the catch prints it, and the steps below still run with whatever the
            // fields already hold.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DataMedModel dataMedModel = realm.where(DataMedModel.class).equalTo("id", reminderId).findFirst();

                    reminderTitle = dataMedModel.getTitle();
                    reminderTime = dataMedModel.getTime();
                    medId = dataMedModel.getMedId();
                    medType = dataMedModel.getMedType();
                    numberOfPill = dataMedModel.getNumberOfPill();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed outside the try so the instance is released even when the lookup throws.
        realm.close();

        context.sendBroadcast(new Intent("AlarmStart"));




          Intent reminderIntent = new Intent(context, OpenReminderActivity.class);
         reminderIntent.putExtra("title", reminderTitle);
           reminderIntent.putExtra("time",reminderTime);
        reminderIntent.putExtra("id",reminderId);
        reminderIntent.putExtra("medId",medId);
        reminderIntent.putExtra("medType",medType);
        // The key "numberOfpill" must match the spelling OpenReminderActivity reads with
        // getDouble.
        reminderIntent.putExtra("numberOfpill",numberOfPill);
        // A receiver has no activity task of its own, so starting an activity from here needs the
        // new-task flag.
        reminderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        context.startActivity(reminderIntent);

        Intent notificationIntent = new Intent(context, MedReminderActivity.class);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // get a Notification builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Medicine Reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // The second setDefaults call replaces the first, so only default sound and lights apply.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_medicine_notification)
                .setTicker("notification")
                .setContentTitle("Medicine Reminder")
                .setContentText("Please take "+numberOfPill+" of "+reminderTitle)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(contentIntent)  // set an Intent on Notification tap
                .setContentInfo("Info");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 3 means a later reminder replaces the notification of an earlier one
        // instead of adding another.
        manager.notify(3, builder.build());

        if (intent.hasExtra("refreshList")) {
            if(intent.getAction().equals("refreshList")){
                if(mp != null){
                    mp.stop();
                }
            }
        }

    }


}
