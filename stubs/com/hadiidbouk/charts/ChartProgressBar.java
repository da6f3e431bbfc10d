// Stand-in for com.hadiidbouk:ChartProgressBar (own code, written from this app's calls).
package com.hadiidbouk.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A bar chart: one bar per BarData, its height scaled to the max value, its title under it and
 * its pin text above it. Without a max value (or with one of 0 or less) the largest bar value
 * is used. Nothing is drawn until build().
 */
public class ChartProgressBar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxValue;
    private ArrayList<BarData> dataList = new ArrayList<>();
    private boolean built;

    public ChartProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colours here are fixed and attrs is only passed on to View, whereas the library
        // reads bar, empty and pin colours from its XML attributes.
        barPaint.setColor(Color.parseColor("#2E7D32"));
        emptyPaint.setColor(Color.parseColor("#EEEEEE"));
        textPaint.setColor(Color.parseColor("#212121"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setDataList(ArrayList<BarData> dataList) {
        this.dataList = dataList;
    }

    public void build() {
        built = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!built || dataList == null || dataList.isEmpty()) {
            return;
        }
        float max = maxValue;
        if (max <= 0) {
            for (BarData data : dataList) {
                max = Math.max(max, data.getBarValue());
            }
        }
        float textHeight = textPaint.getTextSize() * 1.5f;
        float left = getPaddingLeft();
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dataList.size();
        float barWidth = slot / 3f;
        for (int i = 0; i < dataList.size(); i++) {
            BarData data = dataList.get(i);
            float fraction = max > 0 ? data.getBarValue() / max : 0f;
            fraction = Math.max(0f, Math.min(1f, fraction));
            float centre = left + slot * i + slot / 2f;
            float barTop = bottom - (bottom - top) * fraction;
            canvas.drawRect(centre - barWidth / 2f, top, centre + barWidth / 2f, bottom, emptyPaint);
            canvas.drawRect(centre - barWidth / 2f, barTop, centre + barWidth / 2f, bottom, barPaint);
            if (data.getPinText() != null) {
                canvas.drawText(data.getPinText(), centre, barTop - textHeight / 4f, textPaint);
            }
            if (data.getBarTitle() != null) {
                canvas.drawText(data.getBarTitle(), centre, bottom + textHeight * 0.8f, textPaint);
            }
        }
    }
}
