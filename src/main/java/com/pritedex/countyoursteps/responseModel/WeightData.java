package com.pritedex.countyoursteps.responseModel;

import io.realm.RealmObject;

/**
 * One weight entry in kg. The date is written as "dd-MMM-yyyy hh:mm a", which WeightLogsAdapter
 * parses back.
 */
public class WeightData extends RealmObject {

    public int id;
    public String date;
    public double weight;

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
