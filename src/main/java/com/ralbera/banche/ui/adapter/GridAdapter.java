/*
 * Shows image paths in a RecyclerView grid where every cell is forced to a given pixel height and
 * loaded with Glide. Callers pass the paths through notifyDataSetChanged(List), which swaps the
 * list reference and redraws. Each holder gets the adapter's two listeners when it is created. A
 * tap on an image reports its adapter position with the constant 7. For drivers, a close icon
 * appears on paths that contain "storage", and a tap on it reports its position to the delete
 * listener.
 */
package com.ralbera.banche.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.callback.OnCompatItemClickListener;
import com.ralbera.banche.ui.callback.OnDeleteClickListener;

import java.util.List;

/**
 * 图片网格的RecyclerView Adapter
 *
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ImageViewHolder> {


    private OnCompatItemClickListener mItemClickListener;

    private OnDeleteClickListener mDeleteClickListener;

    private LayoutInflater mInflater;

    /**
     * Each GridAdapter instance holds its own list. Setting data on one changes only what that
     * instance shows.
     */
    private List<String> mImagePathList;
    private int itemSize;

    /**
     * The context given to this adapter. The static holder uses its item view's context for Glide
     * and preferences.
     */
    private Context context;
    /**
     * Static, so it is shared by every GridAdapter and holds the position last bound by any of
     * them.
     */
    private static int position;

    public GridAdapter(Context context, OnCompatItemClickListener itemClickListener, OnDeleteClickListener deleteClickListener, int itemSize) {
        mInflater = LayoutInflater.from(context);
        mItemClickListener = itemClickListener;
        mDeleteClickListener = deleteClickListener;
        this.itemSize = itemSize;
        this.context = context;
    }

    /**
     * 更新图片路径列表并刷新
     *
     * @param datas 图片路径列表
     */
    public void notifyDataSetChanged(List<String> datas) {
        // Keeps the caller's list by reference; later edits to that list show only after another
        // notify call.
        mImagePathList = datas;
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder viewHolder = new ImageViewHolder(itemSize,
                mInflater.inflate(R.layout.item_main_image, parent, false));
        // Listeners are copied when a holder is created, so they come only from the constructor
        // and apply to every holder this adapter makes.
        viewHolder.mItemClickListener = mItemClickListener;
        viewHolder.mDeleteClickListener = mDeleteClickListener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        GridAdapter.position = position;
        String path = mImagePathList.get(holder.getAdapterPosition());
        holder.loadImage(path);
    }

    @Override
    public int getItemCount() {
        // A null list, before the first notifyDataSetChanged(List), counts as zero items, so
        // onBindViewHolder never reads it.
        return mImagePathList == null ? 0 : mImagePathList.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mIvIcon;
        ImageView ivClose;
        private int itemSize;
        private OnCompatItemClickListener mItemClickListener;

        private OnDeleteClickListener mDeleteClickListener;

        public ImageViewHolder(int itemSize, View itemView) {
            super(itemView);
            this.itemSize = itemSize;
            // getLayoutParams() is non-null here because the item was inflated with the parent and
            // attachToRoot false; only the height is forced, to itemSize pixels.
            itemView.getLayoutParams().height = itemSize;
            itemView.requestLayout();
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ivClose = itemView.findViewById(R.id.iv_close);
            // Only the image gets its click listener here; the close icon's listener is attached
            // in loadImage on each bind.
            mIvIcon.setOnClickListener(this);
        }

        /**
         * The close icon's visibility is changed only for drivers; for other roles it keeps its
         * current visibility.
         */
        public void loadImage(final String path) {
            //加载图片
            Glide.with(itemView.getContext()).load(path).into(mIvIcon);
            //当登录为司机端时才会有关闭的按钮显示
            if (UserPreferences.getInstance(itemView.getContext()).roleIsDriver()) {
                //只有path值中含有storage字符，才会显示
                if (path.contains("storage")) {
                    // For example, a path like "/storage/emulated/0/a.jpg" shows the icon, and a
                    // path without "storage" anywhere in it hides it.
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
            }
            ivClose.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_icon:
                    // Every image tap passes the constant 7 as the third argument, together with
                    // the position read at click time.
                    if (mItemClickListener != null)
                        mItemClickListener.onItemClick(v, getAdapterPosition(), 7);
                    break;
                case R.id.iv_close:
                    // getAdapterPosition() is read when the click happens, so the index accounts
                    // for items moved since the bind.
                    if (mDeleteClickListener != null)
                        mDeleteClickListener.onDelteClick(v, getAdapterPosition());
                default:
                    break;
            }
        }
    }


}
