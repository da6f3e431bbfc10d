/*
 * Plays a looping ambient sound chosen by a stored preference while counting down a stored number
 * of minutes, with "5" as the default. Each tick writes the remaining time to FocusActivity's
 * static progress bar, buttons and timer text, and reposts the foreground notification with the
 * same id so the text shows the time left. onCreate starts the sound, sets the duration with
 * setTimer and only then calls startTimer, which reads that duration. When the countdown finishes
 * the screen is reset and the service stops itself, and onDestroy cancels the timer and releases
 * the player. onStartCommand puts the service in the foreground, and onTaskRemoved schedules a
 * restart 500 ms later.
 */
package com.pritedex.countyoursteps.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.FocusActivity;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

public class FocusService extends Service {
    public static final String CHANNEL_ID = "ForegroundServiceChannelFocus";
    public static final int NOTIF_ID = 4;
    public CountDownTimer timer;
    public MediaPlayer player;
    /**
     * Countdown length in milliseconds; setTimer must fill it before startTimer reads it.
     */
    public long totalTimeCountInMilliseconds;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int raw = 0;
        // Preference index 0 to 5 picks the sound in the same order as the other ambient services:
        // breath, rain, ocean wave, wind, storm, forest.
        if (Pref.getIntValue(this, PrefKey.GELLARYFOCUS, 0) == 0) {
            raw = R.raw.breath;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYFOCUS, 0) == 1) {
            raw = R.raw.rain;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYFOCUS, 0) == 2) {
            raw = R.raw.ocean_wave;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYFOCUS, 0) == 3) {
            raw = R.raw.wind;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYFOCUS, 0) == 4) {
            raw = R.raw.storm;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYFOCUS, 0) == 5) {
            raw = R.raw.forest;
            player = MediaPlayer.create(this, raw);
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(true);
        player.start();

        // The minutes are stored as a string, and a non-numeric value makes Integer.parseInt throw
        // during creation.
        setTimer(Integer.parseInt(Pref.getValue(this, PrefKey.GELLARYFOCUSTIME, "5")));
        startTimer();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so no further tick updates the views or reposts the
        // notification after the service stops.
        timer.cancel();
        if(player!=null&player.isPlaying()) {
            player.stop();
        }
        player.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String input = intent.getStringExtra("inputExtra");
        createNotificationChannel();
        Intent notificationIntent = new Intent(this, FocusActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Focus")
                .setSound(null)
                .setContentText(input)
                .setSmallIcon(R.drawable.ic_directions_run)
                .setContentIntent(pendingIntent)
                .build();
        startForeground(NOTIF_ID, notification);
        return START_NOT_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent restartService = new Intent(this, FocusService.class);
        PendingIntent restartServicePI = PendingIntent.getService(
                this, 3, restartService, 0);
        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        // When the alarm fires, onCreate runs again and the countdown restarts from its full
        // length.
        alarmService.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartServicePI);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            serviceChannel.setSound(null,null);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    private void setTimer(int minute) {
        // Minutes become milliseconds, e.g. 5 gives 300000; int arithmetic overflows above 35791
        // minutes.
        int totalMillis = (minute*60*1000);
        totalTimeCountInMilliseconds = (totalMillis);
        // The bar's maximum is set in milliseconds so onTick can pass the remaining milliseconds
        // directly as progress.
        FocusActivity.progressBar.setMax(totalMillis);
    }

    private void startTimer() {

        // An interval of 1 ms asks for a tick every millisecond, so onTick runs about as often as
        // the main thread can deliver it.
        timer = new CountDownTimer(totalTimeCountInMilliseconds, 1) {

            public void onTick(long leftTimeinMilliseconds) {
                // E.g. 125400 ms left gives 125 seconds, shown as "02:05".
                long seconds = leftTimeinMilliseconds / 1000;
                // Progress is the time left, so the bar shrinks from full to empty.
                FocusActivity.progressBar.setProgress((int) leftTimeinMilliseconds);
                FocusActivity.buttonEnd.setVisibility(View.VISIBLE);
                FocusActivity.buttonStart.setVisibility(View.GONE);
                FocusActivity.textTimer.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
                Intent notificationIntent = new Intent(FocusService.this, FocusActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(FocusService.this,
                        0, notificationIntent, 0);
                Notification notification = new NotificationCompat.Builder(FocusService.this, CHANNEL_ID)
                        .setContentTitle("Focus")
                        .setSound(null)
                        .setContentText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60))
                        .setSmallIcon(R.drawable.ic_directions_run)
                        .setContentIntent(pendingIntent)
                        .build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Posting with NOTIF_ID replaces the foreground notification in place, and using
                // the same channel keeps it silent.
                notificationManager.notify( NOTIF_ID, notification);
            }

            public void onFinish() {
                // The label is reset to a fixed "05:00" whatever duration was stored.
                FocusActivity.textTimer.setText("05:00");
                FocusActivity.buttonEnd.setVisibility(View.GONE);
                FocusActivity.buttonStart.setVisibility(View.VISIBLE);
                // Stopping the service triggers onDestroy, which stops and releases the sound.
                FocusService.this.stopSelf();
            }

        }.start();
    }
}
