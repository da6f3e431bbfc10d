package com.pritedex.countyoursteps.utils;

import android.support.v7.app.AppCompatActivity;

/**
 * Created for every screen and fragment; the app does not select images yet.
 */
public class ImageSelectUtils {
    public AppCompatActivity activity;

    public ImageSelectUtils(AppCompatActivity activity) {
        this.activity = activity;
    }
}
