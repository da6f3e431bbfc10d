package com.pritedex.countyoursteps.responseModel;

import io.realm.RealmObject;

/**
 * One BMI calculation: the value in kg/m2, the sentence shown with it and when it was made.
 */
public class BMIData extends RealmObject {

    public int id;
    public String date, result;
    public double bmi;

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
