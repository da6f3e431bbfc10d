/*
 * Shows today's step count against the stored goal, with calorie, distance and heart-point figures
 * worked out from it. It also shows a bar chart of stored daily step records and the last saved
 * BMI, BP and sugar readings. onCreateView opens the default Realm, then initView reads today's
 * DataSaver record, builds the chart, starts ForegroundService when it is not listed as running
 * and registers MyReceiver, whose "STEPS" broadcasts update the same views live. onResume and
 * setUserVisibleHint reread the goal and readings from Pref, and the BP and sugar popups write new
 * readings back there. onDestroyView must follow each view creation, since it unregisters the
 * receiver and closes the Realm.
 */
package com.pritedex.countyoursteps.fragment;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.pritedex.countyoursteps.MedicineReminder.MedReminderActivity;
import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.BMIActivity;
import com.pritedex.countyoursteps.activity.StepLogsActivity;
import com.pritedex.countyoursteps.activity.getStepWithoutSensor.ForegroundService;
import com.pritedex.countyoursteps.responseModel.DataSaver;
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.viewSeekbar.SeekBarWithNumber;
import com.pritedex.countyoursteps.water_reminder.WaterReminderActivity;
import com.hadiidbouk.charts.BarData;
import com.hadiidbouk.charts.ChartProgressBar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import static android.content.ContentValues.TAG;
import static com.pritedex.countyoursteps.utils.PrefKey.LASTBMI;
import static com.pritedex.countyoursteps.utils.PrefKey.LASTBMIDATE;
import static com.pritedex.countyoursteps.utils.PrefKey.LASTBP;
import static com.pritedex.countyoursteps.utils.PrefKey.LASTBPDATE;
import static com.pritedex.countyoursteps.utils.PrefKey.LASTSUGAR;
import static com.pritedex.countyoursteps.utils.PrefKey.LASTSUGARDATE;
import static com.pritedex.countyoursteps.utils.PrefKey.STEPGOAL;

public class StepFragment extends BaseFragment implements View.OnClickListener {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;
    public View rootview;
    public CircularProgressIndicator circularProgress;
    public TextView textViewCal, textViewKm, textViewHeartPoint, textViewUpdatedDateBMI, textViewCalculate, textViewCalculateBP, textViewCalculateSugar,textViewUpdatedDateBP, textViewUpdatedDateSugar;
    /**
     * The last value each popup's slider reported. The Done buttons save these values, which
     * persist between popups until a slider reports again.
     */
    public int bp, sugar;
    public ChartProgressBar mChart;
    public LinearLayout layoutList, layoutNoData;
    public Realm realm;
    public SeekBarWithNumber seekBarBP, seekBarSugar;
    public TextView textViewBubbleBP, textViewResultBP, textViewBubbleSugar, textViewResultSugar;
    /**
     * Replaced with a new instance on each initView call, so onDestroyView unregisters only the
     * instance belonging to the current view.
     */
    public MyReceiver stepReceiver;

    public StepFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StepFragment.
     */
    public static StepFragment newInstance(String param1, String param2) {
        // The parameters travel in the argument Bundle rather than in fields, so a fragment
        // recreated through the empty constructor still gets them back in onCreate.
        StepFragment fragment = new StepFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.step_fragment, container, false);
        Log.i(TAG, " onCreateView");
        // Realm.init must run before getDefaultInstance. This instance stays open for the life of
        // the view and is closed in onDestroyView.
        Realm.init(activity);
        realm = Realm.getDefaultInstance();
        initView();
        return rootview;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.i(TAG, " onSaveInstanceState.");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    /**
     * Runs once per onCreateView and needs realm already open. It wires the click targets, starts
     * the step service, registers the receiver, then fills the indicator and the chart from Realm.
     */
    private void initView() {
        ImageView iv = rootview.findViewById(R.id.imageViewList);
        iv.setOnClickListener(this);
        layoutNoData = rootview.findViewById(R.id.llNodata);
        layoutList = rootview.findViewById(R.id.llList);
        textViewHeartPoint = rootview.findViewById(R.id.textViewHeartPoint);
        textViewKm = rootview.findViewById(R.id.textViewKm);
        textViewCal = rootview.findViewById(R.id.textViewCal);
        mChart = rootview.findViewById(R.id.ChartProgressBar);
        circularProgress = rootview.findViewById(R.id.circular_progress);
        // The goal is stored as text. With nothing stored, the default "0" gives a maximum of 0,
        // and a non-numeric stored value would throw NumberFormatException here.
        circularProgress.setMaxProgress(Integer.parseInt(Pref.getValue(activity, STEPGOAL, "0")));
        circularProgress.setProgressStrokeCap(0);
        circularProgress.setProgressColor(getResources().getColor(R.color.colorPrimary));
        circularProgress.setTextColor(getResources().getColor(R.color.colorPrimary));
        circularProgress.setOnProgressChangeListener(new CircularProgressIndicator.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(double current, double max) {
                Log.d("PROGRESS", String.format("Current: %1$.0f, max: %2$.0f", current, max));
            }
        });
        textViewUpdatedDateBMI = rootview.findViewById(R.id.textViewUpdatedDateBMI);
        textViewUpdatedDateBP = rootview.findViewById(R.id.textViewUpdatedDateBP);
        textViewUpdatedDateSugar = rootview.findViewById(R.id.textViewUpdatedDateSugar);

        textViewCalculate = rootview.findViewById(R.id.textViewCalculate);
        textViewCalculateBP = rootview.findViewById(R.id.textViewCalculateBP);
        textViewCalculateSugar = rootview.findViewById(R.id.textViewCalculateSugar);
        textViewCalculate.setOnClickListener(this);
        iv = rootview.findViewById(R.id.imageViewAddBMI);
        iv.setOnClickListener(this);
        iv = rootview.findViewById(R.id.imageViewAddBP);
        iv.setOnClickListener(this);
        iv = rootview.findViewById(R.id.imageViewAddSugar);
        iv.setOnClickListener(this);
        CardView waterReminderCard = rootview.findViewById(R.id.card_view4);
        waterReminderCard.setOnClickListener(this);
        CardView medReminderCard = rootview.findViewById(R.id.card_view5);
        medReminderCard.setOnClickListener(this);

        // The service is started only when no running service carries ForegroundService's class
        // name, so recreating the view does not request another start while one is listed.
        if (!isServiceRunning(ForegroundService.class)) {
            Intent serviceIntent = new Intent(activity, ForegroundService.class);
            serviceIntent.putExtra("inputExtra", "Count Step");
            ContextCompat.startForegroundService(activity, serviceIntent);
        }
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("STEPS");
        stepReceiver = new MyReceiver();
        // Every view creation registers a new receiver into stepReceiver. onDestroyView unregisters
        // it, so the two calls must stay paired per view.
        activity.registerReceiver(stepReceiver, filter);

        //get current date time with Date()
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);

        // Display a date in day, month, year format
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        String formattedDate = sdf.format(date);
        LogM.e("df:" + formattedDate);

        realm.beginTransaction();

        // Looks up today's record by that int id. If there is none, the indicator and the three
        // figures keep their layout values until a broadcast arrives.
        DataSaver todayRecord = realm.where(DataSaver.class).equalTo("id", Integer.parseInt(formattedDate)).findFirst();
        if (todayRecord != null) {
            circularProgress.setCurrentProgress(todayRecord.getSteps());
            textViewCal.setText(String.format("%.3f", getCalorie(todayRecord.getSteps())));
            textViewKm.setText(String.format("%.4f", getDistance(todayRecord.getSteps())));
            textViewHeartPoint.setText(String.format("%.2f", getHeartPoint(todayRecord.getSteps())));
        }
        realm.commitTransaction();

        // load() blocks until the async query finishes, so the size() and get() calls below see
        // the complete result.
        RealmResults<DataSaver> stepResults = realm.where(DataSaver.class).findAllAsync();
        stepResults.load();
        Log.e("Step result:", "--" + stepResults.size());
        ArrayList<BarData> dataList = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
        ArrayList<Integer> listMax = new ArrayList<>();
        String dayLabel;
        // Both branches stop at index size-2, so the last record is never charted. With 10 records
        // the first branch charts indices 4 to 8 (five bars), and with 7 records indices 1 to 5.
        // With 4 records the second branch charts indices 0 to 2. With 0 or 1 record no bar is
        // made and the no-data layout is shown.
        if (stepResults.size() > 6) {
            for (int i = stepResults.size()-6; i < stepResults.size()-1; i++) {
                dayLabel = "" + stepResults.get(i).getId();
                // Restores the dropped leading zero so the string matches the 8-character ddMMyyyy
                // pattern before parsing.
                if (dayLabel.length() < 8) {
                    dayLabel = "0" + dayLabel;
                }
                Date parsedDate = null;
                try {
                    parsedDate = simpleDateFormat.parse(dayLabel);
                    // The label becomes day/short month. If parsing fails, the exception is only
                    // printed and the label stays as the padded digit string.
                    SimpleDateFormat labelFormat = new SimpleDateFormat("dd/MMM");
                    dayLabel = labelFormat.format(parsedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                listMax.add(stepResults.get(i).getSteps());
                // Each bar carries the date label, the step count as its value and the same count
                // as its text.
                BarData data = new BarData(dayLabel, stepResults.get(i).getSteps(), stepResults.get(i).getSteps() + "");
                dataList.add(data);
            }
        } else {
            for (int i = 0; i < stepResults.size()-1; i++) {
                dayLabel = "" + stepResults.get(i).getId();
                if (dayLabel.length() < 8) {
                    dayLabel = "0" + dayLabel;
                }
                Date parsedDate = null;
                try {
                    parsedDate = simpleDateFormat.parse(dayLabel);
                    SimpleDateFormat labelFormat = new SimpleDateFormat("dd/MMM");
                    dayLabel = labelFormat.format(parsedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                listMax.add(stepResults.get(i).getSteps());
                LogM.e("step data:" + stepResults.get(i).getId() + ":" + stepResults.get(i).getSteps());
                BarData data = new BarData(dayLabel, stepResults.get(i).getSteps(), stepResults.get(i).getSteps() + "");
                dataList.add(data);
            }
        }


        // dataList and listMax grow together, so the max lookup always has values here. The
        // chart's maximum is set to the largest charted step count.
        if (dataList.size() > 0) {
            mChart.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            layoutList.setVisibility(View.VISIBLE);
            int max = 0;
            if (listMax.size() > 0) {
                max = Collections.max(listMax);
            }
            mChart.setMaxValue(max);
            mChart.setDataList(dataList);
            mChart.build();
        } else {
            mChart.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            layoutList.setVisibility(View.GONE);
        }
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for every running service without a limit, and a match is made on
        // the fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private double getCalorie(int steps) {
        // 0.04 per step, so 2500 steps give 100.000 after the %.3f formatting used in initView and
        // MyReceiver.
        return 0.04 * steps;
    }

    private double getDistance(int steps) {
        // 0.0005 per step, so 2500 steps give 1.2500 after the %.4f formatting.
        return 0.0005 * steps;
    }

    private double getHeartPoint(int steps) {
        // steps / 100 is integer division done before widening to double, so 250 steps give 2.0,
        // shown as 2.00.
        return steps / 100;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootview is null until onCreateView runs, so this check keeps the code from touching
        // circularProgress before initView has set it. When the page becomes visible, the stored
        // goal is reread into the indicator.
        if (isVisibleToUser && getActivity() != null && rootview != null) {
            LogM.e("step data:" + Integer.parseInt(Pref.getValue(activity, STEPGOAL, "0")));
            circularProgress.setMaxProgress(Integer.parseInt(Pref.getValue(activity, STEPGOAL, "0")));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each of the three readings follows one rule. An empty pref shows the "Add" prompt and
        // hides the date line. Otherwise the stored value is shown with its saved timestamp,
        // falling back to the given default text when no date was stored.
        if (TextUtils.isEmpty(Pref.getValue(activity, LASTBMI, ""))) {
            textViewCalculate.setText("Add BMI");
            textViewUpdatedDateBMI.setVisibility(View.GONE);
        } else {
            textViewCalculate.setText(Pref.getValue(activity, LASTBMI, "0"));
            textViewUpdatedDateBMI.setVisibility(View.VISIBLE);
            textViewUpdatedDateBMI.setText("updated on:\n" + Pref.getValue(activity, LASTBMIDATE, "01/01/1990"));
        }
        if (TextUtils.isEmpty(Pref.getValue(activity, LASTBP, ""))) {
            textViewCalculateBP.setText("Add BP");
            textViewUpdatedDateBP.setVisibility(View.GONE);
        } else {
            textViewCalculateBP.setText(Pref.getValue(activity, LASTBP, "0"));
            textViewUpdatedDateBP.setVisibility(View.VISIBLE);
            textViewUpdatedDateBP.setText("updated on:\n" + Pref.getValue(activity, LASTBPDATE, "01/01/1990"));
        }
        if (TextUtils.isEmpty(Pref.getValue(activity, LASTSUGAR, ""))) {
            textViewCalculateSugar.setText("Add Sugar");
            textViewUpdatedDateSugar.setVisibility(View.GONE);
        } else {
            textViewCalculateSugar.setText(Pref.getValue(activity, LASTSUGAR, "0"));
            textViewUpdatedDateSugar.setVisibility(View.VISIBLE);
            textViewUpdatedDateSugar.setText("updated on:\n" + Pref.getValue(activity, LASTSUGARDATE, "01/01/1990"));
        }
        // Reapplies the goal and the indicator styling on every resume, so a goal stored while the
        // fragment was paused shows without rebuilding the view.
        LogM.e("step data:" + Integer.parseInt(Pref.getValue(activity, STEPGOAL, "0")));
        circularProgress.setMaxProgress(Integer.parseInt(Pref.getValue(activity, STEPGOAL, "0")));
        circularProgress.setProgressStrokeCap(0);
        circularProgress.setProgressColor(getResources().getColor(R.color.colorPrimary));
        circularProgress.setTextColor(getResources().getColor(R.color.colorPrimary));
        circularProgress.setOnProgressChangeListener(new CircularProgressIndicator.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(double current, double max) {
                Log.d("PROGRESS", String.format("Current: %1$.0f, max: %2$.0f", current, max));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // BMI, step logs and the two reminder cards open activities, with the slide transition
        // applied after startActivity. BP and sugar open dialogs in place instead.
        switch (view.getId()) {
            case R.id.imageViewAddBMI:
                startActivity(new Intent(activity, BMIActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.imageViewAddBP:
                bpPopup();
                break;

            case R.id.imageViewAddSugar:
                sugarPopup();
                break;

            case R.id.imageViewList:
                startActivity(new Intent(activity, StepLogsActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.card_view4:
                startActivity(new Intent(activity, WaterReminderActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.card_view5:
                startActivity(new Intent(activity, MedReminderActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so it can write this fragment's views directly. It is registered for the
     * "STEPS" action in initView.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "steps" extra yields -1, which goes through the same formulas
            // as any other count. These are the same three formulas initView uses, so live figures
            // match those drawn from the stored record.
            int step = intent.getIntExtra("steps", -1);
            textViewCal.setText(String.format("%.3f", getCalorie(step)));
            textViewKm.setText(String.format("%.4f", getDistance(step)));
            textViewHeartPoint.setText(String.format("%.2f", getHeartPoint(step)));
            circularProgress.setCurrentProgress(step);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering pairs with the registration in initView, and closing ends the Realm opened
        // in onCreateView. A later onCreateView opens both again.
        activity.unregisterReceiver(stepReceiver);
        realm.close();
    }

    /**
     * Done saves the field bp, which only the change listener writes. The listener is set before
     * the default, so it reports the 150 shown when the dialog opens.
     */
    public void bpPopup() {
        // The dialog views are looked up again on each call, so seekBarBP and the BP text fields
        // always refer to the newest dialog.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bp);
        dialog.setCancelable(true);
        textViewResultBP = (TextView) dialog.findViewById(R.id.textViewResultBP);
        textViewBubbleBP = (TextView) dialog.findViewById(R.id.tv_sbn_bubble_bp);
        seekBarBP = (SeekBarWithNumber) dialog.findViewById(R.id.sbnBP);
        seekBarBP.setRangeSliderListener(new SeekBarWithNumber.NumberChangeListener() {
            @Override
            public void onNumberChange(int value) {
                textViewBubbleBP.setText("BP: " + value + "cm");
                bp = value;
            }
        });
        seekBarBP.setDefaultSelected(150);

        Button buttonDone = dialog.findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before saving, and the value saved is whatever the
                // listener last stored in bp.
                dialog.dismiss();
                Date date = Calendar.getInstance().getTime();
                // Display a date in day, month, year format
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                String formattedDate = sdf.format(date);
                // The value and timestamp are written to Pref and then read back for display, so
                // this view matches what onResume will show later.
                Pref.setValue(activity, LASTBP, String.valueOf(bp));
                Pref.setValue(activity, LASTBPDATE, formattedDate);
                textViewCalculateBP.setText(Pref.getValue(activity, LASTBP, "0"));
                textViewUpdatedDateBP.setVisibility(View.VISIBLE);
                textViewUpdatedDateBP.setText("updated on:\n" + Pref.getValue(activity, LASTBPDATE, "01/01/1990"));

            }
        });
        dialog.show();
    }


    public void sugarPopup() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sugar);
        dialog.setCancelable(true);
        // Like bpPopup, this looks the dialog views up on each call and keeps the slider's latest
        // value in the sugar field.
        textViewBubbleSugar = (TextView) dialog.findViewById(R.id.tv_sbn_bubble_sugar);
        textViewResultSugar = (TextView) dialog.findViewById(R.id.textViewResultSugar);
        seekBarSugar = (SeekBarWithNumber) dialog.findViewById(R.id.sbnSugar);
        seekBarSugar.setRangeSliderListener(new SeekBarWithNumber.NumberChangeListener() {
            @Override
            public void onNumberChange(int value) {
                textViewBubbleSugar.setText("Sugar: " + value + "cm");
                sugar = value;
                // The bands meet, so every value gets a label.
                if (sugar < 50) {
                    textViewResultSugar.setText("Dangrous low!");
                } else if (sugar >= 50 && sugar < 70) {
                    textViewResultSugar.setText("Low!");
                } else if (sugar >= 70 && sugar < 120) {
                    textViewResultSugar.setText("Normal!");
                } else if (sugar >= 120 && sugar < 180) {
                    textViewResultSugar.setText("Border Line!");
                } else if (sugar >= 180 && sugar < 280) {
                    textViewResultSugar.setText("High!");
                } else if (sugar >= 280) {
                    textViewResultSugar.setText("Dangrous High!");
                }
            }
        });
        // Opens at 90, which falls in the 70 to 119 band labelled "Normal!". A value of 180 would
        // move the label to "High!".
        seekBarSugar.setDefaultSelected(90);

        Button buttonDone = dialog.findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Date date = Calendar.getInstance().getTime();
                // Display a date in day, month, year format
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                String formattedDate = sdf.format(date);
                // Saves the last reported sugar value with a timestamp, then shows both straight
                // from Pref, as the BP dialog does.
                Pref.setValue(activity, LASTSUGAR, String.valueOf(sugar));
                Pref.setValue(activity, LASTSUGARDATE, formattedDate);
                textViewCalculateSugar.setText(Pref.getValue(activity, LASTSUGAR, "0"));
                textViewUpdatedDateSugar.setVisibility(View.VISIBLE);
                textViewUpdatedDateSugar.setText("updated on:\n" + Pref.getValue(activity, LASTSUGARDATE, "01/01/1990"));

            }
        });
        dialog.show();
    }

}
