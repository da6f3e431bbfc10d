// Stand-in for travel.ithaka.android:horizontalpicker (own code, written from this app's calls).
package travel.ithaka.android.horizontalpickerlib;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A horizontal LinearLayoutManager for pickers. After every layout and scroll each item is scaled
 * down (and, with changeAlpha, faded) by its distance from the centre: by scaleDownBy at
 * scaleDownDistance times half the width and beyond. smoothScrollToPosition brings the item to the
 * centre. When scrolling stops, the item nearest the centre is handed to the listener.
 */
public class PickerLayoutManager extends LinearLayoutManager {
    private float scaleDownBy = 0.66f;
    private float scaleDownDistance = 0.9f;
    private boolean changeAlpha = true;
    private onScrollStopListener scrollStopListener;

    public interface onScrollStopListener {
        void selectedView(View view);
    }

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && scrollStopListener != null) {
            View nearest = null;
            float nearestDistance = Float.MAX_VALUE;
            float centre = centre();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float distance = Math.abs(childCentre(child) - centre);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = child;
                }
            }
            if (nearest != null) {
                scrollStopListener.selectedView(nearest);
            }
        }
    }

    private void scaleChildren() {
        float centre = centre();
        float limit = scaleDownDistance * centre;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.min(limit, Math.abs(childCentre(child) - centre));
            float scale = limit > 0 ? 1f - scaleDownBy * distance / limit : 1f;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (changeAlpha) {
                child.setAlpha(scale);
            }
        }
    }

    private float centre() {
        return getWidth() / 2f;
    }

    private float childCentre(View child) {
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    public void setScaleDownBy(float scaleDownBy) {
        this.scaleDownBy = scaleDownBy;
    }

    public void setScaleDownDistance(float scaleDownDistance) {
        this.scaleDownDistance = scaleDownDistance;
    }

    public void setOnScrollStopListener(onScrollStopListener listener) {
        scrollStopListener = listener;
    }
}
