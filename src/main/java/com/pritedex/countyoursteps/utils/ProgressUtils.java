package com.pritedex.countyoursteps.utils;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * One non-cancelable progress dialog per screen.
 */
public class ProgressUtils {
    public AppCompatActivity activity;
    public ProgressDialog progressDialog;

    public ProgressUtils(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * A second call while the dialog shows only changes its message.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
