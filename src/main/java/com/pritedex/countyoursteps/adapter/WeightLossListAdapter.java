/*
 * Lists WeightLossListModel items as rows of row_weight_loss, each showing a title and a
 * circle-cropped image loaded with Glide. Tapping a row opens WebviewDetailActivity with the
 * item's getHtml value under the key name, using the slide_in and slide_out animations. The
 * adapter keeps the activity because both the Glide request and the screen launch are tied to it.
 */
package com.pritedex.countyoursteps.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.WebviewDetailActivity;
import com.pritedex.countyoursteps.responseModel.WeightLossListModel;

import java.util.ArrayList;

public class WeightLossListAdapter extends RecyclerView.Adapter<WeightLossListAdapter.MyViewHolder> {
    public LayoutInflater inflater;
    public ArrayList<WeightLossListModel> imageModelArrayList;
    public Context context;
    public Activity activity;

    public WeightLossListAdapter(Context ctx, Activity activity, ArrayList<WeightLossListModel> imageModelArrayList) {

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
        holder.titleText.setText(imageModelArrayList.get(position).getTitle());

        // The launcher icon stands in while the image loads and replaces it when the load fails,
        // so the row shows an icon in both cases.
        final RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ic_launcher_round);
        options.error(R.mipmap.ic_launcher_round);

        // These options become the request manager's defaults, and the circle crop is applied on
        // top for this load; into(holder.image) also cancels any earlier load on that recycled
        // view.
        Glide.with(activity)
                .setDefaultRequestOptions(options)
                .load(imageModelArrayList.get(position).getImage())
                .listener(new RequestListener<Drawable>() {
                    // Returning false from both callbacks lets Glide carry on as usual, setting
                    // the error drawable or the loaded image on the target.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(RequestOptions.circleCropTransform())
                .into(holder.image);


        // A new listener replaces the old one at each bind, and it reads the item at the position
        // captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebviewDetailActivity.class);
                intent.putExtra("name", imageModelArrayList.get(position).getHtml());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_weight_loss, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    /**
     * Caches the title and image views of one row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv);
            image = (ImageView) itemView.findViewById(R.id.iv);
        }

    }
}
