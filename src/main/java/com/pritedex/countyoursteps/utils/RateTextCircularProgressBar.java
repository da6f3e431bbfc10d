/*
 * Layers a text button over a CircularProgressBar inside a FrameLayout. Progress and max calls
 * pass through to the bar. The button shows "X", "P" or nothing, depending on which state setter
 * was called last, and a click listener is attached to both the frame and the button.
 */
package com.pritedex.countyoursteps.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class RateTextCircularProgressBar extends FrameLayout implements
        CircularProgressBar.OnProgressChangeListener {

    public CircularProgressBar mCircularProgressBar;
    public Button mbuttn;

    public RateTextCircularProgressBar(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new rate text circular progress bar.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Creates the progress bar and the label button.
     */
    private void init() {
        mCircularProgressBar = new CircularProgressBar(getContext());
        // The bar is added before the button, so the button draws on top of it.
        this.addView(mCircularProgressBar);

        // A single params object fills the frame and is shared by both children.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        lp.gravity = Gravity.CENTER;

        mCircularProgressBar.setLayoutParams(lp);

        // create the label button

        mbuttn = new Button(getContext());
        mbuttn.setLayoutParams(lp);
        mbuttn.setGravity(Gravity.CENTER);
        mbuttn.setTextColor(Color.BLACK);
        mbuttn.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
        // The size is in scaled pixels, the default unit of setTextSize(float).
        mbuttn.setTextSize(20);

        mbuttn.setText("X");
        this.addView(mbuttn);

        // The onChange callback is empty, so this registration has no visible effect.
        mCircularProgressBar.setOnProgressChangeListener(this);
    }

    public CircularProgressBar getCircularProgressBar() {
        return mCircularProgressBar;
    }

    public void setProgress(int progress) {
        mCircularProgressBar.setProgress(progress);
    }

    public void setMax(int max) {
        mCircularProgressBar.setMax(max);
    }

    @Override
    public void onChange(int duration, int progress, float rate) {

    }

    public void setStop() {

        mbuttn.setText("");
    }

    public void setPause() {

        mbuttn.setText("P");
    }

    public void setResume() {
        mbuttn.setText("X");
    }

    public void setFileDownloading(Boolean fileDownloading) {

    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        mbuttn.setOnClickListener(l);
    }

}
