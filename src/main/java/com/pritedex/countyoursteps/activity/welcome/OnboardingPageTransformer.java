package com.pritedex.countyoursteps.activity.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.pritedex.countyoursteps.R;

/**
 * Fades and shrinks known views on a page while it slides between positions -1 and 1.
 */
public class OnboardingPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // The cast requires the Integer tag set in OnboardingFragment.onCreateView.
        int pagePosition = (int) page.getTag();

        float positionOffset = Math.abs(position);

        // Check if you are between the visible screen bounds. If you are not, don't animate.
        if (position <= -1f || position >= 1f) {
            return;

        } else if (position == 0) {
            return;

        } else {

            // Views are looked up by id, so pages without them are simply left untouched.
            View header = page.findViewById(R.id.tv_feature_title);

            if (header != null) {
                // This is what fades your Views in and out. We simply find views by their IDs.
                float view0Alpha = 1f - positionOffset * 2f;
                header.setAlpha(view0Alpha);
            }

            View bike = page.findViewById(R.id.iv_bike);
            if (bike != null) {
                // One factor drives scale and alpha together: 1 - 2*|position|. An offset of 0.25
                // gives 0.5, and the value reaches 0 at half a page.
                float view1Alpha = 1f - positionOffset * 2f;
                bike.setScaleX(view1Alpha);
                bike.setScaleY(view1Alpha);
                bike.setAlpha(view1Alpha);
            }

            View bikeShadow = page.findViewById(R.id.iv_bike_shadow);

            if (bikeShadow != null) {
                float view2Alpha = 1f - positionOffset * 2f;
                bikeShadow.setScaleX(view2Alpha);
                bikeShadow.setScaleY(view2Alpha);
                bikeShadow.setAlpha(view2Alpha);
            }
        }
    }
}
