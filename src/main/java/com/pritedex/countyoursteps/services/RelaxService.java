/*
 * Plays a looping ambient sound chosen by a stored preference until the service is stopped, with
 * no timer or screen updates. onCreate picks and starts the sound, onStartCommand puts the service
 * in the foreground with a silent notification that opens RelexActivity when tapped, and onDestroy
 * stops and releases the player. onTaskRemoved schedules a restart 500 ms after the task is swiped
 * away.
 */
package com.pritedex.countyoursteps.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.RelexActivity;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

public class RelaxService extends Service {
    public static final String CHANNEL_ID = "ForegroundServiceChannelRelax";
    /**
     * Id 3 keeps this notification separate from the Breath (2) and Focus (4) ones.
     */
    public static final int NOTIF_ID = 3;
    public MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int raw = 0;
        // Index 0 to 5 picks breath, rain, ocean wave, wind, storm or forest; the default 0 gives
        // breath.
        if (Pref.getIntValue(this, PrefKey.GELLARYRELAX, 0) == 0) {
            raw = R.raw.breath;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYRELAX, 0) == 1) {
            raw = R.raw.rain;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYRELAX, 0) == 2) {
            raw = R.raw.ocean_wave;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYRELAX, 0) == 3) {
            raw = R.raw.wind;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYRELAX, 0) == 4) {
            raw = R.raw.storm;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYRELAX, 0) == 5) {
            raw = R.raw.forest;
            player = MediaPlayer.create(this, raw);
        }
        // Media volume controls the sound, and looping keeps it going until onDestroy.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(true);
        player.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player!=null&player.isPlaying()) {
            player.stop();
        }
        // Releasing frees the player's native resources once playback is no longer needed.
        player.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The restart intent from onTaskRemoved has no inputExtra, so the text is then null.
        String input = intent.getStringExtra("inputExtra");
        createNotificationChannel();
        Intent notificationIntent = new Intent(this, RelexActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Relax")
                .setSound(null)
                .setContentText(input)
                .setSmallIcon(R.drawable.ic_directions_run)
                .setContentIntent(pendingIntent)
                .build();
        startForeground(NOTIF_ID, notification);
        // The system does not recreate the service after killing it; only the alarm from
        // onTaskRemoved restarts it.
        return START_NOT_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent restartService = new Intent(this, RelaxService.class);
        PendingIntent restartServicePI = PendingIntent.getService(
                this, 3, restartService, 0);
        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The RTC alarm does not wake the device; when it fires, the service starts again and
        // onCreate restarts the sound.
        alarmService.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartServicePI);
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26, and creating one with an existing id does not add
        // another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            // A silent channel keeps the notification from sounding over the ambient audio.
            serviceChannel.setSound(null,null);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
