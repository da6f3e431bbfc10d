/*
 * Lets the user pick a weight on a horizontal snapping list and a height on a slider, then
 * computes body mass index, shows its category and stores each result. The picker's scroll-stop
 * listener and the slider's number listener keep savedWeight and savedHeight current, and the
 * calculate button passes those two fields to calculate. calculate updates both text views, adds a
 * BMIData row to the Realm database and saves the latest value and its date in preferences.
 * initView must run after setContentView, and it opens the Realm instance that calculate writes to
 * and onDestroy closes.
 */
package com.pritedex.countyoursteps.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.adapter.PickerAdapter;
import com.pritedex.countyoursteps.responseModel.BMIData;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.pritedex.countyoursteps.viewSeekbar.SeekBarWithNumber;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

public class BMIActivity extends BaseActivity implements View.OnClickListener {

	public TextView bmiText, resultText, heightBubble, weightBubble;
	public SeekBarWithNumber heightSeekBar;
	public RecyclerView weightPicker;
	public PickerAdapter pickerAdapter;
	/**
	 * Inputs and result of the latest calculate call; all three stay 0 until the button is first
	 * pressed.
	 */
	public double heightCm, weightKg, bmi;
	/**
	 * Category message from the latest calculate call, shown in resultText and saved with the
	 * record.
	 */
	public String result;
	public int savedWeight,savedHeight;
	/**
	 * Opened at the end of initView and closed in onDestroy; calculate relies on it being open in
	 * between.
	 */
	public Realm realm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmi);
        initView();
	}

	private void initView() {
		((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
		((Button) findViewById(R.id.buttonCalculate)).setOnClickListener(this);
		// The calculate button reads these two fields, so the picker and seek bar listeners must
		// keep them current. They start from the stored profile, or 0 when nothing is stored
		// (the height is then set to the slider's lowest below).
		savedWeight = Integer.parseInt(Pref.getValue(activity, PrefKey.WEIGHT, "0"));
		savedHeight = Integer.parseInt(Pref.getValue(activity, PrefKey.HEIGHT, "0"));

		//Text Views
		bmiText = (TextView) findViewById(R.id.textViewBMI);
		resultText = (TextView) findViewById(R.id.textViewResult);
		weightBubble = (TextView) findViewById(R.id.tv_sbn_bubble);

		//Weight
		weightPicker = (RecyclerView) findViewById( R.id.rv );
		// Lays items out horizontally without reversing their order; the alpha and scale settings
		// below change how items away from the centre are drawn.
		PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(activity, PickerLayoutManager.HORIZONTAL, false);
		pickerLayoutManager.setChangeAlpha(true);
		pickerLayoutManager.setScaleDownBy(0.99f);
		pickerLayoutManager.setScaleDownDistance(0.8f);
			// getData(250) yields "0" to "249", so position i holds the text for i kg; this is why
			// the stored weight can serve as a scroll position below.
			pickerAdapter = new PickerAdapter(activity, getData(250), weightPicker);
			// LinearSnapHelper makes a fling settle with one item centred, so the scroll-stop
			// listener receives a single whole item.
			SnapHelper snapHelper = new LinearSnapHelper();
			snapHelper.attachToRecyclerView(weightPicker);
			weightPicker.setLayoutManager(pickerLayoutManager);
			weightPicker.setAdapter(pickerAdapter);
			// Uses the stored weight as a list position, e.g. a stored "70" scrolls to the item
			// showing 70; savedWeight itself changes only when the scroll-stop listener fires.
			weightPicker.smoothScrollToPosition(Integer.parseInt(Pref.getValue(activity, PrefKey.WEIGHT, "0")));
			pickerLayoutManager.setOnScrollStopListener(new PickerLayoutManager.onScrollStopListener() {
				@Override
				public void selectedView(View view) {
					// The view passed in is the centred item, and its text is a bare number, so
					// parsing it gives the weight in kg.
					weightBubble.setText("Weight: " + ((TextView) view).getText().toString() + "kg");
					savedWeight = Integer.parseInt(((TextView) view).getText().toString());
				}
			});

		//Height
		heightBubble = (TextView) findViewById(R.id.tv_sbn_bubble_);
		heightSeekBar = (SeekBarWithNumber) findViewById(R.id.sbnHeight);
		// Places the slider at the stored height before its position is read back on the next
		// line.
		heightSeekBar.setDefaultSelected(savedHeight);
		// The slider keeps the number within its range, so the height used is the one it shows.
		savedHeight = heightSeekBar.minValue + heightSeekBar.seekBar.getProgress();
		heightSeekBar.setRangeSliderListener(new SeekBarWithNumber.NumberChangeListener() {
			@Override
			public void onNumberChange(int number) {
				// Keeps the height used by the calculate button in step with the slider.
				savedHeight = number;
				heightBubble.setText("Height: " + String.valueOf(number) + "cm");
			}
		});
		// Realm.init has to run before getDefaultInstance can return an instance.
		Realm.init(this);
		realm = Realm.getDefaultInstance();

	}

	/**
	 * Returns count strings from "0" to count - 1 in order; a count of 0 gives an empty list.
	 */
	public List< String > getData( int count ) {
		List< String > data = new ArrayList<>();
		for( int i = 0; i < count; i++ ) {
			data.add( String.valueOf( i ) );
		}

		return data;
	}

	/**
	 * BMI is kilograms divided by the square of the height in metres: 170 cm and 65 kg give 1.7 m,
	 * 1.7 * 1.7 = 2.89 and 65 / 2.89 ≈ 22.49, which is reported as IDEAL.
	 */
	private void calculate(double heightCm, double weightKg) {

		this.heightCm = heightCm;
		this.weightKg = weightKg;

		Double heightMtr = this.heightCm / 100;
		bmi = this.weightKg / (heightMtr * heightMtr);

		bmiText.setText("BMI:" + String.format("%.2f", bmi) + " kg/m2");

		// The checks run from the top, so each value takes the first band it reaches: 30 and up
		// obese, 25 to under 30 overweight, 18.5 to under 25 ideal, and anything lower
		// underweight.
		if (bmi >= 30) {
			result = "Your BMI of " + String.format("%.2f", bmi) + " is OBESE.";
		} else if (bmi >= 25) {
			result = "Your BMI of " + String.format("%.2f", bmi) + " is OVERWEIGHT.";
		} else if (bmi >= 18.5) {
			result = "Your BMI of " + String.format("%.2f", bmi) + " is IDEAL.";
		} else
			result = "Your BMI of " + String.format("%.2f", bmi) + " is UNDERWEIGHT.";

		resultText.setText(result);
		Date today = Calendar.getInstance().getTime();
		System.out.println("Current time => "+today);
		// Uses a 12-hour clock with an AM/PM marker; the same text is saved in the record and in
		// preferences.
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
		String date = df.format(today);

		// The next id is the highest stored id plus one, e.g. 5 after ids 1 to 4; max returns null
		// on an empty table, so the first record gets 1.
		Number id = realm.where(BMIData.class).max("id");
		int nextID = (id == null) ? 1 : id.intValue() + 1;
		// Realm only allows createObject and the setters inside a write transaction, so every
		// write sits between begin and commit.
		realm.beginTransaction();
		BMIData bmiData = realm.createObject(BMIData.class);
		bmiData.setId(nextID);
		bmiData.setDate(date);
		bmiData.setBmi(bmi);
		bmiData.setResult(result);
		realm.commitTransaction();

        // Saves the same two-decimal text that is shown on screen.
        Pref.setValue(activity, PrefKey.LASTBMI, String.format("%.2f", bmi));
        Pref.setValue(activity, PrefKey.LASTBMIDATE, date);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the instance opened in initView.
		realm.close();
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
		case R.id.buttonCalculate:
			// Passes the int fields as doubles so the division in calculate is done in floating
			// point.
			calculate(Double.valueOf(savedHeight), Double.valueOf(savedWeight));
            break;
		case R.id.imageBack:
			// The back icon leaves the screen with the same exit animation as the back button.
			finish();
			overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            break;

		default:
			break;
		}
	}
}
