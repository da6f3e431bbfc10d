/*
 * Plain Java holder, not a RealmObject and so not stored by Realm, for one entry's name, medicine
 * count, time text, selected hour and minute, and dateTime string. It has only getters and
 * setters.
 */
package com.pritedex.countyoursteps.MedicineReminder;

public class InsertModel {

    public String name;
    /**
     * A double, so counts such as 0.5 can be held.
     */
    public double noOfMeds;
    public String time, dateTime;
    /**
     * The selected hour and minute are kept as ints alongside the time string, and nothing here
     * keeps the two in step.
     */
    public int selHour, selMin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getNoOfMeds() {
        return noOfMeds;
    }

    public void setNoOfMeds(double noOfMeds) {
        this.noOfMeds = noOfMeds;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSelHour() {
        return selHour;
    }

    public void setSelHour(int selHour) {
        this.selHour = selHour;
    }

    public int getSelMin() {
        return selMin;
    }

    public void setSelMin(int selMin) {
        this.selMin = selMin;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
