/*
 * Feeds a list of strings into picker rows. When a row's text is tapped, the attached RecyclerView
 * smoothly scrolls to that row. swapData replaces the list and redraws every row.
 */
package com.pritedex.countyoursteps.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;

import java.util.List;

public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.TextVH> {
    public Context context;
    public List<String> dataList;
    /**
     * The list this adapter scrolls on a tap; it may be null.
     */
    public RecyclerView recyclerView;


    class TextVH extends RecyclerView.ViewHolder {
        public TextView itemText;

        public TextVH(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.picker_item);
        }
    }

    public PickerAdapter(Context context, List<String> data, RecyclerView recycler) {
        this.context = context;
        dataList = data;
        recyclerView = recycler;
    }

    @Override
    public TextVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picker_item_layout, parent, false);
        return new TextVH(view);
    }

    @Override
    public void onBindViewHolder(TextVH holder, final int position) {
        holder.itemText.setText(dataList.get(position));
        holder.itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no RecyclerView passed in, taps on a row do nothing.
                if (recyclerView != null)
                    recyclerView.smoothScrollToPosition(position);
            }
        });
    }

    /**
     * Keeps a reference to the caller's list instead of copying it, then rebinds every row so the
     * new strings show at once.
     */
    public void swapData(List<String> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


}
