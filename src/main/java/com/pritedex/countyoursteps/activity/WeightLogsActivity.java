/*
 * Builds both log fragments in onCreate through initView, adds them to HomeActivity's
 * ViewPagerAdapter in tab order, and ties the tab strip to the pager. The back image in the
 * toolbar and the system back key both finish the screen with the same reverse slide animation.
 * The fields keep the two fragments so they stay reachable after setup.
 */
package com.pritedex.countyoursteps.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.fragment.BMILogFragment;
import com.pritedex.countyoursteps.fragment.WeightLogFragment;


/**
 * Shows the saved weight entries and BMI records on two tabs, weight at position 0 and BMI at
 * position 1.
 */
public class WeightLogsActivity extends BaseActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public WeightLogFragment weightLogFragment;
    public BMILogFragment bmiLogFragment;

    private void initView() {
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The adapter must be on the pager before setupWithViewPager runs, because the tab strip
        // reads its tabs from the pager's current adapter.
        setupViewPager(viewPager);
        // The tabs take their titles from the adapter's getPageTitle, in page order.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        weightLogFragment = WeightLogFragment.newInstance("", "");
        bmiLogFragment = BMILogFragment.newInstance("", "");
        HomeActivity.ViewPagerAdapter adapter = new HomeActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(weightLogFragment, "Weight");
        adapter.addFragment(bmiLogFragment, "BMI");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_logs);
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so that closing uses the back-slide animations instead of the
        // default transition.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageBack) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }
}
