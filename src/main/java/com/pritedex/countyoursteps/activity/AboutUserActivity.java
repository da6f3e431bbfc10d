/*
 * Collects the user's profile: gender from a spinner, birthdate from a date dialog, height from a
 * number seek bar, weight from a horizontal snapping list, and step and heart-point goals typed
 * into fields. The pickers write their values into the weight and height fields, and
 * callUpdateUserAPI later sends those fields with the other inputs to the server. Height goes to
 * preferences on every change. Each confirmed weight goes to preferences and is also appended as a
 * dated WeightData row in Realm. Only after the server accepts the data and the user taps OK are
 * the remaining values stored, the ISABOUTUSER flag set and HomeActivity opened.
 */
package com.pritedex.countyoursteps.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritedex.countyoursteps.API.ApiClient;
import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.adapter.PickerAdapter;
import com.pritedex.countyoursteps.alert_dialog.SweetAlertDialog;
import com.pritedex.countyoursteps.responseModel.CommonResponse;
import com.pritedex.countyoursteps.responseModel.WeightData;
import com.pritedex.countyoursteps.utils.AlertUtils;
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.utils.MyDatePickerDialog;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.pritedex.countyoursteps.viewSeekbar.SeekBarWithNumber;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

public class AboutUserActivity extends BaseActivity implements View.OnClickListener {

    public TextView textViewLetter, textViewEmail, textViewHeight, textViewWeight, textViewDate;
    public EditText editTextStep, editTextHeart;
    public SweetAlertDialog waitDialog;
    public Spinner genderSpinner;
    public List<String> weightList = new ArrayList<>();
    public List<String> heightList = new ArrayList<>();
    public PickerAdapter weightPickerAdapter;
    public RecyclerView weightRecyclerView;
    public Realm realm;
    public MyDatePickerDialog datePickerDialog;
    /**
     * Start values sent to the server when the user never moves the pickers; the pickers overwrite
     * them through the setters.
     */
    public String weight = "40", height = "150";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_user);
        initView();
    }

    private void initView() {

        // The instance opened here is used by the weight dialog and closed in onDestroy.
        Realm.init(activity);
        realm = Realm.getDefaultInstance();

        textViewLetter = findViewById(R.id.textViewLetter);
        textViewEmail = findViewById(R.id.textViewEmail);
        textViewWeight = findViewById(R.id.textViewWeight);
        textViewHeight = findViewById(R.id.textViewHeight);
        editTextStep = findViewById(R.id.editTextStep);
        editTextHeart = findViewById(R.id.editTextHeart);
        textViewDate = findViewById(R.id.textViewDate);
        textViewDate.setOnClickListener(this);
        LinearLayout llHeight = findViewById(R.id.llHeight);
        llHeight.setOnClickListener(this);
        LinearLayout llWeight = findViewById(R.id.llWeight);
        llWeight.setOnClickListener(this);
        LinearLayout llDone = findViewById(R.id.llDone);
        llDone.setOnClickListener(this);
        genderSpinner = findViewById(R.id.spinnerGender);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                R.array.gender_array, R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.simple_dropdown_spinner_item);
        // Apply the adapter to the spinner
        genderSpinner.setAdapter(adapter);

        textViewEmail.setText(Pref.getValue(activity, PrefKey.EMAILID, "Email"));

        // With no stored first name the default "Email" is used, so the letter shown is "E".
        String firstName = Pref.getValue(activity, PrefKey.FIRSTNAME, "Email");
        char firstletter = firstName.charAt(0);
        textViewLetter.setText(String.valueOf(firstletter));

    }


    /**
     * Opens the birthdate picker, limited to the range from the start of 1900 to today. It starts
     * on the date already shown, or on today while the placeholder text is still there.
     */
    private void selectDate() {
        Calendar calendar = Calendar.getInstance();


        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat shownDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());

        // Today is formatted and parsed back so that toDate and the default selection fall at
        // midnight, without the current time of day.
        String todayText = dateFormat.format(calendar.getTime());
        Date toDate = null;

        Date selectDate = null;

        if (!textViewDate.getText().toString().equals("Add Birthdate")) {
            String dateText = textViewDate.getText().toString();


            try {
                selectDate = shownDateFormat.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            String dateText = dateFormat.format(calendar.getTime());


            try {
                selectDate = dateFormat.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Date fromDate = null;

        try {
            fromDate = dateFormat.parse("01-01-1900");
            toDate = dateFormat.parse(todayText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long fromDateLong = fromDate.getTime();
        long toDateLong = toDate.getTime();
        long currentDate = selectDate.getTime();
        // create a new DatePickerDialog with values you want to show
        if (datePickerDialog == null) {
            // The dialog is built only when none exists and then reused, so its range and starting
            // date are those computed on the first call.
            datePickerDialog = new MyDatePickerDialog(activity, fromDateLong, toDateLong, currentDate, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, as GregorianCalendar expects, and "MM" turns it
                    // into the two-digit month number: monthOfYear 2 becomes "03". The day is not
                    // padded, so day 5 is written as 5, which the MM-dd-yyyy parse in selectDate
                    // still reads.
                    GregorianCalendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
                    String month = monthFormat.format(cal.getTime());

                    textViewDate.setText(month + "-" + dayOfMonth + "-" + year);
                }
            });
        }

        datePickerDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewDate:
                selectDate();
                break;
            case R.id.llHeight:
                heightWheel();
                break;
            case R.id.llWeight:
                weightWheel();
                break;
            case R.id.llDone:
                callUpdateUserAPI();
                break;
        }
    }

    private void heightWheel() {
        View viewWheel = LayoutInflater.from(AboutUserActivity.this).inflate(R.layout.wheel_view_height, null);
        SeekBarWithNumber seekBarWithNumber = viewWheel.findViewById(R.id.sbnHeight);
        seekBarWithNumber.setDefaultSelected(25);
        // Each change of the bar is applied at once to the field, the label and the HEIGHT
        // preference, so the DONE button only closes the dialog; height gets no Realm history.
        seekBarWithNumber.setRangeSliderListener(new SeekBarWithNumber.NumberChangeListener() {
            @Override
            public void onNumberChange(int number) {
                setHeight(String.valueOf(number));
                textViewHeight.setText(String.valueOf(number) + " cm");
                Pref.setValue(activity, PrefKey.HEIGHT, getHeight());

            }
        });
        new AlertDialog.Builder(AboutUserActivity.this)
                .setTitle("Height in cm")
                .setView(viewWheel)
                .setPositiveButton("DONE", null)
                .show();
    }

    private void weightWheel() {

        // A new view, adapter and layout manager are built on each opening, while the weight field
        // keeps the last value chosen.
        View viewWheel = LayoutInflater.from(activity).inflate(R.layout.wheel_view_new, null);
        weightRecyclerView = viewWheel.findViewById(R.id.rv);

        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        pickerLayoutManager.setChangeAlpha(true);
        pickerLayoutManager.setScaleDownBy(.99f);
        pickerLayoutManager.setScaleDownDistance(0.8f);

        // getData(250) fills the list with "0" to "249", so each position holds its own number;
        // scrolling toward position 40 brings the default weight of "40" into view.
        weightPickerAdapter = new PickerAdapter(activity, getData(250), weightRecyclerView);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(weightRecyclerView);
        weightRecyclerView.setLayoutManager(pickerLayoutManager);
        weightRecyclerView.setAdapter(weightPickerAdapter);
        weightRecyclerView.smoothScrollToPosition(40);
        // When scrolling stops, the view the picker reports as selected is a TextView whose text
        // becomes the weight.
        pickerLayoutManager.setOnScrollStopListener(new PickerLayoutManager.onScrollStopListener() {
            @Override
            public void selectedView(View view) {
                setWeight(((TextView) view).getText().toString());
                textViewWeight.setText(getWeight() + " kg");
            }
        });

        new AlertDialog.Builder(AboutUserActivity.this)
                .setTitle("Weight in kg")
                .setView(viewWheel)
                .setPositiveButton("DONE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, final int i) {

                        Pref.setValue(activity, PrefKey.WEIGHT, getWeight());

                        // Ids are assigned as the largest stored id plus one: with rows up to id 7
                        // the new row gets 8, and an empty table gives 1.
                        int nextId;
                        //get latest id from Realm
                        Number currentIdNum = realm.where(WeightData.class).max("id");
                        if (currentIdNum == null) {
                            nextId = 1;
                        } else {
                            nextId = currentIdNum.intValue() + 1;
                        }

                        Date now = Calendar.getInstance().getTime();
                        System.out.println("Current time => " + now);
                        // 12-hour time with an AM/PM marker, unlike the 24-hour format used for
                        // medicine records.
                        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                        String date = df.format(now);

                        Pref.setValue(activity, PrefKey.WEIGHT, getWeight());

                        realm.beginTransaction();
                        WeightData dataWeight = realm.createObject(WeightData.class);
                        dataWeight.setId(nextId);
                        dataWeight.setDate(date);
                        // The weight string is one of the picker labels, such as "72", parsed to
                        // 72.0.
                        dataWeight.setWeight(Double.parseDouble(getWeight()));

                        realm.commitTransaction();
                    }
                })

                .show();


    }


    /**
     * Returns the numbers 0 to count - 1 as strings in order; a count of 0 gives an empty list.
     */
    public List<String> getData(int count) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    public void callUpdateUserAPI() {
        // Made non-cancelable so the user can't close it while the request runs; it later turns
        // into the success dialog or is dismissed on failure.
        waitDialog = new SweetAlertDialog(AboutUserActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Please wait...");
        waitDialog.show();
        waitDialog.setCancelable(false);


        // Birthday is sent as shown, either the picked month-day-year text or the placeholder "Add
        // Birthdate"; step and heart goals are sent as typed, even when empty.
        HashMap<String, String> param = new HashMap<>();
        param.put("email", Pref.getValue(activity, PrefKey.EMAILID, "Email"));
        param.put("gender", genderSpinner.getSelectedItem().toString());
        param.put("birthday", textViewDate.getText().toString());
        param.put("weight", weight);
        param.put("height", height);
        param.put("step_goal", editTextStep.getText().toString());
        param.put("heart_point_goal", editTextHeart.getText().toString());


        // enqueue runs the request in the background and delivers onResponse or onFailure on the
        // main thread, so the callbacks may touch the views.
        Call<CommonResponse> call = ApiClient.getClient().userdata(param);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // An error status means the server did not save the profile.
                if (!response.isSuccessful()) {
                    // Passing the error status to onFailure keeps a single error path: dismiss the
                    // wait dialog and show the alert.
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressUtils.dismissProgressDialog();

                waitDialog.setTitleText("Data saved Success!")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                waitDialog.cancel();
                                // The profile values are written to preferences only when the user
                                // taps OK, not when the response arrives.
                                Pref.setValueboolean(activity, PrefKey.ISABOUTUSER, true);

                                Pref.setValue(activity, PrefKey.WEIGHT, getWeight());
                                Pref.setValue(activity, PrefKey.HEIGHT, getHeight());
                                Pref.setValue(activity, PrefKey.STEPGOAL, getEditTextStep().getText().toString());
                                Pref.setValue(activity, PrefKey.HEARTGOAL, getEditTextHeart().getText().toString());
                                Pref.setValue(activity, PrefKey.BIRTHDAY, getTextViewDate().getText().toString());


                                Intent intent = new Intent(activity, HomeActivity.class);
                                startActivity(intent);
                                // finish removes this screen so going back from HomeActivity
                                // doesn't return to it.
                                finish();
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                            }
                        })
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // The user stays on this screen with the entered values, so Done can be tapped
                // again.
                LogM.e("errrrrrr" + t.toString());
                waitDialog.dismiss();
                AlertUtils.showSimpleAlert(activity, true, "Error",
                        getString(R.string.response_error));


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initView.
        realm.close();
    }

    private void setWeight(String weight) {
        this.weight = weight;
    }

    private String getWeight() {

        return weight;
    }

    private void setHeight(String height) {
        this.height = height;
    }

    private String getHeight() {
        return height;
    }

    private TextView getTextViewDate() {
        return textViewDate;
    }

    private EditText getEditTextStep() {
        return editTextStep;
    }

    private EditText getEditTextHeart() {
        return editTextHeart;
    }
}
