/*
 * Realm-stored record for one medicine: its title, schedule fields, reminder flag, numeric type,
 * and its list of DataMedModel doses. DataListAdapter reads the type to choose one of seven icons
 * and uses id as the extra for both the edit and history screens. DataHistoryActivity matches
 * MedicineDataModel.medId against that same id.
 */
package com.pritedex.countyoursteps.MedicineReminder;

import io.realm.RealmList;
import io.realm.RealmObject;

public class DataModel extends RealmObject {

    public String title, time, startDate, perDay;
    public boolean isEveryDay;
    /**
     * The dose list the main screen nests under each medicine row; DataListAdapter calls size() on
     * it during binding.
     */
    public RealmList<DataMedModel> dataModel;
    public int periodGap, periodunit, noOfPeriod;
    /**
     * medicineType values 1 through 7 select the row icon in DataListAdapter; other values select
     * none.
     */
    public int id, medicineType;
    public boolean isReminder;

    /**
     * Realm creates objects through this no-argument constructor, so these defaults apply to every
     * new instance before any setter runs.
     */
    public DataModel(){
        // A new medicine starts as every-day with its reminder off, until a caller changes these.
        setEveryDay(true);
        setReminder(false);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getPerDay() {
        return perDay;
    }

    public void setPerDay(String perDay) {
        this.perDay = perDay;
    }

    public int getPeriodGap() {
        return periodGap;
    }

    public void setPeriodGap(int periodGap) {
        this.periodGap = periodGap;
    }

    public int getPeriodunit() {
        return periodunit;
    }

    public void setPeriodunit(int periodunit) {
        this.periodunit = periodunit;
    }

    public int getNoOfPeriod() {
        return noOfPeriod;
    }

    public void setNoOfPeriod(int noOfPeriod) {
        this.noOfPeriod = noOfPeriod;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(int medicineType) {
        this.medicineType = medicineType;
    }

    public boolean isEveryDay() {
        return isEveryDay;
    }

    public void setEveryDay(boolean everyDay) {
        isEveryDay = everyDay;
    }

    public RealmList<DataMedModel> getDataModel() {
        return dataModel;
    }

    public void setDataModel(RealmList<DataMedModel> dataModel) {
        this.dataModel = dataModel;
    }

    public boolean isReminder() {
        return isReminder;
    }

    public void setReminder(boolean reminder) {
        isReminder = reminder;
    }
}
