/*
 * Builds a one-button message dialog and tints the buttons of any shown AlertDialog with
 * colorPrimary; showSimpleAlert shows its dialog first and then passes it to changeDefaultColor.
 */
package com.pritedex.countyoursteps.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.pritedex.countyoursteps.R;

public class AlertUtils {

    /**
     * A message with a single OK button, which closes it.
     */
    public static void showSimpleAlert(Activity activity, boolean cancelable, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss closes the dialog even when it was built non-cancelable, because
                        // the cancelable flag only governs back presses and outside touches.
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        changeDefaultColor(dialog);
    }

    /**
     * Colours the dialog's buttons with colorPrimary. Call after show(): the buttons do not exist
     * before.
     */
    public static void changeDefaultColor(AlertDialog dialog) {
        int color = ContextCompat.getColor(dialog.getContext(), R.color.colorPrimary);
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int which : buttons) {
            Button button = dialog.getButton(which);
            // The null check lets the loop skip any button that getButton does not return, so a
            // dialog without one of the three still gets the others recoloured.
            if (button != null) {
                button.setTextColor(color);
            }
        }
    }
}
