package com.pritedex.countyoursteps.activity;

import com.pritedex.countyoursteps.R;

/**
 * Lists the five niyamas (personal observances of yoga) from the asset yoga_niyama.json, in the
 * same shape and with the same adapter as the intro screen.
 */
public class YogaNiyamaActivity extends YogaIntroActivity {

    @Override
    protected String assetName() {
        return "yoga_niyama.json";
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_yoga_niyama;
    }
}
