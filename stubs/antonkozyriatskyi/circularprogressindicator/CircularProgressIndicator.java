// Stand-in for antonkozyriatskyi:CircularProgressIndicator (own code, written from this app's calls).
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows current progress out of max progress, with the current progress as
 * text in the middle. The arc is empty when max progress is 0 or less and full at or above it.
 */
public class CircularProgressIndicator extends View {
    public interface OnProgressChangeListener {
        void onProgressChanged(double progress, double maxProgress);
    }

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private double maxProgress = 100;
    private double progress = 0;
    private OnProgressChangeListener onProgressChangeListener;

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2E7D32"));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(8 * density);
        backgroundPaint.setColor(Color.parseColor("#EEEEEE"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.parseColor("#2E7D32"));
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * Stores the value as given (no clamping), redraws and tells the listener.
     */
    public void setCurrentProgress(double currentProgress) {
        progress = currentProgress;
        invalidate();
        if (onProgressChangeListener != null) {
            onProgressChangeListener.onProgressChanged(progress, maxProgress);
        }
    }

    /** The app asks for cap 0 only: the round cap the arc is drawn with. */
    public void setProgressStrokeCap(int cap) {
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcBounds.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        double fraction = maxProgress > 0 ? progress / maxProgress : 0;
        fraction = Math.max(0, Math.min(1, fraction));
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
        canvas.drawArc(arcBounds, -90, (float) (360 * fraction), false, progressPaint);
        String text = String.valueOf((long) progress);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
