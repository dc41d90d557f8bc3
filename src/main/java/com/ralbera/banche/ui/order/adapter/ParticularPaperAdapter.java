/*
 * Feeds a grid with one image cell per URL. getCount and getItem read the caller's list directly.
 * getView reuses a recycled ImageView or builds a new cropped one, then has Glide load that
 * position's URL into it. Changes the caller makes to the list appear after the adapter is
 * notified.
 */
package com.ralbera.banche.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid of inspection photos, one cropped cell per URL. The list is held by reference.
 */
public class ParticularPaperAdapter extends BaseAdapter {
    /** Cell height in pixels, the height the screens give the grid's row. */
    private static final int CELL_HEIGHT = 100;

    private final Context context;
    /**
     * A null list makes the first getCount throw.
     */
    private final ArrayList<String> urls;

    public ParticularPaperAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every recycled view coming from this method, which only ever returns
        // an ImageView.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CELL_HEIGHT));
        }
        // Glide loads into reused cells as well, so a recycled cell is given the URL for its new
        // position.
        Glide.with(context).load(urls.get(position)).into(image);
        return image;
    }
}
