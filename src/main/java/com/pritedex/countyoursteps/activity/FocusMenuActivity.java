/*
 * Settings screen for the focus session length. A spinner lists 5 to 60 minutes in steps of 5 and
 * saves the chosen number of minutes as a string under GELLARYFOCUSTIME, with "5" as the default.
 * A list label is the saved value plus " min", which is how the saved value is mapped back to a
 * spinner position when the screen opens. The back icon and the back button both close the screen.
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

public class FocusMenuActivity extends BaseActivity  implements View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus_menu);
		initView();
	}

	private void initView() {
		((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
		Spinner spinner = (Spinner) findViewById(R.id.spinnerTime);
		// The spinner shows getData in its given order, and the position checks below depend on
		// that order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getData());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Shows the stored length; the first selection callback then stores the same value.
		spinner.setSelection(adapter.getPosition(Pref.getValue(activity, PrefKey.GELLARYFOCUSTIME, "5") + " min"));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Position p saves 5 * (p + 1) minutes, e.g. position 3 saves "20"; a position
				// outside 0 to 11 saves nothing.
				if(position==0)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "5");
				}
				else if(position==1)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "10");
				}
				else if(position==2)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "15");
				}
				else if(position==3)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "20");
				}
				else if(position==4)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "25");
				}
				else if(position==5)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "30");
				}
				else if(position==6)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "35");
				}
				else if(position==7)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "40");
				}
				else if(position==8)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "45");
				}
				else if(position==9)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "50");
				}
				else if(position==10)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "55");
				}
				else if(position==11)
				{
					Pref.setValue(activity, PrefKey.GELLARYFOCUSTIME, "60");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});


	}
	/**
	 * Twelve labels in ascending order; the positions used by the selection listener match this
	 * order.
	 */
	public List<String> getData(){
		List<String> data = new ArrayList<String>();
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
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageBack:
	  		// The back icon closes the screen with the same animation as the back button.
	  		finish();
	  		overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
			break;
		default:
			break;
		}
	}
}
