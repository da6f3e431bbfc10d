package com.pritedex.countyoursteps.responseModel;

import io.realm.RealmObject;

/**
 * The steps of one day. The id is the day as ddMMyyyy parsed to an int, so a day below 10 has
 * seven digits. cal is in kcal and distanse in km.
 */
public class DataSaver extends RealmObject {

    public int id, steps;
    public double cal, distanse;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public double getCal() {
        return cal;
    }

    public void setCal(double cal) {
        this.cal = cal;
    }

    public double getDistanse() {
        return distanse;
    }

    public void setDistanse(double distanse) {
        this.distanse = distanse;
    }
}
