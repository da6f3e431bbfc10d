/*
 * Lets the user change or delete one stored medicine reminder, chosen by the "Id" extra of the
 * starting intent. Setup reads that Realm record into the form and copies each stored dose into
 * insertModels, a per-slot list of up to four doses. The time-picker dialog replaces one slot's
 * entry, and the update button writes each shown slot back as fresh dose rows under a new record
 * id. Alarm state is shared through two sets of fields. alarmId1 to alarmId4 hold the stored ids
 * used to cancel old alarms, and alarmEdit1 to alarmEdit4 mark the slots that the update must arm
 * again with startAlert. Deleting cancels each dose's alarm before removing the record and its
 * dose rows.
 */
package com.pritedex.countyoursteps.MedicineReminder;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.water_reminder.receivers.BootReceiver;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EditMedicineActivity extends BaseActivity implements View.OnClickListener {
    public EditText nameInput, noOfPeriodInput, periodGapInput;
    public LinearLayout periodicLayout, row1Layout, row2Layout, row3Layout,row4Layout;
    public TextView everydayLabel, startDateText, endDateText, take1Text, take2Text, take3Text, take4Text,
            timeText1, timeText2, timeText3,timeText4;
    public Button updateButton, deleteButton;
    public CheckBox everydayCheck, periodicCheck;
    public Spinner typeSpinner, delaySpinner, unitSpinner;
    public AlertDialog.Builder dialogBuilder;
    /**
     * medicineId is the record being edited, read from the intent extras. alarmId1 to alarmId4
     * hold the ids of the loaded doses, which are also the request codes of their alarms; a slot
     * that had no stored dose keeps 0. selectedHour and selectedMinute keep the last picked time
     * in 24-hour form.
     */
    public int mYear, mMonth, mDay, alarmId1, alarmId2, alarmId3, alarmId4,
            selectedHour, selectedMinute, medicineId;
    /**
     * Date-time string last built by getCurrentTime; it is copied into the slot that call writes.
     */
    public String dateTime;
    /**
     * Pill amount stepped by the dialog's minus and plus buttons. It lives on the activity, so its
     * value carries over from one dialog to the next instead of restarting at 1.0.
     */
    public double pillCount = 1.0;
    /**
     * Index 0 to 3 match dose rows 1 to 4 on screen; an unset slot that sits before a set one
     * holds null.
     */
    public ArrayList<InsertModel> insertModels = new ArrayList<>();
    public Realm realm;
    /**
     * Position picked in the unit spinner, saved as the record's period unit.
     */
    public int periodUnit = 0;
    public CardView timeCard, scheduleCard;
    /**
     * True while the everyday box is checked; the update saves it and uses it to decide whether
     * the gap field counts.
     */
    public boolean everyDay = true;
    public Switch reminderSwitch;
    /**
     * One more than the type spinner's position, so it stays 0 until the spinner first reports a
     * selection.
     */
    public int medicineType = 0;
    /**
     * Set by each timePickerDialog call and read by getCurrentTime, so only the picker in the
     * dialog most recently opened is read.
     */
    public TimePicker timePicker;
    /**
     * Marks slots whose alarm must be set again on update. Tapping a time sets its flag, turning
     * the reminder on sets all four, and the update clears each flag as it arms that slot.
     */
    public boolean alarmEdit1 = false, alarmEdit2 = false, alarmEdit3 = false, alarmEdit4 = false;

    /**
     * Sets the layout first because initView looks up its views by id, then builds the form and
     * loads the record.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medicine_edit);
        initView();
    }

    /**
     * Runs once from onCreate. It looks up views and attaches the spinner and text listeners, then
     * loads the record inside a Realm transaction. Only afterwards does it add the two checkbox
     * listeners, so filling the form does not run them.
     */
    private void initView() {
        // With no extras at all getExtras() returns null and the call throws; the catch then
        // leaves medicineId at 0. The same 0 results when extras exist but hold no "Id".
        try {
            medicineId = getIntent().getExtras().getInt("Id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The builder is kept in a field so the delete button can fill it in and show it later.
        dialogBuilder = new AlertDialog.Builder(activity);


        nameInput = (EditText) findViewById(R.id.editTextName);
        noOfPeriodInput = (EditText) findViewById(R.id.editTextFor);
        periodGapInput = (EditText) findViewById(R.id.editTextPeriod);

        timeCard = findViewById(R.id.card_view_time);
        scheduleCard = findViewById(R.id.card_view_schedule);
        reminderSwitch = findViewById(R.id.switchReminder);

        row1Layout = findViewById(R.id.ll1);
        row2Layout = findViewById(R.id.ll2);
        row3Layout = findViewById(R.id.ll3);
        row4Layout = findViewById(R.id.ll4);

        // Tapping any of the four time texts cancels that slot's alarm and opens the picker for
        // it; see onClick.
        timeText1 = (TextView) findViewById(R.id.textView1);
        timeText1.setOnClickListener(this);
        timeText2 = (TextView) findViewById(R.id.textView2);
        timeText2.setOnClickListener(this);
        timeText3 = (TextView) findViewById(R.id.textView3);
        timeText3.setOnClickListener(this);
        timeText4 = (TextView) findViewById(R.id.textView4);
        timeText4.setOnClickListener(this);

        startDateText = (TextView) findViewById(R.id.textViewStartDate);
        startDateText.setOnClickListener(this);

        endDateText = (TextView) findViewById(R.id.textViewEndDate);
        endDateText.setOnClickListener(this);

        take1Text = (TextView) findViewById(R.id.textViewTake1);
        take2Text = (TextView) findViewById(R.id.textViewTake2);
        take3Text = (TextView) findViewById(R.id.textViewTake3);
        take4Text = (TextView) findViewById(R.id.textViewTake4);

        updateButton = (Button) findViewById(R.id.buttonUpdate);
        updateButton.setOnClickListener(this);

        deleteButton = (Button) findViewById(R.id.buttonDelete);
        deleteButton.setOnClickListener(this);

        // Typing any name reveals the time and schedule cards and the update button. Clearing the
        // name does not hide them again.
        nameInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    timeCard.setVisibility(View.VISIBLE);
                    scheduleCard.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        typeSpinner = (Spinner) findViewById(R.id.spinnerType);
        ArrayAdapter<CharSequence> adapterType = ArrayAdapter.createFromResource(this
                ,R.array.medicine_array, R.layout.spinner_text);
        adapterType.setDropDownViewResource(R.layout.spinner_item);
        typeSpinner.setAdapter(adapterType);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Position 0 is stored as type 1, and loading sets the selection to the stored
                // type minus 1, so the two stay in step. Example: the third entry, position 2,
                // saves type 3.
                medicineType = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        delaySpinner = (Spinner) findViewById(R.id.spinnerDelay);
        ArrayAdapter<CharSequence> adapterDelay = ArrayAdapter.createFromResource(this
                ,R.array.time_array, R.layout.spinner_text);
        adapterDelay.setDropDownViewResource(R.layout.spinner_item);
        delaySpinner.setAdapter(adapterDelay);
        delaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Position n shows rows 1 to n+1, that is n+1 doses per day. Cases 0 to 2 break
                // out to the line after the switch, which hides row 4. Case 3 returns after
                // showing all four rows, and any other position returns with the rows unchanged.
                // Example: position 1 shows rows 1 and 2 and hides rows 3 and 4.
                switch (position) {
                    case 0:
                        row1Layout.setVisibility(View.VISIBLE);
                        row2Layout.setVisibility(View.GONE);
                        row3Layout.setVisibility(View.GONE);
                        break;
                    case 1:
                        row1Layout.setVisibility(View.VISIBLE);
                        row2Layout.setVisibility(View.VISIBLE);
                        row3Layout.setVisibility(View.GONE);
                        break;
                    case 2:
                        row1Layout.setVisibility(View.VISIBLE);
                        row2Layout.setVisibility(View.VISIBLE);
                        row3Layout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        row1Layout.setVisibility(View.VISIBLE);
                        row2Layout.setVisibility(View.VISIBLE);
                        row3Layout.setVisibility(View.VISIBLE);
                        row4Layout.setVisibility(View.VISIBLE);
                        return;
                    default:
                        return;
                }
                row4Layout.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        everydayCheck = (CheckBox) findViewById(R.id.checkBoxEveryday);
        periodicCheck = (CheckBox) findViewById(R.id.checkBoxPeriodic);
        everydayLabel = (TextView) findViewById(R.id.textViewLabelEveryday);
        periodicLayout = (LinearLayout) findViewById(R.id.llPeriodic);

        unitSpinner = (Spinner) findViewById(R.id.spinnerUnit);
        ArrayAdapter<CharSequence> adapterUnit = ArrayAdapter.createFromResource(this
                ,R.array.unit_array, R.layout.spinner_text);
        adapterUnit.setDropDownViewResource(R.layout.spinner_item);
        unitSpinner.setAdapter(adapterUnit);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Stored as the plain position and restored with setSelection(getPeriodunit()), so
                // the order of the unit array is what the stored number means.
                periodUnit = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Realm must be initialised before getDefaultInstance. This instance stays open for the
        // update and delete handlers and is closed in onDestroy.
        Realm.init(this);
        realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // Finds the edited record by medicineId; the first match is used.
                final DataModel model = realm
                        .where(DataModel.class)
                        .equalTo("id", medicineId)
                        .findFirst();

                Log.e("data1:", "--" + model.getTitle());
                Log.e("data2:", "--" + model.getTime());
                Log.e("data3:", "--" + model.getDataModel().size());
                Log.e("data4:", "--" + model.isEveryDay());

                nameInput.setText(model.getTitle());
                // The dose count minus one is the spinner position, matching the rule that
                // position n shows n+1 rows. The spinner's listener sets the row visibility once
                // it reports this selection.
                delaySpinner.setSelection(model.getDataModel().size() - 1);

                // Only a periodic record fills the gap field, so an everyday record leaves it
                // empty and the update then keeps the stored gap.
                if (model.isEveryDay()) {
                    everydayCheck.setChecked(true);
                } else {
                    everydayCheck.setChecked(false);
                    periodGapInput.setText("" + model.getPeriodGap());
                }
                unitSpinner.setSelection(model.getPeriodunit());

                typeSpinner.setSelection(model.getMedicineType() - 1);

                // The stored start date is shown in endDateText. That is the view the update reads
                // back into setStartDate, so the value makes a round trip through it.
                endDateText.setText(model.getStartDate());

                // Copies each stored dose, up to four, into its time and amount texts, its alarmId
                // field and insertModels at the same index. The copies hold only name, time text,
                // amount and dateTime. selHour and selMin stay unset, which is why the update
                // reads the hour and minute back from dateTime.
                for (int i = 0; i < model.getDataModel().size(); i++) {
                    switch (i) {
                        case 0:
                            timeText1.setText(model.getDataModel().get(0).getTime());
                            take1Text.setText("" + model.getDataModel().get(0).getNumberOfPill());

                            // insertModels is empty when loading starts, so this remove finds
                            // nothing and the add places the dose at index 0. getCurrentTime uses
                            // the same remove-then-add pattern to replace a slot in place.
                            if (insertModels.size() > 0) insertModels.remove(0);

                            // Kept so that tapping this time can cancel the alarm set under that
                            // id before a new time is picked.
                            alarmId1 = model.getDataModel().get(0).getId();
                            InsertModel insertModel = new InsertModel();
                            insertModel.setName(nameInput.getText().toString());
                            insertModel.setTime(model.getDataModel().get(0).getTime());
                            insertModel.setNoOfMeds(model.getDataModel().get(0).getNumberOfPill());
                            insertModel.setDateTime(model.getDataModel().get(0).getDateTime());
                            insertModels.add(0, insertModel);

                            break;
                        case 1:
                            timeText2.setText(model.getDataModel().get(1).getTime());
                            take2Text.setText("" + model.getDataModel().get(1).getNumberOfPill());

                            if (insertModels.size() > 1) insertModels.remove(1);

                            alarmId2 = model.getDataModel().get(1).getId();

                            InsertModel insertModel2 = new InsertModel();
                            insertModel2.setName(nameInput.getText().toString());
                            insertModel2.setTime(model.getDataModel().get(1).getTime());
                            insertModel2.setNoOfMeds(model.getDataModel().get(1).getNumberOfPill());
                            insertModel2.setDateTime(model.getDataModel().get(1).getDateTime());
                            insertModels.add(1, insertModel2);
                            break;
                        case 2:
                            timeText3.setText(model.getDataModel().get(2).getTime());
                            take3Text.setText("" + model.getDataModel().get(2).getNumberOfPill());

                            if (insertModels.size() > 2) insertModels.remove(2);

                            alarmId3 = model.getDataModel().get(2).getId();

                            InsertModel insertModel3 = new InsertModel();
                            insertModel3.setName(nameInput.getText().toString());
                            insertModel3.setTime(model.getDataModel().get(2).getTime());
                            insertModel3.setNoOfMeds(model.getDataModel().get(2).getNumberOfPill());
                            insertModel3.setDateTime(model.getDataModel().get(2).getDateTime());
                            insertModels.add(2, insertModel3);
                            break;
                        case 3:
                            timeText4.setText(model.getDataModel().get(3).getTime());
                            take4Text.setText("" + model.getDataModel().get(3).getNumberOfPill());

                            if (insertModels.size() > 3) insertModels.remove(3);

                            alarmId4 = model.getDataModel().get(3).getId();

                            InsertModel insertModel4 = new InsertModel();
                            insertModel4.setName(nameInput.getText().toString());
                            insertModel4.setTime(model.getDataModel().get(3).getTime());
                            insertModel4.setNoOfMeds(model.getDataModel().get(3).getNumberOfPill());
                            insertModel4.setDateTime(model.getDataModel().get(3).getDateTime());
                            insertModels.add(3, insertModel4);
                            break;
                    }
                }

                // The switch mirrors the stored flag. The update later compares this stored flag
                // with the switch to tell when the reminder has just been turned on.
                if(model.isReminder()){
                    reminderSwitch.setChecked(true);
                }else{
                    reminderSwitch.setChecked(false);
                }

                noOfPeriodInput.setText("" + model.getNoOfPeriod());
            }
        });

        // The two boxes act as a pair: checking one unchecks the other, and unchecking one checks
        // the other, so one of them stays checked. The calls do not loop, because setChecked with
        // the state a box already has does not call its listener again.
        everydayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean on) {
                // Everyday: its label at full opacity, the periodic row dimmed to half, and
                // everyDay set for the update.
                if (on) {
                    everydayLabel.setAlpha(1f);
                    periodicLayout.setAlpha(0.5f);
                    periodicCheck.setChecked(false);
                    everyDay = true;
                } else {
                    periodicCheck.setChecked(true);
                }
            }
        });

        periodicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean on) {
                if (on) {
                    everydayLabel.setAlpha(0.5f);
                    periodicLayout.setAlpha(1f);
                    everydayCheck.setChecked(false);
                    everyDay = false;
                } else {
                    everydayCheck.setChecked(true);
                }
            }
        });
        // A periodic record checks its box now, which sets everyDay and the alpha values.
        periodicCheck.setChecked(!everydayCheck.isChecked());

        // Today's date stands in only when the record has no start date.
        Date currentTime = Calendar.getInstance().getTime();
        // Uses the same day-month-year order as the date pickers below, but pads day and month to
        // two digits where the pickers do not.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDateTimeString = sdf.format(currentTime);
        if (TextUtils.isEmpty(endDateText.getText())) endDateText.setText(currentDateTimeString);
    }

    /**
     * Reads the picker in the open dialog and builds the stored date-time string from today's date
     * and the picked time. It then writes a new InsertModel into the chosen slot and returns the
     * 12-hour text for that slot's time view. It relies on timePickerDialog having set timePicker,
     * and take must parse as a double, which the dialog's Set button checks first.
     */
    public String getCurrentTime(int slot, String take) {
        selectedHour = timePicker.getCurrentHour();
        selectedMinute = timePicker.getCurrentMinute();

        Calendar cal = Calendar.getInstance();
        // Only the month gets a leading zero; day, hour and minute are written without padding.
        // Example: month 3, day 5 and 9:07 picked give the year followed by "-03-5 9:7:00".
        if (cal.get(Calendar.MONTH) + 1 <= 9) {
            dateTime = cal.get(Calendar.YEAR) + "-0" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + " " + timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute() + ":00";
        } else {
            dateTime = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + " " + timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute() + ":00";
        }

        // Hours 12 to 23 are PM.
        String amPm = "AM";
        if (selectedHour > 11) {
            amPm = "PM";
        }

        // 12-hour value for display only; selectedHour keeps the 24-hour value
        int displayHour = selectedHour;
        if (displayHour > 11) {
            displayHour = displayHour - 12;
        }
        // The noon and midnight hours show as 12.
        if (displayHour == 0) {
            displayHour = 12;
        }

        // Minutes are not padded either: 13:05 shows as "1:5 PM", and 0:30 as "12:30 AM".
        String timeText = displayHour + ":" + selectedMinute + " " + amPm;


        // slot is 1 to 4 and selects list index slot - 1. Removing and then adding at the same
        // index replaces that slot. add(index) needs the list to already hold at least index
        // items, so the places of unset slots before it are filled with null first.
        while (insertModels.size() < slot - 1) {
            insertModels.add(null);
        }
        // Each slot's entry also keeps the 24-hour hour and minute from the picker.
        switch (slot) {
            case 1:
                if (insertModels.size() > 0) insertModels.remove(0);

                InsertModel insertModel = new InsertModel();
                insertModel.setName(nameInput.getText().toString());
                insertModel.setTime(timeText);
                insertModel.setDateTime(dateTime);
                insertModel.setSelHour(selectedHour);
                insertModel.setSelMin(selectedMinute);
                insertModel.setNoOfMeds(Double.parseDouble(take));
                insertModels.add(0, insertModel);
                break;
            case 2:
                if (insertModels.size() > 1) insertModels.remove(1);

                InsertModel insertModel2 = new InsertModel();
                insertModel2.setName(nameInput.getText().toString());
                insertModel2.setTime(timeText);
                insertModel2.setDateTime(dateTime);
                insertModel2.setSelHour(selectedHour);
                insertModel2.setSelMin(selectedMinute);
                insertModel2.setNoOfMeds(Double.parseDouble(take));
                insertModels.add(1, insertModel2);
                break;
            case 3:
                if (insertModels.size() > 2) insertModels.remove(2);

                InsertModel insertModel3 = new InsertModel();
                insertModel3.setName(nameInput.getText().toString());
                insertModel3.setTime(timeText);
                insertModel3.setDateTime(dateTime);
                insertModel3.setSelHour(selectedHour);
                insertModel3.setSelMin(selectedMinute);
                insertModel3.setNoOfMeds(Double.parseDouble(take));
                insertModels.add(2, insertModel3);
                break;
            case 4:
                if (insertModels.size() > 3) insertModels.remove(3);

                InsertModel insertModel4 = new InsertModel();
                insertModel4.setName(nameInput.getText().toString());
                insertModel4.setTime(timeText);
                insertModel4.setDateTime(dateTime);
                insertModel4.setSelHour(selectedHour);
                insertModel4.setSelMin(selectedMinute);
                insertModel4.setNoOfMeds(Double.parseDouble(take));
                insertModels.add(3, insertModel4);
                break;
        }
        Log.e("date:", "--" + dateTime + "," + displayHour + " : " + selectedMinute + " : " + amPm);
        // The same text is stored in the slot's InsertModel and shown in the slot's time view.
        return timeText;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Leaves with the same reverse slide that the toolbar's home button uses.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog datePickerDialog;
        switch (v.getId()) {
            case R.id.buttonUpdate:

                LogM.e("medicineType:"+medicineType);

                // Parses the dateTime strings kept in insertModels; kk is the 1 to 24 hour-of-day
                // field.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

                try {
                    // The new id is one above the highest stored record id, or 1 when there are
                    // none. Example: with ids 3 and 7 stored it is 8.
                    Number currentIdNum = realm.where(DataModel.class).max("id");
                    int nextId;
                    if (currentIdNum == null) {
                        nextId = 1;
                    } else {
                        nextId = currentIdNum.intValue() + 1;
                    }

                    // From here to the commit everything runs in one transaction. The new id, the
                    // moved records and the replaced dose rows are written together.
                    realm.beginTransaction();

                    final DataModel model = realm.where(DataModel.class).equalTo("id", medicineId).findFirst();
                    // The record takes the new id. medicineId still holds the old one, and the old
                    // dose rows are found by it at the end.
                    model.setId(nextId);
                    // Its taken / not-taken records follow it to the new id.
                    MedicineDataModel record;
                    // Each pass changes one record's medId so the query no longer matches it; the
                    // loop ends when none with the old id remain.
                    while ((record = realm.where(MedicineDataModel.class).equalTo("medId", medicineId).findFirst()) != null) {
                        record.setMedId(nextId);
                    }
                    model.setTitle(nameInput.getText().toString());
                    // The spinner's shown text, not its position, is stored as perDay.
                    model.setPerDay(delaySpinner.getSelectedItem().toString());
                    model.setMedicineType(medicineType);

                    Log.e("isEveryDay", "--" + everyDay);
                    model.setEveryDay(everyDay);
                    // An empty field keeps the value already stored; the same holds for the count
                    // of periods below.
                    if (!TextUtils.isEmpty(periodGapInput.getText().toString())) {
                        model.setPeriodGap(Integer.parseInt(periodGapInput.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(noOfPeriodInput.getText().toString())) {
                        model.setNoOfPeriod(Integer.parseInt(noOfPeriodInput.getText().toString()));
                    }
                    model.setPeriodunit(periodUnit);

                    // The switch holds for every dose: off, none is armed and the stored alarms are
                    // cancelled below; turned on, the doses that had no alarm are armed too.
                    if (!reminderSwitch.isChecked()) {
                        alarmEdit1 = alarmEdit2 = alarmEdit3 = alarmEdit4 = false;
                    } else if (!model.isReminder()) {
                        alarmEdit1 = alarmEdit2 = alarmEdit3 = alarmEdit4 = true;
                    }
                    // setReminder comes after the check above, which needs the old stored value to
                    // tell that the switch was just turned on.
                    if(reminderSwitch.isChecked()){
                        model.setReminder(true);
                    }else{
                        model.setReminder(false);
                    }
                    model.setStartDate(endDateText.getText().toString());

                    // Fresh list of dose rows that replaces the record's list once the old rows
                    // are deleted.
                    RealmList<DataMedModel> dataModelList = new RealmList<>();
                    for (int i = 0; i < insertModels.size(); i++) {
                        // An unset slot holds null and has no dose.
                        if (insertModels.get(i) == null) continue;
                        Date date = formatter.parse(insertModels.get(i).getDateTime());
                        // A dose whose time is unchanged keeps the id its alarm is set under. A new
                        // time adds the record's id, so doses of two medicines at the same minute
                        // get ids and alarms of their own.
                        final long timeInMilliseconds = i < model.getDataModel().size()
                                && insertModels.get(i).getDateTime().equals(model.getDataModel().get(i).getDateTime())
                                ? model.getDataModel().get(i).getId() : date.getTime() + nextId;
                        Log.e("date sel:", "--" + date.getTime());

                        // A dose hidden by fewer doses per day, or any dose with the reminder off,
                        // loses its alarm; a hidden one is not saved either.
                        if (i > delaySpinner.getSelectedItemPosition() || !reminderSwitch.isChecked()) {
                            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                            // Built with the slot's id as request code and the same receiver
                            // class, so it matches the PendingIntent that startAlert registered
                            // under that id, and cancel removes that alarm.
                            alarmManager.cancel(PendingIntent.getBroadcast(activity, (int) timeInMilliseconds, new Intent(activity, MyBroadcastReceiver.class), 0));
                        }
                        // Delay position p keeps slots 0 to p. Example: position 1 with three
                        // filled slots drops slot 2 here.
                        if (i > delaySpinner.getSelectedItemPosition()) continue;

                        // The gap counts only for a periodic record, and defaults to 1 when the
                        // field is empty.
                        int periodGap = 1;
                        if (!everyDay && !TextUtils.isEmpty(periodGapInput.getText().toString())) {
                            periodGap = Integer.parseInt(periodGapInput.getText().toString());
                        }

                        // A row loaded from the database carries its time only in dateTime, so the
                        // alarm's hour and minute are read back from it.
                        Calendar picked = Calendar.getInstance();
                        picked.setTime(date);
                        insertModels.get(i).setSelHour(picked.get(Calendar.HOUR_OF_DAY));
                        insertModels.get(i).setSelMin(picked.get(Calendar.MINUTE));

                        // Only slots whose time was tapped in this session, or every slot when the
                        // reminder is turned on, get a new alarm. Other rows keep their existing alarm.
                        if(i == 0 && alarmEdit1){
                            // The flag is cleared as the slot is armed, so each marked slot gets
                            // one startAlert call per update.
                            alarmEdit1 = false;
                            // periodGap becomes the repeat interval in days. Example: a gap of 3
                            // rings every third day.
                            startAlert(timeInMilliseconds, insertModels.get(i).getSelHour(),insertModels.get(i).getSelMin(),periodGap);
                        }

                        if(i == 1 && alarmEdit2){
                            alarmEdit2 = false;
                            startAlert(timeInMilliseconds, insertModels.get(i).getSelHour(),insertModels.get(i).getSelMin(),periodGap);
                        }

                        if(i == 2 && alarmEdit3){
                            alarmEdit3 = false;
                            startAlert(timeInMilliseconds, insertModels.get(i).getSelHour(),insertModels.get(i).getSelMin(),periodGap);
                        }

                        if(i == 3 && alarmEdit4){
                            alarmEdit4 = false;
                            startAlert(timeInMilliseconds, insertModels.get(i).getSelHour(),insertModels.get(i).getSelMin(),periodGap);
                        }

                        // Created inside the open transaction. The row's id is the same int value
                        // that startAlert used as request code, so a later tap or delete can
                        // cancel the alarm by the stored id.
                        final DataMedModel dataMedModel = realm.createObject(DataMedModel.class);
                        dataMedModel.setId((int) timeInMilliseconds);
                        dataMedModel.setMedType(medicineType);
                        dataMedModel.setTime(insertModels.get(i).getTime());
                        dataMedModel.setTitle(insertModels.get(i).getName());
                        dataMedModel.setNumberOfPill(insertModels.get(i).getNoOfMeds());
                        // Tied to the record's new id.
                        dataMedModel.setMedId(nextId);
                        dataMedModel.setDateTime(insertModels.get(i).getDateTime());
                        dataModelList.add(dataMedModel);
                    }
                    // The record's earlier dose rows give way to the ones built above.
                    realm.where(DataMedModel.class).equalTo("medId", medicineId).findAll().deleteAllFromRealm();
                    // The delete above removes rows by the old medId; the new rows already carry
                    // nextId, so they survive it and become the record's list.
                    model.setDataModel(dataModelList);

                    // A ParseException from any slot's dateTime jumps to the catch before this
                    // point. Nothing is committed then, and the screen stays open.
                    realm.commitTransaction();
                    finish();

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.textView1:
                // Marks slot 1 for arming on update. It also cancels the current alarm right away,
                // both the PendingIntent itself and the AlarmManager entry, using the stored id.
                // The cancel happens on the tap, before and regardless of what the picker does.
                // The picker then fills slot 1.
                alarmEdit1 = true;
                Intent intent = new Intent(activity, MyBroadcastReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, alarmId1, intent, 0);
                pendingIntent.cancel();
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);

                timePickerDialog(timeText1, take1Text,1);
                break;

            case R.id.textView2:
                // Same steps for slot 2, using alarmId2.
                alarmEdit2 = true;
                Intent intent2 = new Intent(activity, MyBroadcastReceiver.class);
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(activity, alarmId2, intent2, 0);
                pendingIntent2.cancel();
                AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager2.cancel(pendingIntent2);

                timePickerDialog(timeText2, take2Text, 2);
                break;

            case R.id.textView3:
                // Same steps for slot 3, using alarmId3.
                alarmEdit3 = true;
                Intent intent3 = new Intent(activity, MyBroadcastReceiver.class);
                PendingIntent pendingIntent3 = PendingIntent.getBroadcast(activity, alarmId3, intent3, 0);
                pendingIntent3.cancel();
                AlarmManager alarmManager3 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager3.cancel(pendingIntent3);

                timePickerDialog(timeText3, take3Text, 3);
                break;

            case R.id.textView4:
                // Same steps for slot 4, using alarmId4.
                alarmEdit4 = true;
                Intent intent4 = new Intent(activity, MyBroadcastReceiver.class);
                PendingIntent pendingIntent4 = PendingIntent.getBroadcast(activity, alarmId4, intent4, 0);
                pendingIntent4.cancel();
                AlarmManager alarmManager4 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager4.cancel(pendingIntent4);

                timePickerDialog(timeText4, take4Text, 4);
                break;

            case R.id.buttonDelete:
                dialogBuilder.setMessage(R.string.dialog_message).setTitle(R.string.dialog_title);
                // Not cancelable, so only Yes or No closes the dialog.
                dialogBuilder.setMessage("Do you want to delete ?").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // In one transaction, each dose's alarm is cancelled by its stored
                                // id, then the record and the dose rows carrying its medId are
                                // removed.
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        DataModel model = realm.where(DataModel.class).equalTo("id", medicineId)
                                                .findFirst();
                                        if (model != null) {
                                            for (int i = 0; i < model.getDataModel().size(); i++) {
                                                AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                                Intent intentAlarm = new Intent(activity, MyBroadcastReceiver.class);
                                                // Matching ignores these flags and uses the request
                                                // code and intent, so this finds the alarm that
                                                // startAlert set with flags 0.
                                                PendingIntent alarmIntent = PendingIntent.getBroadcast(activity, model.getDataModel().get(i).getId(), intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
                                                alarmManager.cancel(alarmIntent);
                                            }
                                            model.deleteFromRealm();
                                            // Its dose rows go with it.
                                            realm.where(DataMedModel.class).equalTo("medId", medicineId).findAll().deleteAllFromRealm();
                                        }
                                        // Runs even when no record was found, clearing whatever is
                                        // still stored under medicineId.
                                        realm.where(DataModel.class).equalTo("id", medicineId).findAll()
                                                .deleteAllFromRealm();
                                    }
                                });
                                // executeTransaction has committed by the time it returns, so the
                                // screen closes after the delete is written.
                                finish();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = dialogBuilder.create();
                alert.setTitle("Delete");
                alert.show();
                break;

            case R.id.textViewStartDate:
                // The picker opens on today's date. The chosen date is written unpadded as
                // day-month-year, with month plus one because the picker counts months from 0.
                // Example: the 5th of the third month writes "5-3-" and the year.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                startDateText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.textViewEndDate:
                // Same as the start date, but for endDateText, whose text the update saves as the
                // record's start date.
                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                endDateText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in initView.
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow finishes with the reverse slide; other items go to the base
        // class.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Arms a repeating alarm at selHour:selMin today that broadcasts to MyBroadcastReceiver with
     * the id in its extras, then enables BootReceiver. It is called only from the update step,
     * after the slot's hour and minute were read back from its dateTime.
     */
    public void startAlert(long timeMills, int selHour, int selMin, int period) {
        Calendar c = Calendar.getInstance();
        // The request code is the low 32 bits of timeMills, the id value the update step works out
        // for the slot. The row saved for this slot gets the same value as its id.
        int id = (int) timeMills;

        // The date stays today and only the time of day changes, with seconds zeroed. A time
        // already past today still gives a trigger time earlier than now.
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, selHour);
        c.set(Calendar.MINUTE, selMin);
        c.set(Calendar.SECOND, 0);

        Log.e("Alarm ring", "--");

        Intent intentAlarm = new Intent(this, MyBroadcastReceiver.class);
        // The broadcast carries the same id that the saved dose row holds.
        intentAlarm.putExtra("id", id);
        PendingIntent pendingIntent;

        pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), id, intentAlarm, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The alarm repeats once every period days.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY * period, pendingIntent);

        // Enables the boot receiver component, and DONT_KILL_APP keeps the app running through the
        // change. Any failure is only logged, and the alarm set above stays in place.
        try {
            ComponentName receiver = new ComponentName(activity, BootReceiver.class);
            PackageManager pm = getPackageManager();

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens a dialog with a 24-hour picker and an amount field for one slot. Set checks the
     * amount, records the slot through getCurrentTime and updates the slot's time and amount
     * views, while Cancel just closes the dialog. The picker is stored in the timePicker field
     * before showing, and getCurrentTime reads it from there.
     */
    public void timePickerDialog(final TextView timeText, final TextView take, final int slot) {
        // custom dialog
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_timepicker);
        timePicker = dialog.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        TextView set = dialog.findViewById(R.id.textViewSet);
        TextView cancel = dialog.findViewById(R.id.textViewCancel);
        TextView minus = dialog.findViewById(R.id.textViewMinus);
        TextView plus = dialog.findViewById(R.id.textViewPlus);
        final EditText takeInput = dialog.findViewById(R.id.editTextTake);

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pillCount moves in steps of 0.5 from 1.0, values that are exact in binary, so
                // this test is exact and the amount never drops below 0.5. Example: 1.0 goes to
                // 0.5, and a further minus does nothing.
                if (pillCount != 0.5) {
                    pillCount = pillCount - 0.5;
                    takeInput.setText(String.valueOf(pillCount));
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound; each tap adds 0.5.
                pillCount = pillCount + 0.5;
                takeInput.setText(String.valueOf(pillCount));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An amount that reads as no number, such as an empty field, leaves the dialog open.
                try {
                    Double.parseDouble(takeInput.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // getCurrentTime stores the slot first, and its returned text is what the time
                // view then shows.
                timeText.setText(getCurrentTime(slot, takeInput.getText().toString()));
                take.setText(takeInput.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
