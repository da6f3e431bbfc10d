/*
 * Shows yoga entries as rows of row_yoga with a name and a first image, and sends taps to one of
 * three screens. Entries with the ids -1 and -2 open the intro and niyama screens with a slide
 * animation. Every other entry opens YogaDetailActivity with its name, advantage, position and
 * first image filename as extras, and animates the row's image as a shared element. The holder
 * caches the row's text and image views, and Glide requests are tied to the activity passed in.
 */
package com.pritedex.countyoursteps.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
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
import com.pritedex.countyoursteps.activity.YogaDetailActivity;
import com.pritedex.countyoursteps.activity.YogaIntroActivity;
import com.pritedex.countyoursteps.activity.YogaNiyamaActivity;
import com.pritedex.countyoursteps.responseModel.YogaResponse;

import java.util.ArrayList;

public class YogaAdapter extends RecyclerView.Adapter<YogaAdapter.MyViewHolder> {
    public LayoutInflater inflater;
    public ArrayList<YogaResponse.DataBean> imageModelArrayList;
    public Context context;
    public Activity activity;

    public YogaAdapter(Context ctx, Activity activity, ArrayList<YogaResponse.DataBean> imageModelArrayList) {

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
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.nameText.setText(imageModelArrayList.get(position).getName());
        // Only the first image is loaded, and only when the entry has at least one. Otherwise
        // the row's earlier load is cleared, so a recycled row drops another entry's picture.
        if (imageModelArrayList.get(position).getImages().size() > 0) {
            // The launcher icon shows while the image loads and when the load fails; the image is
            // loaded as it is, with no crop transform.
            final RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.ic_launcher_round);
            options.error(R.mipmap.ic_launcher_round);

            // The options are set as the request manager's defaults before the load, and into()
            // cancels any earlier request on this recycled ImageView before starting the new one.
            Glide.with(activity)
                    .setDefaultRequestOptions(options)
                    .load(imageModelArrayList.get(position).getImages().get(0).getFilename())
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, so Glide still sets the error drawable or
                        // the loaded image itself.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.imageView);
        } else {
            Glide.with(activity).clear(holder.imageView);
        }

        // The listener is set again on every bind, so it matches the entry bound to this holder at
        // that time; the click reads the list at the captured position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // id -1 opens the intro screen, id -2 the niyama screen, any other id the pose details
               Intent intent;
                if (imageModelArrayList.get(position).getId()==-1){
                    intent = new Intent(activity, YogaIntroActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (imageModelArrayList.get(position).getId()==-2){
                    intent = new Intent(activity, YogaNiyamaActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else {
                    // The row's ImageView is shared under the transition name imageMain; the
                    // detail screen's image needs the same name for the two to be paired during
                    // the animation.
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(activity, holder.imageView, "imageMain");
                    intent = new Intent(activity, YogaDetailActivity.class);
                    intent.putExtra("title", imageModelArrayList.get(position).getName());
                    intent.putExtra("advantage", imageModelArrayList.get(position).getAdvantage());
                    intent.putExtra("position", imageModelArrayList.get(position).getPosition());
                    // The detail screen gets the same first filename the row displays, when the
                    // entry has one.
                    if (imageModelArrayList.get(position).getImages().size() > 0)
                        intent.putExtra("image", imageModelArrayList.get(position).getImages().get(0).getFilename());
                    // Passing the options bundle starts the shared-element transition; this branch
                    // adds no overridePendingTransition, unlike the intro and niyama branches.
                    activity.startActivity(intent,options.toBundle());
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        View view = inflater.inflate(R.layout.row_yoga, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    /**
     * Caches the name and image views of one row; imageView is also the shared element for the
     * detail transition.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
        }

    }
}
