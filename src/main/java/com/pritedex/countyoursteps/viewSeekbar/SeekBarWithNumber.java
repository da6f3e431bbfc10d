package com.pritedex.countyoursteps.viewSeekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;

/**
 * A slider over the whole numbers app:minValue to app:maxValue with the current number shown
 * above it. Child 0 is the number's TextView, child 1 the SeekBar. Every change of the SeekBar,
 * by the user or from code, shows the new number and reports it to the listener.
 */
public class SeekBarWithNumber extends LinearLayout {
    public TextView textViewNumber;
    public SeekBar seekBar;
    public int minValue;
    public int maxValue;
    public NumberChangeListener numberChangeListener;

    public interface NumberChangeListener {
        void onNumberChange(int number);
    }

    public SeekBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarWithNumber);
        minValue = a.getInt(R.styleable.SeekBarWithNumber_minValue, 0);
        maxValue = a.getInt(R.styleable.SeekBarWithNumber_maxValue, 100);
        a.recycle();

        textViewNumber = new TextView(context);
        textViewNumber.setGravity(Gravity.CENTER);
        textViewNumber.setTextSize(18);
        addView(textViewNumber, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        // The SeekBar counts from 0, so progress p stands for the number minValue + p.
        seekBar.setMax(maxValue - minValue);
        seekBar.setProgress(0);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textViewNumber.setText(String.valueOf(minValue));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                int number = minValue + progress;
                textViewNumber.setText(String.valueOf(number));
                if (numberChangeListener != null) {
                    numberChangeListener.onNumberChange(number);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }
        });
    }

    /**
     * Moves the slider to number, kept within minValue to maxValue, and reports the number to a
     * listener already set: through the SeekBar, or directly when the SeekBar already stands
     * there and so reports no change.
     */
    public void setDefaultSelected(int number) {
        int progress = Math.max(0, Math.min(maxValue - minValue, number - minValue));
        boolean unchanged = seekBar.getProgress() == progress;
        seekBar.setProgress(progress);
        textViewNumber.setText(String.valueOf(minValue + progress));
        if (unchanged && numberChangeListener != null) {
            numberChangeListener.onNumberChange(minValue + progress);
        }
    }

    public void setRangeSliderListener(NumberChangeListener listener) {
        numberChangeListener = listener;
    }
}
