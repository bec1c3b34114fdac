/* Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: a RecyclerView.Adapter that
 * inflates one row layout per item and hands each (holder, item) pair to convert(). Supports
 * header views shown above the data rows and load-more (the listener is asked for the next page
 * when one of the last rows is bound). */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the single row that holds all header views; data rows use 0. */
    private static final int HEADER_VIEW = 0x00000111;

    /** Called when the list wants its next page. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Context of the RecyclerView the rows are created for; set before the first convert(). */
    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData = new ArrayList<>();

    /** Vertical container for all header views: one row at adapter position 0 when non-empty. */
    private LinearLayout mHeaderLayout;

    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoading;
    private boolean mLoadMoreEnd;
    /** The posted load-more request not yet run; replaced or dropped to cancel it. */
    private Runnable mPendingLoadMore;
    private boolean mDisableLoadMoreIfNotFullPage;
    /** How many rows before the last one already trigger the next page (0: only the last row). */
    private int mPreLoadNumber;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    /** Fills in one data row. */
    protected abstract void convert(K helper, T item);

    /** The items shown (without header rows); changes must be followed by a notify call. */
    public List<T> getData() {
        return mData;
    }

    /** Replaces all items (null means none) and allows load-more again after loadMoreEnd(). */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        mPendingLoadMore = null;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    /** Appends items after the current ones; null or empty adds nothing. */
    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = getHeaderLayoutCount() + mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /** Adds a view below the existing header views, above all data rows. */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        boolean firstHeader = mHeaderLayout.getChildCount() == 0;
        ViewParent parent = header.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(header);
        }
        mHeaderLayout.addView(header);
        if (firstHeader) {
            notifyItemInserted(0);
        }
    }

    /** Number of header rows before the data rows: 1 if any header view was added, else 0. */
    private int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * Enables load-more: when a row within the pre-load number of the end is bound, the listener
     * is called (posted, never from inside the bind) unless a page is already loading or
     * loadMoreEnd() was called.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mPendingLoadMore = null;
        mLoading = false;
        mLoadMoreEnd = false;
    }

    /** Rows before the last that already trigger load-more, e.g. 6: any of the last 7 rows. */
    public void setPreLoadNumber(int preLoadNumber) {
        mPreLoadNumber = Math.max(0, preLoadNumber);
    }

    /** The requested page has arrived (or failed): further pages may be requested again. */
    public void loadMoreComplete() {
        mPendingLoadMore = null;
        mLoading = false;
    }

    /** There are no more pages: no request is made until setNewData() starts a new list. */
    public void loadMoreEnd() {
        mPendingLoadMore = null;
        mLoading = false;
        mLoadMoreEnd = true;
    }

    /**
     * From now on, no page is requested while all rows fit in the RecyclerView (it cannot
     * scroll), i.e. when a page did not fill the screen.
     */
    public void disableLoadMoreIfNotFullPage() {
        mDisableLoadMoreIfNotFullPage = true;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderLayoutCount() ? HEADER_VIEW : 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            // The header row is a single view: detach it if an older holder still has it.
            ViewParent oldParent = mHeaderLayout.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(mHeaderLayout);
            }
            return createBaseViewHolder(mHeaderLayout);
        }
        return createBaseViewHolder(
                LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    /**
     * Wraps a row view in a holder. Builds a plain BaseViewHolder, so adapters declaring a
     * BaseViewHolder subclass as K must override this.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        convert(holder, mData.get(dataPosition));
        if (dataPosition >= mData.size() - 1 - mPreLoadNumber) {
            requestLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        // In a grid the header row takes the full width; data rows keep their span sizes.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup dataLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == HEADER_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    return dataLookup.getSpanSize(position);
                }
            });
        }
    }

    private void requestLoadMore() {
        if (mLoadMoreListener == null || mLoading || mLoadMoreEnd) {
            return;
        }
        mLoading = true;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                // setNewData(), loadMoreComplete() or loadMoreEnd() before this ran cancel it.
                if (mPendingLoadMore != this) {
                    return;
                }
                mPendingLoadMore = null;
                if (mLoadMoreListener == null
                        || (mDisableLoadMoreIfNotFullPage && !isFullPage())) {
                    mLoading = false;
                    return;
                }
                mLoadMoreListener.onLoadMoreRequested();
            }
        };
        mPendingLoadMore = request;
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            mMainHandler.post(request);
        }
    }

    /** True when the rows overflow the RecyclerView, i.e. it can scroll in some direction. */
    private boolean isFullPage() {
        RecyclerView view = mRecyclerView;
        if (view == null) {
            return true;
        }
        return view.canScrollVertically(1) || view.canScrollVertically(-1)
                || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1);
    }
}
