package com.pritedex.countyoursteps.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pritedex.countyoursteps.R;

/**
 * Shows one yoga pose: its image, name, advantages and how to get into the position. Everything
 * comes from the extras YogaAdapter puts on the intent: "title", "advantage", "position" and
 * "image" (absent for a pose without images, which shows the placeholder).
 */
public class YogaDetailActivity extends BaseActivity implements View.OnClickListener {

    public ImageView imageViewMain;
    public TextView textViewTitle, textViewAdvantage, textViewPosition;

    private void initView() {
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        imageViewMain = (ImageView) findViewById(R.id.imageViewMain);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewAdvantage = (TextView) findViewById(R.id.textViewAdvantage);
        textViewPosition = (TextView) findViewById(R.id.textViewPosition);

        Bundle extras = getIntent().getExtras();
        textViewTitle.setText(extras.getString("title"));
        textViewAdvantage.setText(extras.getString("advantage"));
        textViewPosition.setText(extras.getString("position"));

        final RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ic_launcher_round);
        options.error(R.mipmap.ic_launcher_round);
        Glide.with(this)
                .setDefaultRequestOptions(options)
                .load(extras.getString("image"))
                .into(imageViewMain);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yoga_detail);
        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageBack) {
            // Reverses the shared-element transition back into the list row.
            supportFinishAfterTransition();
        }
    }
}
