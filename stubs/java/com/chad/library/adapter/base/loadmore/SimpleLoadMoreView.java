// Stand-in for the BaseRecyclerViewAdapterHelper library's SimpleLoadMoreView: the load-more
// row (a spinner with "loading", a tap-to-retry text, or an end-of-list text).
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;

public class SimpleLoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public int getLayoutId() {
        return R.layout.brvah_load_more;
    }

    public void convert(BaseViewHolder holder, int status) {
        holder.getView(R.id.brvah_loading).setVisibility(
                status == STATUS_LOADING || status == STATUS_DEFAULT ? View.VISIBLE : View.GONE);
        holder.getView(R.id.brvah_load_failed).setVisibility(status == STATUS_FAIL ? View.VISIBLE : View.GONE);
        holder.getView(R.id.brvah_load_end).setVisibility(status == STATUS_END ? View.VISIBLE : View.GONE);
    }
}
