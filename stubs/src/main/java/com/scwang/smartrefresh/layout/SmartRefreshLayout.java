/* Stand-in for SmartRefreshLayout: a pull-to-refresh container built on the support library's
 * SwipeRefreshLayout, which does the gesture and spinner work. Adds the listener type taking a
 * RefreshLayout, autoRefresh (posted, optional delay), finishRefresh (optional delay) and
 * setEnableRefresh. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // Fully qualified: inside this class the simple name means SwipeRefreshLayout.OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;

    /** Pending finishRefresh, kept so a new refresh can cancel an older delayed finish. */
    private final Runnable finishAction = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };

    /** Pending autoRefresh, kept so repeated calls do not stack up. */
    private final Runnable autoRefreshAction = new Runnable() {
        @Override
        public void run() {
            startRefresh();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pull-down gesture on the underlying SwipeRefreshLayout reports here, and is handed on
        // to the listener together with this layout.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                removeCallbacks(finishAction);
                notifyRefresh();
            }
        });
    }

    /** Listener for pull-down and autoRefresh(), told which layout is refreshing. */
    public void setOnRefreshListener(
            com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * A plain SwipeRefreshLayout listener is routed the same way (pull-down and autoRefresh()),
     * since this layout keeps its own bridge registered with SwipeRefreshLayout.
     * Hidden from Kotlin: otherwise a lambda passed to setOnRefreshListener would match both
     * listener types and Kotlin would report an overload ambiguity.
     */
    @kotlin.Deprecated(message = "Use the RefreshLayout listener", level = kotlin.DeprecationLevel.HIDDEN)
    @Override
    public void setOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener listener) {
        setOnRefreshListener(listener == null ? null
                : new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        listener.onRefresh();
                    }
                });
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayMillis) {
        removeCallbacks(autoRefreshAction);
        // Posted (also with no delay) so the listener runs after the caller's set-up code and
        // once the view is attached and laid out.
        return postDelayed(autoRefreshAction, Math.max(0, delayMillis));
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayMillis) {
        removeCallbacks(finishAction);
        if (delayMillis <= 0) {
            setRefreshing(false);
        } else {
            postDelayed(finishAction, delayMillis);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        // SwipeRefreshLayout ignores pull gestures while disabled; autoRefresh still works.
        setEnabled(enabled);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoRefreshAction);
        removeCallbacks(finishAction);
        super.onDetachedFromWindow();
    }

    private void startRefresh() {
        removeCallbacks(finishAction);
        setRefreshing(true);
        notifyRefresh();
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }
}
