package com.pritedex.countyoursteps.activity.welcome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter for the five onboarding pages, indices 0 to 4. Each page is an OnboardingFragment
 * built from its index.
 */
public class OnboardingAdapter extends FragmentPagerAdapter {

    public static final int PAGE_COUNT = 5;

    public OnboardingAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return OnboardingFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
