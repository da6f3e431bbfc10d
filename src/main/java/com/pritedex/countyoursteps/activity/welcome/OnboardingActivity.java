/*
 * Runs a five-page fullscreen onboarding pager. As the user swipes, it blends the pager background
 * between per-page colors and keeps five indicator dots and the next/finish buttons in step with
 * the current page. pagePosition is shared state: the page-change listener sets it on every
 * selection, and onNextButton advances from it. The cancel and finish handlers both store a
 * boolean "intro" flag in private preferences, then open the login screen and close this one.
 */
package com.pritedex.countyoursteps.activity.welcome;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.LoginActivity;

public class OnboardingActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public ImageButton nextBtn;
    public Button finishBtn;
    public ImageView indicator01;
    public ImageView indicator02;
    public ImageView indicator03;
    public ImageView indicator04;
    public ImageView indicator05;
    /**
     * Holds the five dots in page order so updateIndicator can index them by page number; it must
     * be filled before the first updateIndicator call.
     */
    public ImageView[] indicators;
    /**
     * Index of the current page, 0 to 4; written by onPageSelected and incremented by
     * onNextButton.
     */
    public int pagePosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole onboarding flow.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);
        nextBtn = findViewById(R.id.btn_next);
        finishBtn = findViewById(R.id.btn_finish);

        indicator01 = findViewById(R.id.indicator_01);
        indicator02 = findViewById(R.id.indicator_02);
        indicator03 = findViewById(R.id.indicator_03);
        indicator04 = findViewById(R.id.indicator_04);
        indicator05 = findViewById(R.id.indicator_05);

        indicators = new ImageView[]{indicator01, indicator02, indicator03, indicator04, indicator05};
        // The page-change listener is registered further down, so the first page's dot is marked
        // here directly.
        updateIndicator(pagePosition);

        final int screenOnBoarding1 = ContextCompat.getColor(this, R.color.lightBlue);
        final int screenOnBoarding2 = ContextCompat.getColor(this, R.color.cyan);
        final int screenOnBoarding3 = ContextCompat.getColor(this, R.color.teal);
        final int screenOnBoarding4 = ContextCompat.getColor(this, R.color.lightBlue);
        final int screenOnBoarding5 = ContextCompat.getColor(this, R.color.cyan);

        // Indexed by page position, so it needs exactly one entry per page, five, matching the
        // indicator array.
        final int[] pageColors = {screenOnBoarding1, screenOnBoarding2, screenOnBoarding3, screenOnBoarding4, screenOnBoarding5};
        final ArgbEvaluator evaluator = new ArgbEvaluator();

        viewPager = findViewById(R.id.onboarding_viewpager);
        viewPager.setAdapter(new OnboardingAdapter(getSupportFragmentManager()));
        viewPager.setPageTransformer(false, new OnboardingPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int colorUpdate;
                // Blends from this page's color toward the next page's color by the swipe
                // fraction, so position 1 with offset 0.5 gives the midpoint of colors 1 and 2. On
                // the last page the second index stays at 4, so pageColors is never read past its
                // end.
                colorUpdate = (Integer) evaluator.evaluate(positionOffset, pageColors[position],
                        pageColors[position == 4 ? position : position + 1]);
                viewPager.setBackgroundColor(colorUpdate);
            }

            @Override
            public void onPageSelected(int position) {

                pagePosition = position;
                updateIndicator(pagePosition);
                // Snaps the background to the selected page's own color once a page is chosen.
                switch (position) {

                    case 0:
                        viewPager.setBackgroundColor(screenOnBoarding1);
                        break;

                    case 1:
                        viewPager.setBackgroundColor(screenOnBoarding2);
                        break;

                    case 2:
                        viewPager.setBackgroundColor(screenOnBoarding3);
                        break;

                    case 3:
                        viewPager.setBackgroundColor(screenOnBoarding4);
                        break;

                    case 4:
                        viewPager.setBackgroundColor(screenOnBoarding5);
                        break;
                }
                // On the last page the next button gives way to the finish button; on any other
                // page the reverse holds.
                nextBtn.setVisibility(position == 4 ? View.GONE : View.VISIBLE);
                finishBtn.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Gives the dot at position the selected drawable and every other dot the unselected one; a
     * position outside 0-4 leaves all dots unselected.
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(
                    i == position ? R.drawable.indicator_selected : R.drawable.indicator_unselected
            );
        }
    }

    public void onCancelButton(View view) {
        SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("intro", true);
        // commit writes synchronously, so the flag is stored before the login screen starts.
        editor.commit();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        // Called right after finish so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void onNextButton(View view) {
        // Advances from the shared index; the listener then receives the new page and refreshes
        // the dots, color and buttons.
        pagePosition++;
        viewPager.setCurrentItem(pagePosition, true);
    }

    /**
     * Does the same as onCancelButton: it stores the intro flag, opens login and closes this
     * screen.
     */
    public void onFinishButton(View view) {
        SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("intro", true);
        editor.commit();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
