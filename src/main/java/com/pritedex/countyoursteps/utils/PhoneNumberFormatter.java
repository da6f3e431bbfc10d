/*
 * Formats a phone number as the user types by inserting "(", ")", a space or a dash before the
 * last typed character whenever the text reaches one of a few fixed lengths.
 */
package com.pritedex.countyoursteps.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberFormatter implements TextWatcher {

    public EditText numberField;

   public PhoneNumberFormatter(EditText numberField) {
        this.numberField = numberField;
    }

    /**
     * Each setText fires this watcher again, so one keystroke can chain. For example, "(5551" at
     * length 5 becomes "(555)1", which at length 6 becomes "(555) 1", and length 7 matches no
     * case, so it stops.
     */
    public void afterTextChanged(Editable s) {
        String text = numberField.getText().toString();
        int phoneNumberLength = numberField.getText().length();
        // Text that ends in a separator is left as is, so backspacing onto a separator does not
        // trigger another insert.
        if(!text.endsWith("-") && !text.endsWith(" ") && !text.endsWith(" ")) {
            if(phoneNumberLength == 1) {
                if (text.contains("(")) {
                    return;
                }
                numberField.setText(new StringBuilder(text).insert(text.length() - 1, "(").toString());
            } else if(phoneNumberLength == 5) {
                if (text.contains(")")) {
                    return;
                }
                numberField.setText(new StringBuilder(text).insert(text.length() - 1, ")").toString());
            } else if(phoneNumberLength == 6) {
                numberField.setText(new StringBuilder(text).insert(text.length() - 1, " ").toString());
            } else if(phoneNumberLength == 10) {
                if (text.contains("-")) {
                    return;
                }
                numberField.setText(new StringBuilder(text).insert(text.length() - 1, "-").toString());
            } else if(phoneNumberLength == 15) {
                if (!text.contains("-")) {
                    return;
                }
                numberField.setText(new StringBuilder(text).insert(text.length() - 1, "-").toString());
            } else if(phoneNumberLength == 18) {
                if (!text.contains("-")) {
                    return;
                }
                numberField.setText(new StringBuilder(text).insert(text.length() - 1, "-").toString());
            } else {
                return;
            }

            // setText resets the cursor, so it is moved back to the end to let typing continue.
            numberField.setSelection(numberField.getText().length());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
