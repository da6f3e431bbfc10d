/*
 * Lets the user pick a sleep length from twelve fixed choices, 5 to 60 minutes in steps of 5, and
 * keeps the choice in preferences under GELLARYSLEEPTIME as a bare number string such as "25".
 * onCreate inflates the layout and calls initView. initView fills the spinner from getData,
 * selects the stored value and installs a listener that writes each new selection back. The back
 * arrow and the system back key both finish the screen with the same reverse slide animation.
 */
package com.pritedex.countyoursteps.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

import java.util.ArrayList;
import java.util.List;

public class SleepMenuActivity extends BaseActivity implements View.OnClickListener {

    private void initView() {

        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);

        Spinner spinnerTime = (Spinner) findViewById(R.id.spinnerTime);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getData());

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerTime.setAdapter(dataAdapter);
        // Shows the stored length; the first selection callback then stores the same value.
        spinnerTime.setSelection(dataAdapter.getPosition(Pref.getValue(activity, PrefKey.GELLARYSLEEPTIME, "5") + " min"));

        spinnerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

                // Index i is the position in getData's list, so each branch stores (i + 1) * 5
                // without the " min" suffix; e.g. i = 3 stores "20". With this twelve-item adapter
                // no index above 11 arrives, and such an index would store nothing.
                if (i == 0)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "5");

                else if (i == 1)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "10");

                else if (i == 2)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "15");

                else if (i == 3)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "20");

                else if (i == 4)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "25");

                else if (i == 5)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "30");

                else if (i == 6)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "35");

                else if (i == 7)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "40");

                else if (i == 8)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "45");

                else if (i == 9)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "50");

                else if (i == 10)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "55");

                else if (i == 11)
                    Pref.setValue(activity, PrefKey.GELLARYSLEEPTIME, "60");

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The order here must match the index branches in onItemSelected, and each label must be the
     * stored number plus " min" so the getPosition lookup in initView finds it; e.g. stored "15"
     * becomes "15 min", at index 2.
     */
    public List<String> getData() {

        List<String> labels = new ArrayList<>();

        labels.add("5 min");
        labels.add("10 min");
        labels.add("15 min");
        labels.add("20 min");
        labels.add("25 min");
        labels.add("30 min");
        labels.add("35 min");
        labels.add("40 min");
        labels.add("45 min");
        labels.add("50 min");
        labels.add("55 min");
        labels.add("60 min");

        return labels;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so that the reverse slide replaces the default exit animation, the
        // same pair the back arrow uses.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sleep_menu);

        // Must run after setContentView, since initView looks up its views by id in that layout.
        initView();

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, but the id check keeps other views
        // from closing the screen if they are added later.
        if (view.getId() == R.id.imageBack) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }
}
