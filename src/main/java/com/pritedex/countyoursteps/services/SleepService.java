/*
 * Plays a looping sleep sound and runs a countdown for as long as the service lives. onCreate
 * picks the sound by the GELLARYSLEEP index, starts playback, then builds and starts the timer.
 * onStartCommand makes the service foreground with a notification that opens SleepActivity. Each
 * tick replaces that notification with the time left and keeps SleepActivity on End. onFinish
 * stops the service, and onDestroy cancels the timer and releases the player.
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
import com.pritedex.countyoursteps.activity.SleepActivity;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

/**
 * Foreground service that loops the GELLARYSLEEP sound and counts down a sleep session of
 * GELLARYSLEEPTIME minutes. The remaining time is shown in the notification; at the end it clears
 * SLEEPFLAG and swaps SleepActivity's static buttons back to Start.
 */
public class SleepService extends Service {
    public static final String CHANNEL_ID = "ForegroundServiceChannelSleep";
    public static final int NOTIF_ID = 5;
    public CountDownTimer timer;
    public MediaPlayer player;
    public long totalTimeCountInMilliseconds;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int raw = 0;
        // GELLARYSLEEP indexes 0 to 5 map in order to breath, rain, ocean_wave, wind, storm and
        // forest.
        if (Pref.getIntValue(this, PrefKey.GELLARYSLEEP, 0) == 0) {
            raw = R.raw.breath;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYSLEEP, 0) == 1) {
            raw = R.raw.rain;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYSLEEP, 0) == 2) {
            raw = R.raw.ocean_wave;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYSLEEP, 0) == 3) {
            raw = R.raw.wind;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYSLEEP, 0) == 4) {
            raw = R.raw.storm;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYSLEEP, 0) == 5) {
            raw = R.raw.forest;
            player = MediaPlayer.create(this, raw);
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping keeps the sound going until onDestroy stops it, so the countdown alone decides
        // when the session ends.
        player.setLooping(true);
        player.start();

        // GELLARYSLEEPTIME holds minutes as a string (SleepMenuActivity), defaulting to "5".
        setTimer(Integer.parseInt(Pref.getValue(this, PrefKey.GELLARYSLEEPTIME, "5")));
        // setTimer must run first, because the CountDownTimer takes totalTimeCountInMilliseconds
        // when it is built in startTimer.
        startTimer();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from posting a notification or touching SleepActivity's
        // buttons after the service is gone.
        timer.cancel();
        if(player!=null&&player.isPlaying()) {
            player.stop();
        }
        // release frees the player's native resources whether or not it was still playing.
        player.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // SleepActivity starts this service without "inputExtra", so the first text is empty
        // until the timer's first tick replaces the notification.
        String input = intent.getStringExtra("inputExtra");
        createNotificationChannel();
        Intent notificationIntent = new Intent(this, SleepActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Sleep")
                .setSound(null)
                .setContentText(input)
                .setSmallIcon(R.drawable.ic_directions_run)
                .setContentIntent(pendingIntent)
                .build();
        // NOTIF_ID 5 keeps this notification separate from Breath (2), Relax (3) and Focus (4).
        startForeground(NOTIF_ID, notification);
        // The system will not recreate this service on its own after killing it; onTaskRemoved
        // schedules its own restart instead.
        return START_NOT_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // When the app's task is swiped away, an alarm starts the service again 500 ms later.
        // Request code 3 keeps this PendingIntent apart from the ones that use code 0. If the
        // service has already been destroyed, onCreate runs again and starts a new countdown of
        // the full length.
        Intent restartService = new Intent(this, SleepService.class);
        PendingIntent restartServicePI = PendingIntent.getService(
                this, 3, restartService, 0);
        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmService.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartServicePI);
    }

    private void createNotificationChannel() {
        // Notification channels exist only on API 26 and later. A null sound and low importance
        // keep the ongoing notification silent.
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
        // Converts minutes to milliseconds with int arithmetic; for example, the default 5 gives
        // 5*60*1000 = 300000.
        totalTimeCountInMilliseconds = (minute*60*1000);
    }

    private void startTimer() {

        // SleepActivity has no progress bar, and the notification shows whole seconds, so one tick
        // per second is enough (FocusService ticks every 1 ms to drive its bar).
        timer = new CountDownTimer(totalTimeCountInMilliseconds, 1000) {

            public void onTick(long leftTimeinMilliseconds) {
                // The remainder is truncated to whole seconds. For example, 125400 ms gives 125 s,
                // which is shown as "02:05".
                long seconds = leftTimeinMilliseconds / 1000;
                // These are set on every tick, so SleepActivity shows End for as long as the
                // countdown runs.
                SleepActivity.buttonEnd.setVisibility(View.VISIBLE);
                SleepActivity.buttonStart.setVisibility(View.GONE);
                Intent notificationIntent = new Intent(SleepService.this, SleepActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(SleepService.this,
                        0, notificationIntent, 0);
                Notification notification = new NotificationCompat.Builder(SleepService.this, CHANNEL_ID)
                        .setContentTitle("Sleep")
                        .setSound(null)
                        .setContentText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60))
                        .setSmallIcon(R.drawable.ic_directions_run)
                        .setContentIntent(pendingIntent)
                        .build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Posting under the same NOTIF_ID replaces the foreground notification instead of
                // adding a second one.
                notificationManager.notify( NOTIF_ID, notification);
            }

            public void onFinish() {
                // The session is over: SleepActivity shows Start again, also when it is reopened,
                // because it picks its button from SLEEPFLAG.
                Pref.setValueboolean(SleepService.this, PrefKey.SLEEPFLAG, false);
                SleepActivity.buttonEnd.setVisibility(View.GONE);
                SleepActivity.buttonStart.setVisibility(View.VISIBLE);
                // stopSelf leads to onDestroy, which cancels the timer and releases the player.
                SleepService.this.stopSelf();
            }

        }.start();
    }
}
