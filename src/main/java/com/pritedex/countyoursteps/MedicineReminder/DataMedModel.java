/*
 * Realm-stored entry for one dose of a medicine, listed inside DataModel and shown by
 * DataSubListAdapter, which displays numberOfPill and time. It holds a title, a time string, ids,
 * a type code and a dateTime string, with plain getters and setters.
 */
package com.pritedex.countyoursteps.MedicineReminder;

import io.realm.RealmObject;

public class DataMedModel extends RealmObject {
    public String title, time;

    public int id, medType, medId;
    /**
     * Stored as a double so doses can be fractional. When concatenated into a string, a whole dose
     * such as 1 prints as "1.0".
     */
    public double numberOfPill;
    public String dateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMedId() {
        return medId;
    }

    public void setMedId(int medId) {
        this.medId = medId;
    }

    public int getMedType() {
        return medType;
    }

    public void setMedType(int medType) {
        this.medType = medType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getNumberOfPill() {
        return numberOfPill;
    }

    public void setNumberOfPill(double numberOfPill) {
        this.numberOfPill = numberOfPill;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
