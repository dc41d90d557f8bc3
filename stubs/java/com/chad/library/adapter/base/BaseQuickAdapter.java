// Stand-in for the BaseRecyclerViewAdapterHelper library's BaseQuickAdapter: a RecyclerView
// adapter over a list that binds each item through convert(). Rows: a header row, then the
// items (or the empty view while the list is empty), a footer row and a load-more row that asks
// the listener for the next page when it is bound. Item and child clicks go to the listeners
// with the item's index in getData().
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Installs no grid span lookup and sets no staggered full span, so in a GridLayoutManager the
 * header, footer, empty and load-more rows each fill one cell; the library stretches these rows
 * across the whole row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 1;

    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;

    private final int mLayoutResId;
    private List<T> mData = new ArrayList<>();
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private SimpleLoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = SimpleLoadMoreView.STATUS_DEFAULT;
    private boolean mLoadMoreEndGone;
    private boolean mAnimation;
    private int mLastAnimated = -1;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * Only the load-more status is reset here. When a load-more listener is set, the library also
     * turns load-more back on, so a list switched off by setEnableLoadMore(false) or
     * disableLoadMoreIfNotFullPage stays off here until setEnableLoadMore(true).
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLoadMoreStatus = SimpleLoadMoreView.STATUS_DEFAULT;
        mLastAnimated = -1;
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list, where the library reports only the inserted range, so appended pages
     * get no insert animation and every visible row is bound again.
     */
    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderLayoutCount());
        }
    }

    /**
     * Only ALPHAIN turns the fade on; any other type, such as the library's scale or slide-in
     * types, turns animation off here, while the library plays those types.
     */
    public void openLoadAnimation(int animationType) {
        mAnimation = animationType == ALPHAIN;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void onChildClick(View view, int position) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public void addHeaderView(View header, int index) {
        if (mHeaderLayout == null) {
            mHeaderLayout = rowLayout(header);
        }
        int count = mHeaderLayout.getChildCount();
        mHeaderLayout.addView(header, index < 0 || index > count ? count : index, rowParams(header));
        if (count == 0) {
            notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() > 0) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public int setFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = rowLayout(footer);
        }
        boolean had = getFooterLayoutCount() > 0;
        mFooterLayout.removeAllViews();
        if (footer.getParent() != null) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        mFooterLayout.addView(footer, rowParams(footer));
        if (!had) {
            notifyDataSetChanged();
        }
        return mFooterLayout.indexOfChild(footer);
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() > 0) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    public void setLoadMoreView(SimpleLoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        setEnableLoadMore(true);
    }

    public void setEnableLoadMore(boolean enable) {
        changeLoadMore(enable, mLoadMoreStatus, mLoadMoreEndGone);
    }

    public void loadMoreComplete() {
        changeLoadMore(mLoadMoreEnable, SimpleLoadMoreView.STATUS_DEFAULT, false);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        changeLoadMore(mLoadMoreEnable, SimpleLoadMoreView.STATUS_END, gone);
    }

    public boolean isLoading() {
        return mLoadMoreStatus == SimpleLoadMoreView.STATUS_LOADING;
    }

    public void loadMoreFail() {
        changeLoadMore(mLoadMoreEnable, SimpleLoadMoreView.STATUS_FAIL, false);
    }

    /** Turns load-more off when the rows laid out so far don't fill the list (setEnableLoadMore turns it on). */
    public void disableLoadMoreIfNotFullPage() {
        RecyclerView rv = mRecyclerView;
        if (rv != null && !rv.canScrollVertically(1) && !rv.canScrollVertically(-1)) {
            setEnableLoadMore(false);
        }
    }

    private boolean isEmptyShown() {
        return mData.isEmpty() && mEmptyLayout != null && mEmptyLayout.getChildCount() > 0;
    }

    private boolean isLoadMoreShown() {
        return mLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty()
                && !(mLoadMoreStatus == SimpleLoadMoreView.STATUS_END && mLoadMoreEndGone);
    }

    private void changeLoadMore(boolean enable, int status, boolean endGone) {
        boolean before = isLoadMoreShown();
        int last = getItemCount() - 1;
        mLoadMoreEnable = enable;
        mLoadMoreStatus = status;
        mLoadMoreEndGone = endGone;
        boolean after = isLoadMoreShown();
        if (before && after) {
            notifyItemChanged(last);
        } else if (before) {
            notifyItemRemoved(last);
        } else if (after) {
            notifyItemInserted(last + 1);
        }
    }

    @Override
    public int getItemCount() {
        // While the empty view shows, the header row stays above it and the footer and load-more
        // rows go; the library by default shows the empty view alone until
        // setHeaderAndEmpty(true).
        if (isEmptyShown()) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - getHeaderLayoutCount();
        if (p < 0) {
            return HEADER_VIEW;
        }
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        if (p < mData.size()) {
            return 0;
        }
        return p - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            // Each holder gets its own frame; the shared header/footer/empty layout moves into it.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == EMPTY_VIEW ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
            return (K) new BaseViewHolder(frame);
        }
        if (viewType == LOADING_VIEW) {
            BaseViewHolder holder = new BaseViewHolder(inflater.inflate(mLoadMoreView.getLayoutId(), parent, false));
            holder.itemView.setOnClickListener(v -> {
                if (mLoadMoreStatus == SimpleLoadMoreView.STATUS_FAIL) {
                    loadMoreComplete();
                }
            });
            return (K) holder;
        }
        return createHolder(inflater.inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                moveInto((FrameLayout) holder.itemView, mHeaderLayout);
                break;
            case FOOTER_VIEW:
                moveInto((FrameLayout) holder.itemView, mFooterLayout);
                break;
            case EMPTY_VIEW:
                moveInto((FrameLayout) holder.itemView, mEmptyLayout);
                break;
            case LOADING_VIEW:
                if (mLoadMoreStatus == SimpleLoadMoreView.STATUS_DEFAULT) {
                    mLoadMoreStatus = SimpleLoadMoreView.STATUS_LOADING;
                    holder.itemView.post(() -> {
                        if (mLoadMoreStatus == SimpleLoadMoreView.STATUS_LOADING && mLoadMoreListener != null) {
                            mLoadMoreListener.onLoadMoreRequested();
                        }
                    });
                }
                mLoadMoreView.convert(holder, mLoadMoreStatus);
                break;
            default:
                holder.adapter = this;
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(v -> {
                        int p = holder.getLayoutPosition();
                        if (p != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(this, v, p - getHeaderLayoutCount());
                        }
                    });
                }
                convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int p = holder.getLayoutPosition();
        if (mAnimation && holder.getItemViewType() == 0 && p > mLastAnimated) {
            mLastAnimated = p;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }

    private static LinearLayout rowLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private static ViewGroup.LayoutParams rowParams(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp != null ? new LinearLayout.LayoutParams(lp)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void moveInto(FrameLayout frame, ViewGroup content) {
        if (content.getParent() != frame) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            frame.removeAllViews();
            frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    frame.getLayoutParams().height));
        }
    }

    /** Builds the row holder of the type K that the subclass names (an inner class gets this adapter as its outer). */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> type = null;
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class && type == null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == BaseQuickAdapter.class) {
                Type k = ((ParameterizedType) t).getActualTypeArguments()[1];
                type = k instanceof Class ? (Class<?>) k : BaseViewHolder.class;
            }
        }
        K holder;
        try {
            if (type == null || type == BaseViewHolder.class) {
                holder = (K) new BaseViewHolder(view);
            } else if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
                Constructor<?> ctor = type.getDeclaredConstructor(type.getDeclaringClass(), View.class);
                ctor.setAccessible(true);
                holder = (K) ctor.newInstance(this, view);
            } else {
                Constructor<?> ctor = type.getDeclaredConstructor(View.class);
                ctor.setAccessible(true);
                holder = (K) ctor.newInstance(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type, e);
        }
        holder.adapter = this;
        return holder;
    }
}
