package com.pritedex.countyoursteps.activity.getStepWithoutSensor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.HomeActivity;
import com.pritedex.countyoursteps.responseModel.DataSaver;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Foreground service that counts steps. It listens to the hardware step counter when SplashActivity
 * recorded one (USERTYPE 1), else to the accelerometer. Every step is added to today's DataSaver
 * row (id = ddMMyyyy as int) and announced with the broadcast "STEPS" (int extra "steps" = today's
 * total), which StepFragment's receiver shows.
 */
public class ForegroundService extends Service implements SensorEventListener {
    public static final String CHANNEL_ID = "ForegroundServiceChannelStep";
    public static final int NOTIF_ID = 1;

    /**
     * Accelerometer step rule: a step is counted when the acceleration magnitude
     * sqrt(x*x + y*y + z*z) rises from below STEP_THRESHOLD to STEP_THRESHOLD or above, and at
     * least MIN_STEP_INTERVAL_NS (by SensorEvent.timestamp) has passed since the last counted step.
     * At rest the magnitude is gravity, about 9.81 m/s^2.
     */
    public static final float STEP_THRESHOLD = 12f;
    public static final long MIN_STEP_INTERVAL_NS = 250L * 1000L * 1000L;

    public SensorManager sensorManager;
    public Sensor sensor;
    public Realm realm;
    public float lastMagnitude = SensorManager.GRAVITY_EARTH;
    public long lastStepTimestamp = -1;
    /**
     * The step counter reports the total since boot; the first value is only the baseline.
     */
    public float lastCounterValue = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        realm = Realm.getDefaultInstance();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (Pref.getIntValue(this, PrefKey.USERTYPE, 0) == 1) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // A device with neither sensor counts nothing, but the service still runs.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String input = intent.getStringExtra("inputExtra");
        createNotificationChannel();
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Step Counter")
                .setSound(null)
                .setContentText(input)
                .setSmallIcon(R.drawable.ic_directions_run)
                .setContentIntent(pendingIntent)
                .build();
        startForeground(NOTIF_ID, notification);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
        realm.close();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_STEP_COUNTER) {
            float value = event.values[0];
            if (lastCounterValue >= 0 && value > lastCounterValue) {
                addSteps((int) (value - lastCounterValue));
            }
            lastCounterValue = value;
        } else if (type == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
            if (lastMagnitude < STEP_THRESHOLD && magnitude >= STEP_THRESHOLD
                    && (lastStepTimestamp < 0 || event.timestamp - lastStepTimestamp >= MIN_STEP_INTERVAL_NS)) {
                lastStepTimestamp = event.timestamp;
                addSteps(1);
            }
            lastMagnitude = magnitude;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Adds to today's row (created on the first step of a day) and broadcasts the new total.
     * Calories and distance use StepFragment's factors: 0.04 kcal and 0.0005 km per step.
     */
    private void addSteps(int count) {
        int id = Integer.parseInt(new SimpleDateFormat("ddMMyyyy").format(Calendar.getInstance().getTime()));
        realm.beginTransaction();
        DataSaver today = realm.where(DataSaver.class).equalTo("id", id).findFirst();
        if (today == null) {
            today = realm.createObject(DataSaver.class);
            today.setId(id);
        }
        int steps = today.getSteps() + count;
        today.setSteps(steps);
        today.setCal(0.04 * steps);
        today.setDistanse(0.0005 * steps);
        realm.commitTransaction();

        Intent intent = new Intent("STEPS");
        intent.putExtra("steps", steps);
        sendBroadcast(intent);
    }

    private void createNotificationChannel() {
        // Channels exist only on API 26 and later. Low importance keeps the ongoing notification
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Step Counter Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            serviceChannel.setSound(null, null);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
