/*
 * Feeds DataModel records, held as live RealmResults from MedReminderActivity, into row_medicine
 * rows. Binding a row sets its title, hides the date, shows the reminder icon only when the
 * reminder flag is set, and picks the medicine icon from the numeric type. It also builds a nested
 * DataSubListAdapter over that medicine's doses. The click and long-press listeners capture the
 * bound model and start EditMedicineActivity or DataHistoryActivity with the model's id. The
 * results come from the activity's Realm, which must stay open while this adapter reads them.
 */
package com.pritedex.countyoursteps.MedicineReminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.utils.LogM;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The main medicine list. Each row holds a nested list of its doses and opens the edit screen when
 * tapped, or the medicine's taken / not-taken history when long-pressed.
 */
public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.ViewHolder> {

    /**
     * Live query results. Reading them after their Realm is closed throws, so their lifetime is
     * tied to MedReminderActivity's instance.
     */
    public RealmResults<DataModel> dataModels;
    public LayoutInflater mInflater;
    public Context context;
    public Activity activity;
    public Realm realm;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, dateView;
        public ImageView medicineIcon, reminderIcon;
        public RecyclerView subList;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
            dateView = (TextView) itemView.findViewById(R.id.textViewDate);
            medicineIcon = (ImageView) itemView.findViewById(R.id.imageView);
            reminderIcon = (ImageView) itemView.findViewById(R.id.imageViewReminder);
            subList = (RecyclerView) itemView.findViewById(R.id.recyclerView);

        }
    }

    public DataListAdapter(Context context, Activity activity, Realm realm, RealmResults<DataModel> dataModels) {
        this.mInflater = LayoutInflater.from(context);
        this.dataModels = dataModels;
        this.context = context;
        this.activity = activity;
        this.realm = realm;
    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    @Override
    public void onBindViewHolder(DataListAdapter.ViewHolder holder, int position) {

        LogM.e("data size:"+dataModels.size());
        // Held in a final local so the listeners created below capture this row's model, not
        // whichever position is bound later.
        final DataModel model = dataModels.get(position);
        holder.titleView.setText(model.getTitle());
        // The date view is hidden on every row regardless of data.
        holder.dateView.setVisibility(View.GONE);
        holder.reminderIcon.setVisibility(model.isReminder() ? View.VISIBLE : View.GONE);
        LogM.e("medicineType:"+model.getMedicineType());
        // Codes 1 through 7 each map to one drawable, for example 2 gives the capsule image. Any
        // other value leaves the icon's current background unchanged.
        if (model.getMedicineType() == 1) {
            holder.medicineIcon.setBackgroundResource(R.drawable.tablet);
        } else if (model.getMedicineType() == 2) {
            holder.medicineIcon.setBackgroundResource(R.drawable.capsule);
        } else if (model.getMedicineType() == 3) {
            holder.medicineIcon.setBackgroundResource(R.drawable.ijection);
        } else if (model.getMedicineType() == 4) {
            holder.medicineIcon.setBackgroundResource(R.drawable.lequids);
        } else if (model.getMedicineType() == 5) {
            holder.medicineIcon.setBackgroundResource(R.drawable.cream);
        } else if (model.getMedicineType() == 6) {
            holder.medicineIcon.setBackgroundResource(R.drawable.drops);
        } else if (model.getMedicineType() == 7) {
            holder.medicineIcon.setBackgroundResource(R.drawable.inhelars);
        }

        // The nested list needs its own layout manager, and a new one is set on every bind.
        holder.subList.setLayoutManager(new LinearLayoutManager(activity));
        // The activity serves as both context and activity, and the dose list comes straight from
        // the model.
        DataSubListAdapter adapter = new DataSubListAdapter(activity, activity, model.getDataModel());
        // This line expects getDataModel() to be non-null. With no doses, the nested list gets no
        // adapter, so a recycled row keeps none of another medicine's doses.
        if(model.getDataModel().size()>0)
            holder.subList.setAdapter(adapter);
        else
            holder.subList.setAdapter(null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, EditMedicineActivity.class);
                // The key here is "Id" with a capital I, unlike the "id" key used for the history
                // screen.
                intent.putExtra("Id", model.getId());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(activity, DataHistoryActivity.class);
                // "id" matches the key DataHistoryActivity reads with getInt, and this id is
                // compared there against MedicineDataModel.medId.
                intent.putExtra("id", model.getId());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Returning true consumes the long-press, so the click listener does not also fire
                // and open the edit screen.
                return true;
            }
        });

    }

    @Override
    public DataListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated without attaching, as RecyclerView attaches rows itself.
        View view = mInflater.inflate(R.layout.row_medicine, parent, false);
        return new DataListAdapter.ViewHolder(view);
    }
}
