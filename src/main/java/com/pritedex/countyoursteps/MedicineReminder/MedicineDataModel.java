/*
 * Realm-stored record of one medicine event: title, time, date, whether it was taken, and the
 * medId linking it to a DataModel. DataHistoryActivity selects these by medId, and
 * DataHistoryListAdapter shows the title, the time, and "Taken" or "Not taken".
 */
package com.pritedex.countyoursteps.MedicineReminder;

import io.realm.RealmObject;

public class MedicineDataModel extends RealmObject {

    public String title, time;
    /**
     * DataHistoryActivity queries by the field name string "medId", so renaming this field breaks
     * that query.
     */
    public int id_, medId;
    public boolean taken;
    public String date;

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

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public int getMedId() {
        return medId;
    }

    public void setMedId(int medId) {
        this.medId = medId;
    }

    public boolean isTaken() {
        return taken;
    }

    public void setTaken(boolean taken) {
        this.taken = taken;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
