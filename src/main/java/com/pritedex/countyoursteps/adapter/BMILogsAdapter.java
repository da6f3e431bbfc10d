/*
 * Binds a Realm list of BMI entries into rows. Each row shows the value to two decimals with its
 * unit and splits the entry's stored date string into a month abbreviation and a day number. The
 * adapter reads the list directly, so row count and content follow whatever the list holds when
 * each row is bound.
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
import com.pritedex.countyoursteps.responseModel.BMIData;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BMILogsAdapter extends RecyclerView.Adapter<BMILogsAdapter.MyViewHolder> {
    public RealmList<BMIData> imageModelArrayList;
    public LayoutInflater inflater;
    public Context context;
    public Activity activity;

    public BMILogsAdapter(Context ctx, Activity activity, RealmList<BMIData> imageModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.context = ctx;
        this.activity = activity;
    }

    @Override
    public BMILogsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_bmi_logs, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BMILogsAdapter.MyViewHolder holder, final int position) {

        // Rounds to two places, so a BMI of 22.456 shows as 22.46 kg/m2.
        holder.bmiText.setText(String.format("%.2f", imageModelArrayList.get(position).getBmi()) + " kg/m2");
        // Stored dates must match this pattern: two-digit day, abbreviated month, four-digit year
        // and twelve-hour time with an AM/PM marker. A string in any other shape goes to the catch
        // block.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        Date date = null;
        try {
            date = sdf.parse(imageModelArrayList.get(position).getDate());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Formats the parsed date twice: MMM gives the month abbreviation, then dd gives the
            // zero-padded day, so day 7 shows as 07.
            SimpleDateFormat format1 = new SimpleDateFormat("MMM");
            String formatted = format1.format(cal.getTime());

            holder.monthText.setText(formatted);

            format1 = new SimpleDateFormat("dd");
            formatted = format1.format(cal.getTime());

            holder.dayText.setText(formatted);

        } catch (ParseException e) {
            e.printStackTrace();
            // a recycled row must not keep another entry's date
            holder.dayText.setText("");
            holder.monthText.setText("");
        }



    }


    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    /**
     * Finds the row's text views once per inflated row so binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView bmiText, dateText, dayText, monthText;

        public MyViewHolder(View itemView) {
            super(itemView);

            bmiText = itemView.findViewById(R.id.textViewBMI);
            dateText = itemView.findViewById(R.id.textViewDate);
            dayText = itemView.findViewById(R.id.textViewDay);
            monthText = itemView.findViewById(R.id.textViewMonth);
        }
    }


}
