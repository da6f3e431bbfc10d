/*
 * Wraps a themed TimePickerDialog set to the hour and minute of a given epoch-millisecond time in
 * the default zone. show displays it and then applies the AlertUtils coloring.
 */
package com.pritedex.countyoursteps.utils;

import android.app.TimePickerDialog;
import android.content.Context;

import com.pritedex.countyoursteps.R;

import java.util.Calendar;

public class MyTimePickerDialog {

    public TimePickerDialog dialog;

    public MyTimePickerDialog(Context mContext, long CurrentTimeInMillis, TimePickerDialog.OnTimeSetListener listener) {

        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(CurrentTimeInMillis);
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        // false selects the 12-hour AM/PM picker instead of the 24-hour one.
        dialog = new TimePickerDialog(mContext,R.style.DialogTheme, listener,
                mHour, mMinute,false);
    }

    public void show() {
        if(dialog != null) {
            dialog.show();
            AlertUtils.changeDefaultColor(dialog);
        }
    }
}
