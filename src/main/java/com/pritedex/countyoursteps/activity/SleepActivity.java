/*
 * Runs a sleep session screen whose running state lives in the SLEEPFLAG preference rather than in
 * the activity, so reopening the screen shows the right button. Start launches SleepService, sets
 * the flag, swaps to the End button and starts the pulse, and End reverses each step. Closing by
 * the close button or Back always stops the service and clears the flag. When the screen was
 * opened with a non-zero "from" extra, closing also opens HomeActivity before finishing. As on the
 * relax screen, the background image is reloaded in each onResume, here from GELLARYSLEEPIMAGE.
 */
package com.pritedex.countyoursteps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.services.SleepService;
import com.pritedex.countyoursteps.utils.InternetUtils;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.squareup.picasso.Picasso;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class SleepActivity extends BaseActivity implements View.OnClickListener {
    public PulsatorLayout pulsator;
    public ImageView imageView;
    public static Button buttonStart,buttonEnd;
    /**
     * Stays 0 when the intent carries no "from" value, and then closing does not return to the
     * home screen.
     */
    public int fromScreen=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sleep);
        initView();
    }

    private void initView() {
        // With no extras, getExtras returns null and the resulting exception is caught; with
        // extras but no "from" key, getInt returns 0. Either way fromScreen is 0.
        try {
            fromScreen=getIntent().getExtras().getInt("from");
        }catch (Exception e){
            e.printStackTrace();
        }
        pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
        ((ImageView)findViewById(R.id.imageViewClose)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.imageViewMenu)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.imageViewSettings)).setOnClickListener(this);
        buttonStart =(Button)findViewById(R.id.buttonStart);
        buttonStart.setOnClickListener(this);
        buttonEnd =(Button)findViewById(R.id.buttonEnd);
        buttonEnd.setOnClickListener(this);
        // The flag outlives the activity: if a session was started and the screen is reopened,
        // only the End button is offered.
        if (Pref.getValueboolean(activity, PrefKey.SLEEPFLAG, false)){
            buttonStart.setVisibility(View.GONE);
            buttonEnd.setVisibility(View.VISIBLE);
        }else {
            buttonStart.setVisibility(View.VISIBLE);
            buttonEnd.setVisibility(View.GONE);
        }
        imageView = (ImageView) findViewById(R.id.imageView);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopService(new Intent(activity, SleepService.class));
        Pref.setValueboolean(activity,PrefKey.SLEEPFLAG,false);
        // Opened with from = 1, closing starts HomeActivity first; opened with no extra, it just
        // finishes back to the caller.
        if (fromScreen!=0){
            startActivity(new Intent(activity,HomeActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.imageViewClose:
                stopService(new Intent(activity, SleepService.class));
                Pref.setValueboolean(activity,PrefKey.SLEEPFLAG,false);
                if (fromScreen!=0){
                    startActivity(new Intent(activity,HomeActivity.class));
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageViewMenu:
                intent = new Intent(activity, SoundGellaryActivity.class);
                // Tags the gallery request with 2; the relax screen uses 3.
                intent.putExtra("from",2);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.imageViewSettings:
                intent = new Intent(activity, SleepMenuActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // Steps mirror the buttonEnd branch: service, flag, buttons, animation. Keep both
            // branches in step when changing one.
            case R.id.buttonStart:
                startService(new Intent(activity, SleepService.class));
                Pref.setValueboolean(activity,PrefKey.SLEEPFLAG,true);
                buttonEnd.setVisibility(View.VISIBLE);
                buttonStart.setVisibility(View.GONE);
                pulsator.start();
                break;
            case R.id.buttonEnd:
                stopService(new Intent(activity, SleepService.class));
                Pref.setValueboolean(activity,PrefKey.SLEEPFLAG,false);
                buttonEnd.setVisibility(View.GONE);
                buttonStart.setVisibility(View.VISIBLE);
                pulsator.stop();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same loading rule as the relax screen, keyed on the stored sleep image.
        if (InternetUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(Pref.getValue(activity,PrefKey.GELLARYSLEEPIMAGE,""))) {
            Picasso.with(activity)
                    .load(Pref.getValue(activity,PrefKey.GELLARYSLEEPIMAGE,""))
                    .error(R.drawable.shadow_breath)
                    .into(imageView);
        }else {
            imageView.setBackgroundResource(R.drawable.shadow_breath);

        }
    }
}
