// Stand-in for com.iammert.library:readablebottombar (own code, written from this app's calls).
package com.iammert.library.readablebottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tappable text tabs, one per item of android:entries, in that order. The selected tab
 * is highlighted and marked selected. Tapping tab i selects it and calls the listener with i;
 * selectItem(i) only moves the highlight and never calls the listener.
 */
public class ReadableBottomBar extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#2E7D32");
    private static final int COLOR_NORMAL = Color.parseColor("#757575");

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    private ItemSelectListener itemSelectListener;
    private int selectedIndex = 0;

    public ReadableBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] titles = a.getTextArray(0);
        a.recycle();
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                addView(createTab(context, titles[i], i));
            }
        }
        updateTabs();
    }

    private TextView createTab(Context context, CharSequence title, final int index) {
        TextView tab = new TextView(context);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(index);
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(index);
                }
            }
        });
        return tab;
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /**
     * Moves the highlight to the tab at index. The listener is not called.
     */
    public void selectItem(int index) {
        selectedIndex = index;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
