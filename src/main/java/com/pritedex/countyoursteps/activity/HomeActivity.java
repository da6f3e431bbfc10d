/*
 * Hosts the app's five main screens as fragment pages in a ViewPager under a readable bottom bar,
 * and keeps the two in step: swiping selects the matching bar item, and tapping an item moves the
 * pager. onCreate sets the layout, registers a receiver for clock broadcasts using the shared
 * static filter, and then builds the pages. onDestroy unregisters that receiver, so the two calls
 * must stay paired. The receiver shows a short toast when the clock or time zone is changed.
 */
package com.pritedex.countyoursteps.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.fragment.MeditationFragment;
import com.pritedex.countyoursteps.fragment.SettingFragment;
import com.pritedex.countyoursteps.fragment.StepFragment;
import com.pritedex.countyoursteps.fragment.WeightLossFragment;
import com.pritedex.countyoursteps.fragment.YogaFragment;
import com.iammert.library.readablebottombar.ReadableBottomBar;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    public StepFragment stepFragment;
    public MeditationFragment meditationFragment;
    public YogaFragment yogaFragment;
    public WeightLossFragment weightLossFragment;
    public SettingFragment settingFragment;
    public ReadableBottomBar bottomBar;
    public ViewPager viewPager;
    /**
     * Shared by every instance and filled once in the static block below, before any onCreate
     * registers with it.
     */
    public static IntentFilter timeChangeFilter = new IntentFilter();
    static {
        timeChangeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);
    };

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id._viewpager);
        // With five pages, a limit of 4 keeps every page alive: from page 0, pages 1 to 4 all sit
        // within four of it, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(4);
        bottomBar = (ReadableBottomBar) findViewById(R.id.bottomBar);
        setupViewPager(viewPager);
        // Pager-to-bar direction: the selected page index is passed straight to the bar, so page
        // indices and bar item indices must match.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bottomBar.selectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Bar-to-pager direction: index 2 on the bar shows the third page added in setupViewPager.
        bottomBar.setOnItemSelectListener(new ReadableBottomBar.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        });
    }



    private void setupViewPager(ViewPager viewPager) {
        stepFragment = StepFragment.newInstance("", "");
        meditationFragment = MeditationFragment.newInstance("", "");
        weightLossFragment = WeightLossFragment.newInstance("", "");
        yogaFragment = YogaFragment.newInstance("", "");
        settingFragment = SettingFragment.newInstance("", "");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Page order comes from these add calls, not from the creation order above: 0 steps, 1
        // meditation, 2 yoga, 3 weight loss, 4 settings.
        adapter.addFragment(stepFragment, "");
        adapter.addFragment(meditationFragment, "");
        adapter.addFragment(yogaFragment, "");
        adapter.addFragment(weightLossFragment, "");
        adapter.addFragment(settingFragment, "");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_home);
        // The receiver field is set when the instance is built, so it is ready here; it is
        // unregistered in onDestroy.
        registerReceiver(m_timeChangedReceiver,timeChangeFilter);
        initView();
    }


    /**
     * Serves fragments from two parallel lists, where index i holds both the fragment and its
     * title; every title given here is empty.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        /**
         * Both lists grow together, so a position looks up the matching entry in each.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    public final BroadcastReceiver m_timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only a clock or time zone change is announced; plain ticks are ignored
            if (action.equals(android.content.Intent.ACTION_TIME_CHANGED) ||
                    action.equals(android.content.Intent.ACTION_TIMEZONE_CHANGED)) {
                Toast.makeText(activity,"Day changed!",Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate, so the receiver stops getting broadcasts
        // once the activity is destroyed.
        unregisterReceiver(m_timeChangedReceiver);
    }
}
