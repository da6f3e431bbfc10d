/*
 * Turns a Realm list of DataSaver step records into RecyclerView rows. onCreateViewHolder inflates
 * row_step_logs, and the holder looks up its four text views once. onBindViewHolder then fills
 * them for each position: it rebuilds the day and month from the record's numeric id and writes
 * calories and distance into the date view. The adapter reads the list it was given directly, so
 * the list's size and contents at bind time decide what is shown.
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
import com.pritedex.countyoursteps.responseModel.DataSaver;
import com.pritedex.countyoursteps.utils.LogM;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StepLogsAdapter extends RecyclerView.Adapter<StepLogsAdapter.MyViewHolder> {
    public LayoutInflater inflater;
    /**
     * Record source, read by index in every bind; getItemCount returns its size.
     */
    public RealmList<DataSaver> imageModelArrayList;
    public Context context;
    public Activity activity;

    public StepLogsAdapter(Context ctx, Activity activity, RealmList<DataSaver> imageModelArrayList) {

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
        holder.stepsText.setText("Steps:" + imageModelArrayList.get(position).getSteps());


        // the id holds the date as ddMMyyyy; a leading zero of the day may be missing
        String dateDigits = imageModelArrayList.get(position).getId() + "";
        // Only one zero is added, so a seven-digit id of the form dMMyyyy becomes 0dMMyyyy and
        // parses as ddMMyyyy, while an eight-digit id passes unchanged.
        if (dateDigits.length() < 8) {
            dateDigits = "0" + dateDigits;
        }
        Date date = null;
        try {
            date = new SimpleDateFormat("ddMMyyyy").parse(dateDigits);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // The month is the short month name in the device's default locale, and the day is
            // always two digits, so day 5 shows as 05.
            String month = new SimpleDateFormat("MMM").format(cal.getTime());
            holder.monthText.setText(month);
            String day = new SimpleDateFormat("dd").format(cal.getTime());
            holder.dayText.setText(day);


        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Despite its name, dateText shows the calories and the distance with a km suffix, not the
        // date.
        holder.dateText.setText("Cal:" + imageModelArrayList.get(position).getCal()+" Desc:" + imageModelArrayList.get(position).getDistanse()+"km");
        LogM.e("Cal:" + imageModelArrayList.get(position).getCal());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_step_logs, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    /**
     * Caches the row's four text views so that each bind skips the findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView stepsText,dateText,dayText,monthText;

        public MyViewHolder(View itemView) {
            super(itemView);

            stepsText = (TextView) itemView.findViewById(R.id.textViewStep);
            dateText = (TextView) itemView.findViewById(R.id.textViewDate);
            dayText = (TextView) itemView.findViewById(R.id.textViewDay);
            monthText = (TextView) itemView.findViewById(R.id.textViewMonth);
        }

    }
}
