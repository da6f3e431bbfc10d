/*
 * Plays a looping ambient sound chosen by a stored preference and, every 3 seconds, vibrates and
 * switches a breathing cue between inhale and exhale on BreathActivity's static text view.
 * onCreate sets up the player and the self-reposting Runnable, and onStartCommand then puts the
 * service in the foreground with a silent notification. The field stat is the only state shared
 * between ticks and records which cue is showing. onDestroy stops the sound and removes the
 * pending Runnable, while onTaskRemoved schedules a restart 500 ms after the task is swiped away.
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.BreathActivity;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

public class BreathService extends Service {

    public static final String CHANNEL_ID = "ForegroundServiceChannelBreath";
    /**
     * Notification id for this service; Relax uses 3 and Focus uses 4, so the three foreground
     * notifications do not replace one another.
     */
    public static final int NOTIF_ID = 2;
    public MediaPlayer player;
    /**
     * 0 means the inhale cue is showing and the next tick switches to exhale; 1 means the reverse.
     */
    public int stat=0;
    /**
     * Created while the service is constructed on the main thread, so every posted Runnable runs
     * there, which is required to touch the TextView.
     */
    public final Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int raw = 0;
        // Preference index 0 to 5 picks the sound: 0 breath, 1 rain, 2 ocean wave, 3 wind, 4
        // storm, 5 forest; the default 0 gives breath.
        if (Pref.getIntValue(this, PrefKey.GELLARYBREATH, 0) == 0) {
            raw = R.raw.breath;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYBREATH, 0) == 1) {
            raw = R.raw.rain;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYBREATH, 0) == 2) {
            raw = R.raw.ocean_wave;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYBREATH, 0) == 3) {
            raw = R.raw.wind;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYBREATH, 0) == 4) {
            raw = R.raw.storm;
            player = MediaPlayer.create(this, raw);
        }else if (Pref.getIntValue(this, PrefKey.GELLARYBREATH, 0) == 5) {
            raw = R.raw.forest;
            player = MediaPlayer.create(this, raw);
        }
        // STREAM_MUSIC ties the sound to the media volume, and looping keeps it playing until
        // onDestroy stops it.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(true);
        player.start();


        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        Animation animation_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        // BreathActivity.textView is a static field. It is still null when the alarm restarts this
        // service in a new process before any breathing screen has set it.
        if (BreathActivity.textView != null) {
            BreathActivity.textView.startAnimation(animation_in);
            BreathActivity.textView.setText("Enhale");
        }

        // The first switch comes 3000 ms after creation, so the initial inhale cue lasts as long
        // as each later cue.
        handler.postDelayed( new Runnable() {
             public void run() {
                 vibrator.vibrate(100);
                 if (BreathActivity.textView == null) {
                     // No breathing screen (e.g. restarted in a new process): the cue is the
                     // vibration alone.
                 }else if (stat==0) {
                     // Trace: first tick sees stat 0, shows Exhale and sets stat 1; the second
                     // tick shows Enhale and resets stat 0, so one full breath takes 6 seconds.
                     stat=1;
                     Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                     BreathActivity.textView.startAnimation(animation);
                     BreathActivity.textView.setText("Exhale");
                 }else {
                     Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                     BreathActivity.textView.startAnimation(animation);
                     stat = 0;
                     BreathActivity.textView.setText("Enhale");
                 }
                 // Reposting the same Runnable keeps the 3-second cycle going until
                 // removeCallbacksAndMessages(null) in onDestroy clears it.
                 handler.postDelayed(this, 3000); //time here in milliseconds
			}
         }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player!=null&player.isPlaying()) {
            player.stop();
        }
        // Releasing the player frees its native resources; the callbacks are removed after it so
        // the vibration loop does not outlive the service.
        player.release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The restart intent built in onTaskRemoved carries no inputExtra, so after such a restart
        // the notification text is null.
        String input = intent.getStringExtra("inputExtra");
        createNotificationChannel();
        Intent notificationIntent = new Intent(this, BreathActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Breath")
                .setSound(null)
                .setContentText(input)
                .setSmallIcon(R.drawable.ic_directions_run)
                .setContentIntent(pendingIntent)
                .build();
        // The notification stays up while the service runs in the foreground and goes away when
        // the service stops.
        startForeground(NOTIF_ID, notification);
        // The system does not recreate the service after killing it, so the only automatic restart
        // is the alarm set in onTaskRemoved.
        return START_NOT_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent restartService = new Intent(this, BreathService.class);
        PendingIntent restartServicePI = PendingIntent.getService(
                this, 3, restartService, 0);
        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC is a wall-clock alarm that does not wake the device; when it fires it starts the
        // service again, which reruns onCreate.
        alarmService.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartServicePI);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26; creating a channel whose id already exists
        // does not add a second one, so this can run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            // A channel with no sound, together with setSound(null) on the builder, keeps the
            // notification silent over the ambient audio.
            serviceChannel.setSound(null,null);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
