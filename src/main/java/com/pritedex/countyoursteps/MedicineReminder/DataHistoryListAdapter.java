/*
 * Binds MedicineDataModel records into row_history rows for DataHistoryActivity. Each row shows
 * the record's title and, going by the code rather than the view names, the time in statusView and
 * the taken flag as "Taken" or "Not taken" in descView.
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

import io.realm.Realm;
import io.realm.RealmList;

public class DataHistoryListAdapter extends RecyclerView.Adapter<DataHistoryListAdapter.ViewHolder> {

    /**
     * This is the same list object DataHistoryActivity fills, so changes to it show up in later
     * count and bind calls.
     */
    public RealmList<MedicineDataModel> dataModels;
    public LayoutInflater mInflater;
    public Context context;
    public Activity activity;
    public Realm realm;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, descView, statusView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
            descView = (TextView) itemView.findViewById(R.id.textViewDesc);
            statusView = (TextView) itemView.findViewById(R.id.textViewStatus);
        }
    }

    public DataHistoryListAdapter(Context context, Activity activity, Realm realm, RealmList<MedicineDataModel> dataModels) {
        this.mInflater = LayoutInflater.from(context);
        this.dataModels = dataModels;
        this.context = context;
        this.activity = activity;
        this.realm = realm;
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so it follows whatever the activity
        // last loaded.
        return dataModels.size();
    }

    @Override
    public void onBindViewHolder(DataHistoryListAdapter.ViewHolder holder, int position) {

        holder.titleView.setText(dataModels.get(position).getTitle());
        // statusView receives the time string, not a status.
        holder.statusView.setText(dataModels.get(position).getTime());

        // descView gets fixed text from the boolean, for example taken == false gives "Not taken".
        if(dataModels.get(position).isTaken()){
            holder.descView.setText("Taken");
        }else {
            holder.descView.setText("Not taken");
        }
    }

    @Override
    public DataHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while the
        // parent still supplies layout params.
        View view = mInflater.inflate(R.layout.row_history, parent, false);
        return new DataHistoryListAdapter.ViewHolder(view);
    }
}
