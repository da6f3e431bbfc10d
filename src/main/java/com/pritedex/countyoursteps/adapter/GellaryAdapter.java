/*
 * Lists selectable items as rows with a circular thumbnail and a name, and marks one row as
 * selected. On a tap it stores the tapped item's position, name and image under one of four
 * preference groups. The from value, fixed at construction, picks the group: 1, 2, 3 or 4; any
 * other value stores nothing but still moves the mark. Binding and the click listener share the
 * selected index: a tap updates it and refreshes the whole list so the mark moves to the new row.
 */
package com.pritedex.countyoursteps.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.responseModel.DataBean;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

import java.util.ArrayList;

public class GellaryAdapter extends RecyclerView.Adapter<GellaryAdapter.MyViewHolder> {
    public LayoutInflater inflater;
    public ArrayList<DataBean> imageModelArrayList;
    public Context context;
    public Activity activity;
    /**
     * Row index that shows the status mark; it starts from the constructor value and changes on
     * each tap.
     */
    public int selected = 0;
    /**
     * Chooses which set of preference keys a tap writes to.
     */
    public int from = 0;

    public GellaryAdapter(Context ctx, Activity activity, int from, int selected, ArrayList<DataBean> imageModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.context = ctx;
        this.activity = activity;
        this.selected = selected;
        this.from = from;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_gellary, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.nameText.setText(imageModelArrayList.get(position).getName());
        // Shows the launcher icon while the thumbnail loads and again if loading fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.ic_launcher_round);
        requestOptions.error(R.mipmap.ic_launcher_round);

        // Loads each item's thumbnail cropped to a circle. Both listener callbacks return false,
        // so Glide still places the loaded image or the error drawable on the view itself.
        Glide.with(activity)
                .setDefaultRequestOptions(requestOptions)
                .load(imageModelArrayList.get(position).getThumbnall())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(RequestOptions.circleCropTransform())
                .into(holder.thumbnailView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, with from set to 2, tapping row 3 stores 3 as the sleep position
                // along with that item's name and image, and leaves the other groups as they were.
                if (from==1){
                    // position is the index captured when this row was bound.
                    Pref.setIntValue(activity,PrefKey.GELLARYFOCUS, position);
                    Pref.setValue(activity,PrefKey.GELLARYFOCUSNAME, imageModelArrayList.get(position).getName());
                    Pref.setValue(activity,PrefKey.GELLARYFOCUSIMAGE, imageModelArrayList.get(position).getImage());
                } else if (from==2){
                    Pref.setIntValue(activity,PrefKey.GELLARYSLEEP, position);
                    Pref.setValue(activity,PrefKey.GELLARYSLEEPNAME, imageModelArrayList.get(position).getName());
                    Pref.setValue(activity,PrefKey.GELLARYSLEEPIMAGE, imageModelArrayList.get(position).getImage());
                }else if (from==3){
                    Pref.setIntValue(activity,PrefKey.GELLARYRELAX, position);
                    Pref.setValue(activity,PrefKey.GELLARYRELAXNAME, imageModelArrayList.get(position).getName());
                    Pref.setValue(activity,PrefKey.GELLARYRELAXIMAGE, imageModelArrayList.get(position).getImage());

                }else if (from==4){
                    Pref.setIntValue(activity,PrefKey.GELLARYBREATH, position);
                    Pref.setValue(activity,PrefKey.GELLARYBREATHNAME, imageModelArrayList.get(position).getName());
                    Pref.setValue(activity,PrefKey.GELLARYBREATHIMAGE, imageModelArrayList.get(position).getImage());

                }

                // notifyDataSetChanged rebinds every row, which hides the mark on the old row and
                // shows it on the tapped one.
                selected = position;
                notifyDataSetChanged();
            }
        });

        // Set on every bind because rows are recycled; without the else branch a reused row could
        // keep a stale mark.
        if (position == selected) {
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView thumbnailView, statusView;

        public MyViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv);
            thumbnailView = itemView.findViewById(R.id.iv);
            statusView = itemView.findViewById(R.id.imageViewStatus);
        }
    }


}
