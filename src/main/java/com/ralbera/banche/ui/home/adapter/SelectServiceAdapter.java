/*
 * Cells are TextViews built in code, with no layout file, and show the strings from a list that
 * setLists replaces whole. Each holder gets one click listener when it is created. The listener
 * reads the holder's current adapter position, so a recycled cell reports the item it now shows
 * rather than the one it was first bound to.
 */
package com.ralbera.banche.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务类型网格: one cell per service name; a tap reports the cell's position.
 */
public class SelectServiceAdapter extends RecyclerView.Adapter<SelectServiceAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 before setLists. setLists keeps the caller's
     * list object itself, so later changes to that list show only after another notify call.
     */
    private List<String> lists = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public SelectServiceAdapter(Context context) {
        this.context = context;
    }

    public void setLists(List<String> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        // Converts 12 dp to pixels. At density 2.0 that is 24 px above and below the text. At 1.5
        // it is 18, and the int cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundColor(Color.WHITE);
        cell.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // Uses RecyclerView.LayoutParams with match-parent width, so each cell fills the width its
        // layout manager gives it.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder holder = new ViewHolder(cell);
        cell.setOnClickListener(v -> {
            // NO_POSITION is reported while the item is being removed or before a pending data
            // change is laid out. Such taps are dropped instead of sending -1 to the listener.
            if (mItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    /**
     * The cast holds because onCreateViewHolder makes every item view a TextView.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(lists.get(position));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the position in lists, not the text, so the caller maps it back to its own data.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
