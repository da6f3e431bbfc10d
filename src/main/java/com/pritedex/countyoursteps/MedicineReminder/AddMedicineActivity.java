/*
 * Lets the user enter a medicine's name, type, doses per day, the time and amount of each dose, an
 * every-day or periodic schedule and a start date. On save it stores one DataModel in Realm
 * holding a list of DataMedModel doses, and sets a repeating alarm per dose when the reminder
 * switch is on. Tapping a dose row opens timePickerDialog, whose Set button calls getCurrentTime;
 * that puts an InsertModel for the slot into pendingModels, which the save branch of onClick
 * reads. Spinner and checkbox listeners keep medicineType, periodUnit and everyDay current for the
 * save, and the Realm instance opened in initView is closed in onDestroy.
 */
package com.pritedex.countyoursteps.MedicineReminder;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.BaseActivity;
import com.pritedex.countyoursteps.water_reminder.receivers.BootReceiver;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AddMedicineActivity extends BaseActivity implements View.OnClickListener {

    /////////////////----Medicine------------------///////////////////////////
    public EditText nameEdit,forEdit,periodEdit,take1Edit,take2Edit,take3Edit,take4Edit;
    public Spinner typeSpinner,delaySpinner,unitSpinner;
    public TextView timeText1, timeText2, timeText3, timeText4;
    public TextView startDateView,everydayLabel;
    public Button saveButton;
    public Realm realm;
    public Switch reminderSwitch;
    public CheckBox everydayCheckBox,periodicCheckBox;
    public LinearLayout firstLayout,secondLayout,thirdLayout,fourthLayout;
    public LinearLayout periodicLayout;
    public CardView timeCardView,scheduleCardView;
    /**
     * Dose amount shown in the dose dialog; plus and minus change it in steps of 0.5, and because
     * it is a field the last value carries into the next dialog, whatever slot that dialog is for.
     */
    public double doseCount = 1.0;
    public TimePicker timePicker;
    public int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Mirrors the two schedule checkboxes: true while every day is checked, false while periodic
     * is; on save a true value makes the alarm period 1 day.
     */
    public boolean everyDay = true;
    /**
     * Index n-1 holds the dose time picked for slot n (1 to 4), or null while that slot is unset.
     * The list is filled by getCurrentTime and read on save.
     */
    public ArrayList<InsertModel> pendingModels = new ArrayList<>();
    /**
     * The most recently picked time in 24-hour form, overwritten by each getCurrentTime call; each
     * saved dose keeps its own copy through its InsertModel.
     */
    public int selHour, selMinute;
    /**
     * Raw position of the unit spinner, saved unchanged as periodunit.
     */
    public int periodUnit = 0;
    public boolean reminderFlag = true;
    /**
     * Type from the type spinner as position + 1, so it is 1-based; it stays 0 until the spinner
     * reports a selection.
     */
    public int medicineType = 0;
    /**
     * Last date-time string built by getCurrentTime, in the form year-month-day hour:minute:00.
     */
    public String currentDateTime;
    /////////////////////////-----End--------/////////////////////////////////


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medicine_);
        initView();
    }

    /**
     * Binds the views, attaches the listeners, fills in defaults and opens the Realm instance that
     * the save branch of onClick writes through.
     */
    private void initView() {
        findViewById(R.id.imageBack).setOnClickListener(this);

        //EditText
        nameEdit = (EditText) findViewById(R.id.editTextName);

        timeCardView = (CardView) findViewById(R.id.card_view_time);
        scheduleCardView = (CardView) findViewById(R.id.card_view_schedule);

        firstLayout = (LinearLayout) findViewById(R.id.ll1);
        secondLayout = (LinearLayout) findViewById(R.id.ll2);
        thirdLayout = (LinearLayout) findViewById(R.id.ll3);
        fourthLayout = (LinearLayout) findViewById(R.id.ll4);

        //Time textView
        timeText1 = (TextView) findViewById(R.id.textView1);
        timeText1.setOnClickListener(this);
        timeText2 = (TextView) findViewById(R.id.textView2);
        timeText2.setOnClickListener(this);
        timeText3 = (TextView) findViewById(R.id.textView3);
        timeText3.setOnClickListener(this);
        timeText4 = (TextView) findViewById(R.id.textView4);
        timeText4.setOnClickListener(this);


        findViewById(R.id.llStartDate).setOnClickListener(this);
        startDateView = (TextView) findViewById(R.id.textViewEndDate);

        take1Edit = (EditText) findViewById(R.id.textViewTake1);
        take2Edit = (EditText) findViewById(R.id.textViewTake2);
        take3Edit = (EditText) findViewById(R.id.textViewTake3);
        take4Edit = (EditText) findViewById(R.id.textViewTake4);

        periodEdit = (EditText) findViewById(R.id.editTextPeriod);
        reminderSwitch = (Switch) findViewById(R.id.switchReminder);
        forEdit = (EditText) findViewById(R.id.editTextFor);

        saveButton = (Button) findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(this);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The time card, schedule card and save button appear once the name has any text;
                // clearing the name later does not hide them again.
                if (s.length() > 0) {
                    timeCardView.setVisibility(View.VISIBLE);
                    scheduleCardView.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                }
            }
        });
        //Type Spinner
        typeSpinner = (Spinner) findViewById(R.id.spinnerType);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapterType = ArrayAdapter.createFromResource(this,
                R.array.medicine_array, R.layout.spinner_text);
        // Specify the layout to use when the list of choices appears
        adapterType.setDropDownViewResource(R.layout.spinner_item);
        // Apply the adapter to the spinner
        typeSpinner.setAdapter(adapterType);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions start at 0, so the first entry is saved as type 1.
                setMedicineType(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Delay time Spinner
        delaySpinner = (Spinner) findViewById(R.id.spinnerDelay);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapterDelay = ArrayAdapter.createFromResource(this,
                R.array.time_array, R.layout.spinner_text);
        // Specify the layout to use when the list of choices appears
        adapterDelay.setDropDownViewResource(R.layout.spinner_item);
        // Apply the adapter to the spinner
        delaySpinner.setAdapter(adapterDelay);
        delaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position n shows rows 1 to n+1. Positions 0 to 2 hide the rows after theirs, and
                // row 4 is hidden at the end. Position 3 shows all four and returns early, and any
                // other position leaves the rows as they are.
                if (position == 0) {
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.GONE);
                    thirdLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.VISIBLE);
                    thirdLayout.setVisibility(View.GONE);
                } else if (position == 2) {
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.VISIBLE);
                    thirdLayout.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.VISIBLE);
                    thirdLayout.setVisibility(View.VISIBLE);
                    fourthLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }


                fourthLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Unit Spinner
        unitSpinner = (Spinner) findViewById(R.id.spinnerUnit);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapterUnit = ArrayAdapter.createFromResource(this,
                R.array.unit_array, R.layout.spinner_text);
        // Specify the layout to use when the list of choices appears
        adapterUnit.setDropDownViewResource(R.layout.spinner_item);
        // Apply the adapter to the spinner
        unitSpinner.setAdapter(adapterUnit);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                periodUnit = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        everydayCheckBox = (CheckBox) findViewById(R.id.checkBoxEveryday);
        // Checked before its listener is attached below, so this initial state runs no listener;
        // everyDay already starts true to match.
        everydayCheckBox.setChecked(true);
        periodicCheckBox = (CheckBox) findViewById(R.id.checkBoxPeriodic);
        everydayLabel = (TextView) findViewById(R.id.textViewLabelEveryday);
        periodicLayout = (LinearLayout) findViewById(R.id.llPeriodic);

        // Each box's listener sets the other box to the opposite state, which keeps the two
        // exclusive. A setChecked call with the state already held does not fire the listener
        // again, which ends the chain.
        everydayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    everydayLabel.setAlpha(1f);
                    periodicLayout.setAlpha(0.5f);
                    periodicCheckBox.setChecked(false);
                    // The period field is editable only under periodic scheduling; when this box
                    // is unchecked, the periodic listener, which it triggers, makes the updates.
                    periodEdit.setEnabled(false);
                    everyDay = true;
                } else {
                    periodicCheckBox.setChecked(true);
                }
            }
        });
        periodicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    everydayLabel.setAlpha(0.5f);
                    periodicLayout.setAlpha(1f);
                    everydayCheckBox.setChecked(false);
                    periodEdit.setEnabled(true);
                    everyDay = false;
                } else {
                    everydayCheckBox.setChecked(true);
                }
            }
        });
        // The start date defaults to today as dd-MM-yyyy in the device time zone. The date picker
        // later writes d-M-yyyy without zero padding, and either text is saved as it stands.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String today = sdf.format(date);
        startDateView.setText(today);

        // All four labels start at the current time formatted for the fixed GMT+5:30 offset, not
        // the device zone. They are display text only: pendingModels stays empty until a slot's
        // Set button is pressed, so a slot never set saves no dose.
        Date date1 = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30")).getTime();
        SimpleDateFormat istFormat = new SimpleDateFormat("hh:mm a");
        istFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        String istDate = istFormat.format(date1);
        timeText1.setText(istDate);
        timeText2.setText(istDate);
        timeText3.setText(istDate);
        timeText4.setText(istDate);
        // The duration field defaults to 1 and is saved as noOfPeriod.
        forEdit.setText("1");

        // getDefaultInstance uses the default configuration that MyApplication sets at process
        // start.
        Realm.init(this);
        realm = Realm.getDefaultInstance();
    }


    private void setMedicineType(int type) {
        this.medicineType = type;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the back slide transition for the screen being closed.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the back arrow, the four dose rows, the start date row and save.
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            // Each dose row passes its time label, its amount field and its 1-based slot, which
            // getCurrentTime maps to list index slot - 1.
            case R.id.textView1:
                timePickerDialog(timeText1, take1Edit, 1);
                break;
            case R.id.textView2:
                timePickerDialog(timeText2, take2Edit, 2);
                break;
            case R.id.textView3:
                timePickerDialog(timeText3, take3Edit, 3);
                break;
            case R.id.textView4:
                timePickerDialog(timeText4, take4Edit, 4);
                break;

            case R.id.llStartDate:
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens at today's date, not at the date currently shown.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker's month is 0-based, hence the + 1. Nothing is
                                // zero-padded, so day 5 with month index 2 is written as 5-3
                                // followed by the year.
                                startDateView.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;
            case R.id.buttonSave:
                // Parses the date-time strings built by getCurrentTime. SimpleDateFormat's numeric
                // fields accept the unpadded day, hour and minute those strings can hold, and
                // parsing uses the device time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                try {
                    //Realm code to save to Realm table
                    int nextId = 1;
                    //This will check the table that has max number
                    Number currentIdNum = realm.where(DataModel.class).max("id");
                    //currentIdNum value will be null for first time only as there is no entry in the table
                    // so we have to handle this case and set value 'nextId' to 1
                    if (currentIdNum == null) {
                        nextId = 1;
                    } else {
                        // Ids are max + 1, so with records 1, 2 and 3 the next one is 4; if record
                        // 3 is later deleted, 3 is handed out again.
                        nextId = currentIdNum.intValue() + 1;
                    }
                    // Everything from here to commitTransaction is one Realm transaction, so the
                    // medicine and its doses are committed together.
                    realm.beginTransaction();
                    DataModel dataModel = realm.createObject(DataModel.class);
                    dataModel.setId(nextId);
                    dataModel.setTitle(nameEdit.getText().toString());
                    // Saves the spinner's visible text, not its position.
                    dataModel.setPerDay(delaySpinner.getSelectedItem().toString());
                    dataModel.setMedicineType(medicineType);
                    Log.e("isEveryDay", "--" + everyDay);
                    dataModel.setEveryDay(everyDay);
                    // An empty field is skipped, leaving that property as createObject created it.
                    if (!TextUtils.isEmpty(periodEdit.getText().toString()))
                        dataModel.setPeriodGap(Integer.parseInt(periodEdit.getText().toString()));
                    if (!TextUtils.isEmpty(forEdit.getText().toString()))
                        dataModel.setNoOfPeriod(Integer.parseInt(forEdit.getText().toString()));
                    dataModel.setPeriodunit(periodUnit);
                    if (reminderSwitch.isChecked())
                        dataModel.setReminder(true);
                    else
                        dataModel.setReminder(false);
                    // The start date is kept as the displayed text, in whichever of its two
                    // formats it was last set.
                    dataModel.setStartDate(startDateView.getText().toString());

                    RealmList<DataMedModel> dataMedModels = new RealmList<>();

                    // Only the rows shown by the doses-per-day spinner are saved, and an unset slot
                    // has no dose.
                    for (int i = 0; i < pendingModels.size() && i <= delaySpinner.getSelectedItemPosition(); i++) {
                        if (pendingModels.get(i) == null) continue;
                        // Gives the date of the day the slot was picked, at the picked hour and
                        // minute, in the device zone.
                        Date date = formatter.parse(pendingModels.get(i).getDateTime());

                        // The record's id is added, so doses of two medicines at the same minute
                        // get ids and alarms of their own.
                        long millis = date.getTime() + nextId;
                        Log.e("date sel:", "--" + date.getTime());
                        // Every day, or an empty period field, counts as 1 here.
                        int period = (everyDay || TextUtils.isEmpty(periodEdit.getText().toString())) ? 1 : Integer.parseInt(periodEdit.getText().toString());

                        // The alarm depends on the switch, but the dose record is saved either
                        // way.
                        if (reminderSwitch.isChecked())
                            startAlert(millis, pendingModels.get(i).getSelHour(), pendingModels.get(i).getSelMin(),
                                    period);


                        DataMedModel dataMedModel = realm.createObject(DataMedModel.class);
                        // The int cast keeps only the low 32 bits of millis and can be negative.
                        // startAlert applies the same cast, so the stored id equals the alarm's
                        // request code and its "id" extra.
                        dataMedModel.setId((int) millis);
                        dataMedModel.setMedType(medicineType);
                        // time holds the 12-hour display text, while dateTime holds the string
                        // that the save step parses.
                        dataMedModel.setTime(pendingModels.get(i).getTime());
                        dataMedModel.setTitle(pendingModels.get(i).getName());
                        dataMedModel.setNumberOfPill(pendingModels.get(i).getNoOfMeds());
                        dataMedModel.setMedId(nextId);
                        dataMedModel.setDateTime(pendingModels.get(i).getDateTime());
                        dataMedModels.add(dataMedModel);
                    }

                    // The list is empty when no slot within the shown rows was set.
                    dataModel.setDataModel(dataMedModels);

                    realm.commitTransaction();
                    // The screen closes only after a commit; a ParseException skips both, prints
                    // the trace and leaves the screen open.
                    finish();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds and shows the dose dialog for one slot. Set copies the amount into takeText and
     * writes the time returned by getCurrentTime into timeText, while Cancel closes the dialog and
     * records nothing.
     */
    public void timePickerDialog(final TextView timeText, final TextView takeText, final int slot) {
        final Dialog dialog = new Dialog(AddMedicineActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_timepicker);
        // Reassigned for every dialog, so that getCurrentTime, which reads this field, sees the
        // picker of the dialog now open.
        timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(false);
        TextView textViewCancel = (TextView) dialog.findViewById(R.id.textViewCancel);
        TextView textViewSet = (TextView) dialog.findViewById(R.id.textViewSet);
        TextView textViewMinus = (TextView) dialog.findViewById(R.id.textViewMinus);
        TextView textViewPlus = (TextView) dialog.findViewById(R.id.textViewPlus);
        final EditText doseEdit = (EditText) dialog.findViewById(R.id.editTextTake);


        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textViewMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0.5: from the starting 1.0, one press gives 0.5 and later presses do
                // nothing, and since halves are exact in binary the equality holds. Typing in the
                // field does not change doseCount, so plus and minus step from the last button
                // value.
                if (doseCount != 0.5) {
                    doseCount = doseCount - 0.5;
                    doseEdit.setText(String.valueOf(doseCount));
                }
            }
        });
        textViewPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doseCount = doseCount + 0.5;
                doseEdit.setText(String.valueOf(doseCount));
            }
        });
        textViewSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An amount that reads as no number, such as an empty field, leaves the dialog open.
                try {
                    Double.parseDouble(doseEdit.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // getCurrentTime parses this text again as the dose amount, and the check above
                // keeps that parse from failing.
                takeText.setText(doseEdit.getText().toString());
                timeText.setText(getCurrentTime(slot, takeText.getText().toString()));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reads the picker and builds both a 12-hour display string and a sortable date-time string.
     * It then stores or replaces the InsertModel for the given slot. selHour keeps the 24-hour value
     * for the alarm.
     */
    public String getCurrentTime(int slot, String take) {
        // getCurrentHour gives 0 to 23, even though the picker shows 12-hour time.
        selHour = timePicker.getCurrentHour();
        selMinute = timePicker.getCurrentMinute();

        Calendar c = Calendar.getInstance();
        currentDateTime = "";
        // Only the month is zero-padded: at month index 2, day 5 and 9:05, the string reads
        // year-03-5 9:5:00.
        if (c.get(Calendar.MONTH) + 1 <= 9)
            currentDateTime = c.get(Calendar.YEAR) + "-0" + (c.get(Calendar.MONTH) + 1) +
                    "-" + c.get(Calendar.DAY_OF_MONTH) + " " + timePicker.getCurrentHour() +
                    ":" + timePicker.getCurrentMinute() + ":00";
        else
            currentDateTime = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) +
                    "-" + c.get(Calendar.DAY_OF_MONTH) + " " + timePicker.getCurrentHour() +
                    ":" + timePicker.getCurrentMinute() + ":00";

        String amPm = "AM";
        if (selHour > 11) {
            amPm = "PM";
        }
        // 12-hour value for display only; selHour keeps the 24-hour value for the alarm
        int hour = selHour;
        if (hour > 11) {
            hour = hour - 12;
        }
        // The noon and midnight hours show as 12.
        if (hour == 0) {
            hour = 12;
        }
        // The minute is not padded: 21:05 gives hour 9 and shows as 9:5 PM.
        String displayTime = hour + ":" + selMinute + " " + amPm;

        // Slot n replaces index n-1 when the list already has n entries, and inserts there
        // otherwise. List.add at index n-1 needs at least n-1 entries already present, so the
        // places of unset slots before it are filled with null first.
        while (pendingModels.size() < slot - 1) {
            pendingModels.add(null);
        }
        // Trace: setting slot 3 first pads the list to [null, null] and inserts, giving [null,
        // null, m3]. Slot 1 then finds an entry at index 0, removes it and inserts, giving [m1,
        // null, m3]. Slot 4 then needs no padding and has nothing to remove, so m4 goes to index
        // 3.
        switch (slot) {
            case 1:
                if (pendingModels.size() > 0) {
                    pendingModels.remove(0);
                }
                InsertModel insertModel = new InsertModel();
                insertModel.setName(nameEdit.getText().toString());
                insertModel.setDateTime(currentDateTime);
                insertModel.setTime(displayTime);
                insertModel.setSelHour(selHour);
                insertModel.setSelMin(selMinute);
                // Parsed again from the text that the Set button already checked.
                insertModel.setNoOfMeds(Double.parseDouble(take));
                pendingModels.add(0, insertModel);
                break;
            case 2:
                if (pendingModels.size() > 1) {
                    pendingModels.remove(1);
                }
                InsertModel insertModel1 = new InsertModel();
                insertModel1.setName(nameEdit.getText().toString());
                insertModel1.setDateTime(currentDateTime);
                insertModel1.setTime(displayTime);
                insertModel1.setSelHour(selHour);
                insertModel1.setSelMin(selMinute);
                insertModel1.setNoOfMeds(Double.parseDouble(take));
                pendingModels.add(1, insertModel1);
                break;
            case 3:
                if (pendingModels.size() > 2) {
                    pendingModels.remove(2);
                }
                InsertModel insertModel2 = new InsertModel();
                insertModel2.setName(nameEdit.getText().toString());
                insertModel2.setDateTime(currentDateTime);
                insertModel2.setTime(displayTime);
                insertModel2.setSelHour(selHour);
                insertModel2.setSelMin(selMinute);
                insertModel2.setNoOfMeds(Double.parseDouble(take));
                pendingModels.add(2, insertModel2);
                break;
            case 4:
                if (pendingModels.size() > 3) {
                    pendingModels.remove(3);
                }
                InsertModel insertModel3 = new InsertModel();
                insertModel3.setName(nameEdit.getText().toString());
                insertModel3.setDateTime(currentDateTime);
                insertModel3.setTime(displayTime);
                insertModel3.setSelHour(selHour);
                insertModel3.setSelMin(selMinute);
                insertModel3.setNoOfMeds(Double.parseDouble(take));
                pendingModels.add(3, insertModel3);
                break;

        }


        Log.e("date:", "--" + currentDateTime + "," + hour + " : " + selMinute + " : " + amPm);

        return displayTime;
    }

    /**
     * Schedules an alarm for today at selHour:selMinute that repeats every period days, with the
     * int cast of millis as both the request code and the "id" extra.
     */
    public void startAlert(long millis, int selHour, int selMinute, int period) {
        int id = (int) millis;

        Calendar calendar = Calendar.getInstance();
        // The alarm time is built from today's date. If that time has already passed, AlarmManager
        // fires right away and then repeats every period days.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, selHour);
        calendar.set(Calendar.MINUTE, selMinute);
        calendar.set(Calendar.SECOND, 0);
        Log.e("Alarm ring", "--");

        Intent intent = new Intent(this, MyBroadcastReceiver.class);
        intent.putExtra("id", id);
        // With flags 0, if a PendingIntent with the same request code and target already exists,
        // it is returned with its original extras, and setRepeating with it replaces any alarm
        // already set for it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), id, intent, 0);
        // The alarm below repeats every INTERVAL_DAY × period milliseconds, computed as a long:
        // period 3 gives 3 × 86,400,000 = 259,200,000 ms.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Repeat every period days
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * period, pendingIntent);
        // Enable the boot receiver
        try {
            ComponentName receiver = new ComponentName(activity, BootReceiver.class);
            PackageManager pm = getPackageManager();
            // DONT_KILL_APP keeps the running process alive through the component change; any
            // exception here is only printed, and the alarm set above stays in place.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initView.
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home item closes the screen with the same transition as the back arrow.
        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
