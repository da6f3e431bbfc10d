/*
 * Runs a breathing session: after an on-screen countdown it starts the pulsing animation and
 * BreathService and shows the end button. The countdown is a Runnable posted again to the
 * main-thread handler every second. Close, back and end remove it from the handler, so a pending
 * countdown cannot start the service after the user has left or stopped. Settings and the sound
 * picker open other screens and leave the session running. onResume loads a background from an
 * image location stored in preferences when there is a network connection.
 */
package com.pritedex.countyoursteps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.services.BreathService;
import com.pritedex.countyoursteps.utils.InternetUtils;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.squareup.picasso.Picasso;

import java.util.concurrent.atomic.AtomicInteger;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class BreathActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backgroundImage;
    public PulsatorLayout pulsator;
    public Button endButton;
    public static TextView textView;
    public Runnable countdownRunnable;
    /**
     * Created during construction on the main thread, so it uses that thread's looper and posted
     * runnables may update views.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_breath);
        initView();
    }

    private void initView() {
        pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
        ((ImageView) findViewById(R.id.imageViewClose)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageViewMenu)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.imageViewSettings)).setOnClickListener(this);
        endButton = (Button) findViewById(R.id.buttonEnd);
        endButton.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.textView);
        backgroundImage = (ImageView) findViewById(R.id.imageView);

        final TextView countdownText = (TextView) findViewById(R.id.textView123);
        // AtomicInteger serves as a mutable counter that the anonymous Runnable can capture, since
        // a captured local must be effectively final.
        final AtomicInteger count = new AtomicInteger(3);

        // Trace: runs at 1 s, 2 s, 3 s and 4 s showing 3, 2, 1 and 0; on the fourth run
        // getAndDecrement returns 0, so the else branch hides the countdown and starts the
        // session.
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                /* Update the TextView */
                countdownText.setText(Integer.toString(count.get()));

                /* Decrement the counter and repeat if >= 1 */
                if (count.getAndDecrement() >= 1) {
                    handler.postDelayed(this, 1000);
                } else {
                    countdownText.setVisibility(View.GONE);
                    endButton.setVisibility(View.VISIBLE);
                    pulsator.start();
                    Intent intentService = new Intent(activity, BreathService.class);
                    startService(intentService);
                }
            }
        };

        // The first run is delayed by one second, so 3 appears a second after the screen opens.
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes any pending countdown run before the service is stopped.
        handler.removeCallbacks(countdownRunnable);
        Intent intentService = new Intent(activity, BreathService.class);
        stopService(intentService);
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imageViewClose:
                // As on back, a countdown still pending must not start the service later.
                handler.removeCallbacks(countdownRunnable);
                Intent intentService = new Intent(activity, BreathService.class);
                stopService(intentService);
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageViewSettings:
                // Opens breath settings without stopping the session.
                intent = new Intent(activity, BreathMenuActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.imageViewMenu:
                intent = new Intent(activity, SoundGellaryActivity.class);
                // Sends 4 under "from"; FocusActivity opens the same screen with 1 under that key.
                intent.putExtra("from", 4);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.buttonEnd:
                // Ends the session but keeps the screen open, stopping the animation, any pending
                // countdown and the service.
                pulsator.stop();
                handler.removeCallbacks(countdownRunnable);
                Intent intentService1 = new Intent(activity, BreathService.class);
                stopService(intentService1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads the stored image only when a network is connected and the stored value is not
        // empty; Picasso shows the default drawable if the load fails, and otherwise the default
        // is set as the view's background.
        if (InternetUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(Pref.getValue(activity, PrefKey.GELLARYBREATHIMAGE, ""))) {
            Picasso.with(activity).load(Pref.getValue(activity, PrefKey.GELLARYBREATHIMAGE, "")).error(R.drawable.shadow_breath).into(backgroundImage);
        } else {
            backgroundImage.setBackgroundResource(R.drawable.shadow_breath);
        }

    }
}
