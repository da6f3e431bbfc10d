/*
 * Shows a focus-session screen with start and end buttons, a pulsing animation, a progress bar and
 * a minutes:seconds display. Start begins the animation and FocusService, and End stops both and
 * shows Start again. setTimer fixes the session length that startTimer hands to a CountDownTimer,
 * so setTimer must be called first. Each tick updates the bar and the time text, and when the
 * timer finishes the display resets and the service stops. onResume chooses the background the way
 * BreathActivity does, using its own preference key.
 */
package com.pritedex.countyoursteps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.services.FocusService;
import com.pritedex.countyoursteps.utils.InternetUtils;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.squareup.picasso.Picasso;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class FocusActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backgroundImage;

    /**
     * Session length in milliseconds, set by setTimer; it is 0 until then.
     */
    public long totalTimeCountInMilliseconds;

    public PulsatorLayout pulsator;

    /**
     * These static fields are shared by every instance and are reassigned each time initView runs.
     */
    public static Button buttonEnd, buttonStart;

    public static TextView textTimer;

    public static ProgressBar progressBar;

    public static CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_focus);
        initView();
    }

    private void initView() {
        pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
        ((ImageView) findViewById(R.id.imageViewClose)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageViewMenu)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageViewSettings)).setOnClickListener(this);
        buttonEnd = (Button) findViewById(R.id.buttonEnd);
        buttonEnd.setOnClickListener(this);
        buttonStart = (Button) findViewById(R.id.buttonStart);
        buttonStart.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        textTimer = (TextView) findViewById(R.id.textTimer);
        // Fixed starting text; onFinish puts the same text back.
        textTimer.setText("05:00");
        backgroundImage = (ImageView) findViewById(R.id.imageView);
    }

    private void setTimer(int time) {
        // Converts minutes to milliseconds, e.g. 5 gives 60 * 5 * 1000 = 300000; the product is
        // computed in int and stays exact up to 35791 minutes.
        totalTimeCountInMilliseconds = 60 * time * 1000;
        // The maximum is in milliseconds, so the remaining time can be set as progress directly
        // and the bar empties as time runs out.
        progressBar.setMax((int) totalTimeCountInMilliseconds);
    }

    private void startTimer() {
        // An interval of 1 ms asks for a tick every millisecond, so the display updates as often
        // as the main thread can deliver the ticks.
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 1) {

            @Override
            public void onTick(long leftTime) {
                // Example: 125400 ms left gives 125 s, which is shown as "02:05".
                long sec = leftTime / 1000;
                progressBar.setProgress((int) leftTime);
                buttonEnd.setVisibility(View.VISIBLE);
                buttonStart.setVisibility(View.GONE);
                // Format the string
                String hms = String.format("%02d", sec / 60) + ":" + String.format("%02d", sec % 60);
                textTimer.setText(hms);
            }

            @Override
            public void onFinish() {
                // Resets the display, swaps back to Start and stops the service when the countdown
                // reaches zero.
                textTimer.setText("05:00");
                buttonEnd.setVisibility(View.GONE);
                buttonStart.setVisibility(View.VISIBLE);
                Intent intentService = new Intent(activity, FocusService.class);
                stopService(intentService);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intentService = new Intent(activity, FocusService.class);
        // Stops the focus service before leaving, just as the close icon does.
        stopService(intentService);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imageViewClose:
                Intent intentService = new Intent(activity, FocusService.class);
                stopService(intentService);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageViewSettings:
                intent = new Intent(activity, FocusMenuActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.imageViewMenu:
                intent = new Intent(activity, SoundGellaryActivity.class);
                // Sends 1 under "from"; BreathActivity sends 4 under the same key.
                intent.putExtra("from", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.buttonEnd:
                // Stops the animation and the service and puts Start back in place of End.
                pulsator.stop();
                buttonEnd.setVisibility(View.GONE);
                buttonStart.setVisibility(View.VISIBLE);
                Intent intentService1 = new Intent(activity, FocusService.class);
                stopService(intentService1);
                break;
            case R.id.buttonStart:
                // Starts the animation and the service; the button visibility is left unchanged
                // here.
                pulsator.start();
                Intent intentService2 = new Intent(activity, FocusService.class);
                startService(intentService2);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the focus image key but the same fallback drawable as the breath screen.
        if (InternetUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(Pref.getValue(activity, PrefKey.GELLARYFOCUSIMAGE, ""))) {
            Picasso.with(activity).load(Pref.getValue(activity, PrefKey.GELLARYFOCUSIMAGE, "")).error(R.drawable.shadow_breath).into(backgroundImage);
        } else {
            backgroundImage.setBackgroundResource(R.drawable.shadow_breath);
        }

    }

    @Override
    public void onStart() {
        // Only passes the lifecycle call on to the base class.
        super.onStart();
    }

    @Override
    public void onStop() {
        // Only passes the lifecycle call on to the base class.
        super.onStop();
    }
}
