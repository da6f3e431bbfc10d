/*
 * Lets the user pick a relax session length from a drop-down of twelve values, 5 to 60 minutes in
 * steps of 5. The choice is kept in preferences under GELLARYRELAXTIME as a bare number string
 * such as "15". The list text, the restored selection and the saved value are linked only by
 * position and by the " min" suffix, so getData and the selection handler must change together.
 * The back arrow and the Back key both close the screen with the same reverse slide.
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

public class RelaxMenuActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relax_menu);
        initView();
    }

    private void initView() {
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        final Spinner spinner = (Spinner) findViewById(R.id.spinnerTime);
        // Each entry is a stored number plus " min", which is what lets the saved value be found
        // again below.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getData());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Shows the stored length; the first selection callback then stores the same value.
        spinner.setSelection(adapter.getPosition(Pref.getValue(activity, PrefKey.GELLARYRELAXTIME, "5") + " min"));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Position p stores the string for 5 × (p + 1) minutes: position 0 gives "5",
                // position 3 gives "20", position 11 gives "60".
                if (position==0){
                Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "5");
                }else  if (position==1){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "10");
                }  else  if (position==2){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "15");
                }  else  if (position==3){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "20");
                }  else  if (position==4){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "25");
                }  else  if (position==5){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "30");
                }  else  if (position==6){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "35");
                }  else  if (position==7){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "40");
                }  else  if (position==8){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "45");
                }  else  if (position==9){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "50");
                }  else  if (position==10){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "55");
                }  else  if (position==11){
                    Pref.setValue(activity,PrefKey.GELLARYRELAXTIME, "60");
                }

            }

            // Nothing is written when the selection is cleared, so the stored length stays as it
            // was.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }



    /**
     * Order matters: index p must read 5 × (p + 1) followed by " min" to match the branches in the
     * selection handler.
     */
    public List<String> getData(){
        List<String> data = new ArrayList<>();
        data.add("5 min");
        data.add("10 min");
        data.add("15 min");
        data.add("20 min");
        data.add("25 min");
        data.add("30 min");
        data.add("35 min");
        data.add("40 min");
        data.add("45 min");
        data.add("50 min");
        data.add("55 min");
        data.add("60 min");
        return data;
    }

    @Override
    public void onBackPressed() {
        // Ends with the same finish and reverse slide as the back arrow in onClick.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
        }
    }
}
