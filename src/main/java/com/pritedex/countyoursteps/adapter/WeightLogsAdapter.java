/*
 * Shows a Realm list of WeightData entries as rows of row_bmi_logs. Each bind writes the weight
 * with a kg suffix and splits the entry's date string into a short month name and a two-digit day.
 * The holder caches the row's text views, found when the row is created.
 */
package com.pritedex.countyoursteps.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.responseModel.WeightData;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeightLogsAdapter extends RecyclerView.Adapter<WeightLogsAdapter.MyViewHolder> {
    public LayoutInflater inflater;
    public RealmList<WeightData> imageModelArrayList;
    public Context context;
    public Activity activity;

    public WeightLogsAdapter(Context ctx, Activity activity, RealmList<WeightData> imageModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.context = ctx;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bmiText.setText(imageModelArrayList.get(position).getWeight() + " kg");
        Date date = null;
        try {
            // The stored date must match dd-MMM-yyyy hh:mm a: a two-digit day, a month
            // abbreviation in the default locale, a four-digit year, then a 12-hour time with an
            // AM/PM marker. Any other shape throws ParseException, and the catch below runs.
            date = new SimpleDateFormat("dd-MMM-yyyy hh:mm a").parse(imageModelArrayList.get(position).getDate());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // Only the calendar date is used and the parsed time of day is dropped; the month is
            // the locale's short name and the day is zero-padded to two digits.
            String month = new SimpleDateFormat("MMM").format(cal.getTime());
            holder.monthText.setText(month);
            String day = new SimpleDateFormat("dd").format(cal.getTime());
            holder.dayText.setText(day);


        } catch (ParseException e) {
            e.printStackTrace();
            // a recycled row must not keep another entry's date
            holder.dayText.setText("");
            holder.monthText.setText("");
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_bmi_logs, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    /**
     * Holds the row's views, looked up once per inflated row so that recycling reuses them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView bmiText,dateText,dayText,monthText;

        public MyViewHolder(View itemView) {
            super(itemView);

            bmiText = (TextView) itemView.findViewById(R.id.textViewBMI);
            dateText = (TextView) itemView.findViewById(R.id.textViewDate);
            dayText = (TextView) itemView.findViewById(R.id.textViewDay);
            monthText = (TextView) itemView.findViewById(R.id.textViewMonth);
        }

    }
}
