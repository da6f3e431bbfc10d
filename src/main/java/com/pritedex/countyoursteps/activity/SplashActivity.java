/*
 * Shows a quote picked by time of day with a fade-in, records whether the device has a step
 * counter, and after three seconds routes the user onward. onCreate draws a random quote from a
 * string array chosen by the hour and stores it under QUATE. It starts the animation on the logo
 * and the quote, registers for the step counter when present and saves USERTYPE as 1 or 0, then
 * calls openActivity. openActivity waits on a background thread and then, on the UI thread,
 * chooses the next screen from stored flags. The sensor listener is removed in onDestroy.
 */
package com.pritedex.countyoursteps.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.welcome.OnboardingActivity;
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class SplashActivity extends BaseActivity implements SensorEventListener {
    public TextView quoteView;

    public SensorManager sensorManager;
    public Sensor sensor;

    private void openActivity() {
        // The three-second wait runs on a plain thread so the UI thread keeps animating; the
        // navigation is posted back with runOnUiThread.
        new Thread(new Runnable() {
            public void run() {

                SystemClock.sleep(3000);

                runOnUiThread(new Runnable() {
                    public void run() {
                        // A user who backed out of the splash meanwhile is not taken further.
                        if (isFinishing())
                            return;

                        Intent intent;

                        SharedPreferences preferences_splash = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

                        // The intro flag is read directly from the "MyPref" file rather than
                        // through Pref. Checks run in order: intro not yet seen, then ISABOUTUSER,
                        // then ISLOGIN, then the login screen. E.g. intro seen, ISABOUTUSER false
                        // and ISLOGIN true lead to AboutUserActivity.
                        boolean status = preferences_splash.getBoolean("intro", false);

                        if (!status)
                            // go to all intro screens
                            intent = new Intent(SplashActivity.this, OnboardingActivity.class);

                        else if (Pref.getValueboolean(activity, PrefKey.ISABOUTUSER, false))
                            //if about varible in preference folder true then go to home
                            intent = new Intent(SplashActivity.this, HomeActivity.class);

                        else if (Pref.getValueboolean(activity, PrefKey.ISLOGIN, false))
                            // about us page
                            intent = new Intent(SplashActivity.this, AboutUserActivity.class);

                        else
                            // go to signup page
                            intent = new Intent(SplashActivity.this, LoginActivity.class);

                        startActivity(intent);
                        // Finishing removes the splash from the back stack, so pressing back on
                        // the next screen does not return here.
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        quoteView = findViewById(R.id.textView);

        Calendar now = Calendar.getInstance();

        // HOUR_OF_DAY runs from 0 to 23, so every hour matches one branch below and the bound of
        // 24 is never reached.
        int  hour24hrs  = now.get(Calendar.HOUR_OF_DAY);

        LogM.e("hour24hrs:"+hour24hrs);

        List list = null;
        Random random = null;
        // Only hours 7 to 11 use morning_quotes_array; every other hour uses focus_quotes_array.
        // Hour 18 is taken by the 12 to 18 branch, so the branch after it covers only 19 and 20.
        if(hour24hrs >=0 && hour24hrs <=6) {
            // At in night
            list = Arrays.asList(getResources().getStringArray(R.array.focus_quotes_array));
            random = new Random();
            quoteView.setText((String) list.get(random.nextInt(list.size())));
            // Stores the text actually shown under QUATE.
            Pref.setValue(activity, PrefKey.QUATE, quoteView.getText().toString());
        }
        else if(hour24hrs >6 && hour24hrs <=11) {
            // in morning
            list = Arrays.asList(getResources().getStringArray(R.array.morning_quotes_array));
            random = new Random();
            quoteView.setText((String) list.get(random.nextInt(list.size())));
            Pref.setValue(activity, PrefKey.QUATE, quoteView.getText().toString());
        }
        else if(hour24hrs >11 && hour24hrs <=18) {
            list = Arrays.asList(getResources().getStringArray(R.array.focus_quotes_array));
            random = new Random();
            quoteView.setText((String) list.get(random.nextInt(list.size())));
            Pref.setValue(activity, PrefKey.QUATE, quoteView.getText().toString());
        }
        else if(hour24hrs >=18 && hour24hrs <=20) {
            list = Arrays.asList(getResources().getStringArray(R.array.focus_quotes_array));
            random = new Random();
            quoteView.setText((String) list.get(random.nextInt(list.size())));
            Pref.setValue(activity, PrefKey.QUATE, quoteView.getText().toString());
        }
        else if(hour24hrs >20 && hour24hrs <=24) {
            list = Arrays.asList(getResources().getStringArray(R.array.focus_quotes_array));
            random = new Random();
            // The logged quote comes from its own random draw, independent of the one shown on the
            // next line.
            LogM.e("Quate:"+list.get(random.nextInt(list.size())));
            quoteView.setText((String) list.get(random.nextInt(list.size())));
            Pref.setValue(activity, PrefKey.QUATE, quoteView.getText().toString());
        }


        ImageView imageView  = findViewById(R.id.imageView);

        // One Animation instance drives both the logo and the quote view.
        Animation myAnim  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fed_in);
        imageView.startAnimation(myAnim);

        quoteView.startAnimation(myAnim);

        sensorManager = (SensorManager) getSystemService(this.SENSOR_SERVICE);

        // USERTYPE records whether a step counter exists: 1 when the default sensor is found, 0
        // when getDefaultSensor returns null.
        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

        if (stepCounter != null) {

            sensorManager.registerListener(this, stepCounter, SensorManager.SENSOR_DELAY_UI);

            Pref.setIntValue(activity, PrefKey.USERTYPE, 1);

        } else    Pref.setIntValue(activity, PrefKey.USERTYPE, 0);

        openActivity();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
