/*
 * Plays a relax session: on creation it starts RelaxService, runs the pulse animation and shows
 * the name stored under GELLARYRELAXNAME. The close button and the Back key stop both the
 * animation and the service before leaving. The menu and settings buttons open the sound gallery
 * and the relax settings on top of this screen. The background image is reloaded in every
 * onResume, so a picture chosen in the gallery appears when the user returns.
 */
package com.pritedex.countyoursteps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.services.RelaxService;
import com.pritedex.countyoursteps.utils.InternetUtils;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.squareup.picasso.Picasso;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class RelexActivity extends BaseActivity  implements View.OnClickListener{
    public PulsatorLayout pulsator;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_relax);
        initView();
    }

    public void initView(){
        ((ImageView)findViewById(R.id.imageViewClose)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.imageViewMenu)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.imageViewSettings)).setOnClickListener(this);
        pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
        pulsator.start();
        imageView = (ImageView) findViewById(R.id.imageView);
        ((TextView)findViewById(R.id.textViewName)).setText(Pref.getValue(activity, PrefKey.GELLARYRELAXNAME,""));
        // The service keeps running while other screens are opened on top and is stopped only by
        // the close button or Back below.
        startService(new Intent(activity, RelaxService.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        pulsator.stop();
        stopService(new Intent(activity, RelaxService.class));
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.imageViewClose:
                pulsator.stop();
                stopService(new Intent(activity, RelaxService.class));
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageViewMenu:
                intent = new Intent(activity, SoundGellaryActivity.class);
                // Tags the gallery request with 3; the sleep screen sends 2 to the same gallery.
                intent.putExtra("from",3);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.imageViewSettings:
                intent = new Intent(activity, RelaxMenuActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A remote picture is tried only when the device is online and a stored address exists; if
        // Picasso fails, the error drawable takes its place.
        if (InternetUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(Pref.getValue(activity,PrefKey.GELLARYRELAXIMAGE,""))) {
            Picasso.with(activity)
                    .load(Pref.getValue(activity,PrefKey.GELLARYRELAXIMAGE,""))
                    .error(R.drawable.shadow_breath)
                    .into(imageView);
        }else {
            // When offline or with no stored image, the default drawable is set as the view
            // background instead.
            imageView.setBackgroundResource(R.drawable.shadow_breath);

        }
    }

}
