/*
 * Wraps a themed DatePickerDialog that opens on a given instant and can be limited to a date
 * range. Callers build it, then call show and dismiss, which check whether the dialog is showing,
 * so repeated calls do nothing extra.
 */
package com.pritedex.countyoursteps.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.pritedex.countyoursteps.R;

import java.util.Calendar;

public class MyDatePickerDialog {

    public DatePickerDialog dialog;

    /**
     * All dates are epoch milliseconds, read in the default time zone. Passing -1 for either bound
     * leaves that side of the range open.
     */
    public MyDatePickerDialog(Context mContext, long mMinDate, long mMaxDate, long CurrentDate, DatePickerDialog.OnDateSetListener listener) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(CurrentDate);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        dialog = new DatePickerDialog(mContext,R.style.DialogTheme, listener,
                mYear, mMonth, mDay);

        DatePicker datePicker = dialog.getDatePicker();
        if ( mMinDate != -1 ) {
            datePicker.setMinDate(mMinDate);
        }
        if ( mMaxDate != -1 ) {
            datePicker.setMaxDate(mMaxDate);
        }
    }

    public void dismiss(){
        if ( dialog != null && dialog.isShowing() ) {
            dialog.dismiss();
        }
    }

    public void show() {
        if ( dialog != null && !dialog.isShowing() ) {
            dialog.show();
            AlertUtils.changeDefaultColor(dialog);
        }
    }
}
