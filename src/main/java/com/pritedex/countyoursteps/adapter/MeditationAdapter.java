/*
 * Shows meditation entries as icon-and-title rows and opens a screen chosen by the tapped entry's
 * id. Ids 1 to 4 map to the focus, sleep, relax and breath screens; any other id makes the tap do
 * nothing. The launch goes through the stored context, while the slide transition is applied on
 * the stored activity.
 */
package com.pritedex.countyoursteps.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.BreathActivity;
import com.pritedex.countyoursteps.activity.FocusActivity;
import com.pritedex.countyoursteps.activity.RelexActivity;
import com.pritedex.countyoursteps.activity.SleepActivity;
import com.pritedex.countyoursteps.responseModel.MeditationModel;

import java.util.ArrayList;

public class MeditationAdapter extends RecyclerView.Adapter<MeditationAdapter.MyViewHolder> {
    public ArrayList<MeditationModel> imageModelArrayList;
    public LayoutInflater inflater;
    public Context context;
    public Activity activity;

    public MeditationAdapter(Context ctx, Activity activity, ArrayList<MeditationModel> imageModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.context = ctx;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.meditation_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // getImage_drawable must return a drawable resource id, as setImageResource expects.
        holder.iconView.setImageResource(imageModelArrayList.get(position).getImage_drawable());
        holder.titleText.setText(imageModelArrayList.get(position).getName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                // The item is looked up again at tap time, using the position this row was bound
                // with.
                if (imageModelArrayList.get(position).getId()==1){
                    intent = new Intent(context, FocusActivity.class);
                }else if (imageModelArrayList.get(position).getId()==2){
                    intent = new Intent(context, SleepActivity.class);
                    // Only the sleep screen gets an extra: the int 0 under "from".
                    intent.putExtra("from", 0);
                }else if (imageModelArrayList.get(position).getId()==3){
                    intent = new Intent(context, RelexActivity.class);
                }else if (imageModelArrayList.get(position).getId()==4){
                    intent = new Intent(context, BreathActivity.class);
                } else {
                    // Returning before startActivity means an unknown id starts nothing and plays
                    // no transition.
                    return;
                }

                context.startActivity(intent);
                // Applied right after startActivity so the slide animations replace the default
                // transition.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


    }


    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconView;

        public MyViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv);
            iconView = itemView.findViewById(R.id.iv);
        }
    }


}
