// Stand-in for com.hadiidbouk:ChartProgressBar (own code, written from this app's calls).
package com.hadiidbouk.charts;

/**
 * One bar of a ChartProgressBar: the title drawn under it, its value and the pin text drawn
 * above it.
 */
public class BarData {
    private String barTitle;
    private float barValue;
    private String pinText;

    public BarData(String barTitle, float barValue, String pinText) {
        this.barTitle = barTitle;
        this.barValue = barValue;
        this.pinText = pinText;
    }

    public String getBarTitle() {
        return barTitle;
    }

    public float getBarValue() {
        return barValue;
    }

    public String getPinText() {
        return pinText;
    }
}
