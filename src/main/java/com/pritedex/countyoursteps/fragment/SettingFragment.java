/*
 * Settings screen that shows and edits profile values and goals kept in Pref: weight, height,
 * birthdate, step goal and heart goal, plus the stored name and email and a logout button.
 * initView, run from onCreateView, fills the views from Pref and wires the listeners. Taps on the
 * height row, weight row and date text pass through onClick to heightWheel, weightWheel and
 * selectDate, each of which opens a dialog that writes its result back to Pref. The two goal
 * fields are saved on every edit by their TextWatchers. Confirming a weight also appends a
 * WeightData record to the Realm instance opened in initView and closed in onDestroyView.
 */
package com.pritedex.countyoursteps.fragment;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.LoginActivity;
import com.pritedex.countyoursteps.adapter.PickerAdapter;
import com.pritedex.countyoursteps.responseModel.WeightData;
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.utils.MyDatePickerDialog;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.pritedex.countyoursteps.viewSeekbar.SeekBarWithNumber;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Created on the first selectDate call and kept for later taps.
     */
    public MyDatePickerDialog datePickerDialog;
    public GoogleApiClient googleApiClient;
    public RecyclerView weightRecyclerView;
    public PickerAdapter weightAdapter;
    /**
     * Opened in initView and closed in onDestroyView, so it is usable only while the view exists.
     */
    public Realm realm;
    public List<String> weightList = new ArrayList<>();
    public List<String> heightList = new ArrayList<>();
    /**
     * The weight is saved if DONE is pressed before the picker first stops; the height slider
     * reports the stored height as soon as it opens.
     */
    public String weight = "40", height = "150";
    public String mParam1;
    public String mParam2;
    public View rootview;
    public EditText editTextStep, editTextHeart;
    public Spinner spinnerGender;
    /**
     * Writes the step goal to Pref after each change, so the stored value follows every keystroke,
     * including an empty string when the field is cleared.
     */
    public TextWatcher stepWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogM.e("data1:" + editable.toString());
            Pref.setValue(activity, PrefKey.STEPGOAL, editable.toString());
        }
    };
    /**
     * Same as stepWatcher but for the heart goal, stored under HEARTGOAL.
     */
    public TextWatcher heartWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            Pref.setValue(activity, PrefKey.HEARTGOAL, editable.toString());
        }
    };
    public TextView textViewDate, textViewHeight, textViewWeight, textViewLetter, textViewEmail;

    public SettingFragment() {
        // Required empty public constructor
    }

    /**
     * Opens a dialog with a slider; each change updates the height field and the label, and DONE
     * stores that field in Pref. Closing the dialog any other way leaves Pref unchanged even
     * though the label already shows the slid value.
     */
    private void heightWheel() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.wheel_view_height, null);
        SeekBarWithNumber seekBarWithNumber = dialogView.findViewById(R.id.sbnHeight);
        seekBarWithNumber.setRangeSliderListener(new SeekBarWithNumber.NumberChangeListener() {
            @Override
            public void onNumberChange(int position) {
                height = String.valueOf(position);
                textViewHeight.setText(position + " cm");
            }
        });
        // The stored height string is parsed as an int, with "0" used when nothing is stored.
        seekBarWithNumber.setDefaultSelected(Integer.parseInt(Pref.getValue(activity, PrefKey.HEIGHT, "0")));

        new AlertDialog.Builder(activity)
                .setTitle("Height in cm")
                .setView(dialogView)
                .setPositiveButton("DONE", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Saves the last value the slider reported through the listener; the
                        // slider itself is not read again here.
                        Pref.setValue(activity, PrefKey.HEIGHT, height);
                    }
                }).show();
    }

    private void initView() {
        // Realm.init must run before getDefaultInstance; the instance kept in realm is used later
        // by the weight dialog's DONE handler.
        Realm.init(activity);
        realm = Realm.getDefaultInstance();

        textViewWeight = rootview.findViewById(R.id.textViewWeight);
        textViewWeight.setText(Pref.getValue(activity, PrefKey.WEIGHT, "0") + "kg");
        textViewHeight = rootview.findViewById(R.id.textViewHeight);
        textViewHeight.setText(Pref.getValue(activity, PrefKey.HEIGHT, "0") + "cm");
        editTextStep = rootview.findViewById(R.id.editTextStep);
        editTextStep.setText(Pref.getValue(activity, PrefKey.STEPGOAL, "0"));
        // The watcher is attached after setText, so filling the field from Pref does not trigger a
        // write back.
        editTextStep.addTextChangedListener(stepWatcher);
        editTextHeart = rootview.findViewById(R.id.editTextHeart);
        editTextHeart.setText(Pref.getValue(activity, PrefKey.HEARTGOAL, "0"));
        editTextHeart.addTextChangedListener(heartWatcher);
        textViewDate = rootview.findViewById(R.id.textViewDate);

        // This text also serves as the picker's starting date in selectDate, so it has to stay in
        // the MM-dd-yyyy form.
        textViewDate.setText(Pref.getValue(activity, PrefKey.BIRTHDAY, "01-01-1990"));

        textViewDate.setOnClickListener(this);

        LinearLayout llHeight = rootview.findViewById(R.id.llHeight);
        llHeight.setOnClickListener(this);
        LinearLayout llWeight = rootview.findViewById(R.id.llWeight);
        llWeight.setOnClickListener(this);

        spinnerGender = rootview.findViewById(R.id.spinnerGender);
        ArrayAdapter<CharSequence> adapterGender = ArrayAdapter.createFromResource(activity,
                R.array.gender_array, R.layout.simple_spinner_item);
        adapterGender.setDropDownViewResource(R.layout.simple_dropdown_spinner_item);
        spinnerGender.setAdapter(adapterGender);

        Button buttonLogout = rootview.findViewById(R.id.buttonLogout);
        buttonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Google sign-out runs only when googleApiClient is null; the login flags below
                // are cleared in every case.
                if (googleApiClient == null) {
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail().build();
                    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
                    mGoogleSignInClient.signOut();
                }

                // Both flags are set to false before LoginActivity starts, and finish() removes
                // the host activity so Back does not return to it.
                Pref.setValueboolean(activity, PrefKey.ISLOGIN, false);
                Pref.setValueboolean(activity, PrefKey.ISABOUTUSER, false);
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
                activity.finish();
            }
        });

        TextView textViewName = rootview.findViewById(R.id.textViewName);
        textViewName.setText(Pref.getValue(activity, PrefKey.FIRSTNAME, "FirstName"));
        ((TextView) rootview.findViewById(R.id.textViewEmail))
                .setText(Pref.getValue(activity, PrefKey.EMAILID, "Email"));
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SettingFragment.
     */
    public static SettingFragment newInstance(String param1, String param2) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a date picker limited to 01-01-1900 through today. It starts at the date shown in
     * textViewDate, or at today when that text reads "Add Birthdate".
     */
    private void selectDate() {
        Date min = null, max = null, newDate = null;
        Calendar c = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());

        // Formatting today and parsing it back drops the time of day, so max is midnight at the
        // start of today.
        String maxDate = sdf.format(c.getTime());
        String minDate = "01-01-1900";

        if (textViewDate.getText().toString().equals("Add Birthdate")) {
            String today = sdf.format(c.getTime());
            try {
                newDate = sdf.parse(today);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            String birthdate = textViewDate.getText().toString();
            try {
                newDate = sdf1.parse(birthdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        try {
            min = sdf.parse(minDate);
            max = sdf.parse(maxDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long strat = min.getTime();
        long end = max.getTime();
        long date = newDate.getTime();

        // The dialog is built only on the first call; later calls reuse the range and starting
        // date computed at that time.
        if (datePickerDialog == null) {
            datePickerDialog = new MyDatePickerDialog(activity, strat, end, date, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // monthOfYear is zero-based, GregorianCalendar accepts it as such, and "MM"
                    // prints it one-based and padded. For example, (1990, 2, 5) becomes
                    // "03-5-1990", since day and year are not padded.
                    Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                    String month = new SimpleDateFormat("MM", Locale.getDefault()).format(cal.getTime());
                    textViewDate.setText(month + "-" + dayOfMonth + "-" + year);
                    Pref.setValue(activity, PrefKey.BIRTHDAY, textViewDate.getText().toString());
                }
            });
        }

        datePickerDialog.show();
    }

    private void weightWheel() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.wheel_view_new, null);
        weightRecyclerView = (RecyclerView) dialogView.findViewById(R.id.rv);
        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        pickerLayoutManager.setChangeAlpha(true);
        pickerLayoutManager.setScaleDownBy(0.99f);
        pickerLayoutManager.setScaleDownDistance(0.8f);

        // getData(250) labels the items "0" to "249", so an item's position equals its weight in
        // kg, which lets the stored weight serve directly as a scroll position.
        weightAdapter = new PickerAdapter(activity, getData(250), weightRecyclerView);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(weightRecyclerView);
        weightRecyclerView.setLayoutManager(pickerLayoutManager);
        weightRecyclerView.setAdapter(weightAdapter);

        int savedWeight = Integer.parseInt(Pref.getValue(activity, PrefKey.WEIGHT, "0"));
        // For example, a stored "72" scrolls to the item labelled "72".
        weightRecyclerView.smoothScrollToPosition(savedWeight);

        pickerLayoutManager.setOnScrollStopListener(new PickerLayoutManager.onScrollStopListener() {

            @Override
            public void selectedView(View view) {
                // When scrolling stops, the centred item's text becomes weight and is shown on the
                // row label.
                weight = ((TextView) view).getText().toString();
                textViewWeight.setText(weight + " kg");
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle("Weight in kg")
                .setView(dialogView)
                .setPositiveButton("DONE", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The next id is the current maximum plus one, or 1 when the table is
                        // empty; with ids 1 to 3 stored, the new record gets 4.
                        Number currentIdNum = realm.where(WeightData.class).max("id");
                        int nextId;
                        if (currentIdNum == null) {
                            nextId = 1;
                        } else {
                            nextId = currentIdNum.intValue() + 1;
                        }

                        Date date = Calendar.getInstance().getTime();
                        System.out.println("Current time => " + date);

                        // The pattern gives the day, abbreviated month name, year, 12-hour time
                        // and AM/PM marker in the default locale.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                        String datetime = dateFormat.format(date);

                        Pref.setValue(activity, PrefKey.WEIGHT, weight);

                        // createObject and the setters must run between beginTransaction and
                        // commitTransaction, and the commit persists the record.
                        realm.beginTransaction();
                        WeightData weightData = realm.createObject(WeightData.class);
                        weightData.setId(nextId);
                        weightData.setDate(datetime);
                        // weight holds an integer string from the picker, such as "72", which is
                        // stored as 72.0.
                        weightData.setWeight(Double.parseDouble(weight));
                        realm.commitTransaction();
                    }
                })
                .show();
    }

    /**
     * Returns the strings "0" through count - 1; a count of 0 gives an empty list.
     */
    public List<String> getData(int count) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onClick(View view) {
        // The height row, weight row and date text all share this listener and are told apart by
        // view id.
        switch (view.getId()) {
            case R.id.llHeight:
                heightWheel();
                break;

            case R.id.llWeight:
                weightWheel();
                break;

            case R.id.textViewDate:
                selectDate();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.setting_fragment, container, false);
        Log.i(TAG, " onCreateView");

        initView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the instance opened in initView, so each onCreateView and onDestroyView pair
        // opens and closes one instance.
        realm.close();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, " onSaveInstanceState.");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refresh the goals when the page becomes visible
        if (isVisibleToUser && getActivity() != null && rootview != null) {
            // The rootview check ensures initView has run. These setText calls fire the goal
            // watchers, which write the same values back to Pref.
            editTextStep.setText(Pref.getValue(activity, PrefKey.STEPGOAL, "0"));
            editTextHeart.setText(Pref.getValue(activity, PrefKey.HEARTGOAL, "0"));
        }
    }
}
