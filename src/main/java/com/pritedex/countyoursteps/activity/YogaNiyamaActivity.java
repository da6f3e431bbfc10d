package com.pritedex.countyoursteps.activity;

/**
 * Lists the five niyamas (personal observances of yoga) from the asset yoga_niyama.json, in the
 * intro screen's layout and with the same adapter.
 */
public class YogaNiyamaActivity extends YogaIntroActivity {

    @Override
    protected String assetName() {
        return "yoga_niyama.json";
    }
}
