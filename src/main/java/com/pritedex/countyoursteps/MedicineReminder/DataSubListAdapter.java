/*
 * Renders one medicine's doses inside that medicine's row of the main list. DataListAdapter
 * creates a new instance on every bind, passing the medicine's DataMedModel list. Each dose row
 * shows the amount prefixed by "Dose: " and the time string.
 */
package com.pritedex.countyoursteps.MedicineReminder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;

import io.realm.RealmList;

public class DataSubListAdapter extends RecyclerView.Adapter<DataSubListAdapter.ViewHolder> {

    /**
     * The count and every bind read this list, so it must be non-null.
     */
    public RealmList<DataMedModel> dataModels;
    public LayoutInflater mInflater;
    public Context context;
    public Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView doseView, timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The dose text goes into the view with id textViewTitle.
            doseView = (TextView) itemView.findViewById(R.id.textViewTitle);
            timeView = (TextView) itemView.findViewById(R.id.textViewTime);
        }
    }

    public DataSubListAdapter(Context context, Activity activity, RealmList<DataMedModel> dataModels) {
        this.mInflater = LayoutInflater.from(context);
        this.dataModels = dataModels;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    @Override
    public void onBindViewHolder(DataSubListAdapter.ViewHolder holder, int position) {

        // The double is appended directly, so 2.5 gives "Dose: 2.5" and 1 gives "Dose: 1.0".
        holder.doseView.setText("Dose: "+dataModels.get(position).getNumberOfPill());
        holder.timeView.setText(dataModels.get(position).getTime());
    }

    @Override
    public DataSubListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.row_sub_medicine, parent, false);
        return new DataSubListAdapter.ViewHolder(view);
    }
}
