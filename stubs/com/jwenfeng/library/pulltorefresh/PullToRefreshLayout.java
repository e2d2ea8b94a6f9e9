// Stand-in for PullToRefresh (com.jwenfeng.library.pulltorefresh, not served), with the shrunk
// member names the app's code also uses. A FrameLayout whose first child is the content: pulling
// down at the top past the header's height starts a refresh, pulling up at the bottom starts a
// load-more; autoRefresh starts a refresh from code. The listener is told, the header or
// footer shows its loading state until finishRefresh/finishLoadMore.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import b.m.a.a.c.a_2;
import b.m.a.a.c.b_2;

public class PullToRefreshLayout extends FrameLayout {

    private static final int THRESHOLD_DP = 60;

    private b_2 headerView;
    private a_2 footerView;
    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private final float threshold;
    private float downY;
    /** +1 while pulling down for a refresh, -1 while pulling up for a load-more, 0 otherwise. */
    private int pulling;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(b_2 header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        addEdgeView(header.getView(), Gravity.TOP);
    }

    public void setFooterView(a_2 footer) {
        if (footerView != null) {
            removeView(footerView.getView());
        }
        footerView = footer;
        addEdgeView(footer.getView(), Gravity.BOTTOM);
    }

    private void addEdgeView(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Starts a refresh once the layout's queued work runs, so a listener set just after still hears it. */
    public void autoRefresh() {
        post(() -> {
            if (headerView != null) {
                headerView.a();
            }
            startRefresh();
        });
    }

    /** autoRefresh */
    public void l() {
        autoRefresh();
    }

    public void finishRefresh() {
        refreshing = false;
        if (headerView != null) {
            headerView.e();
            // The header is hidden at once here, while the library's layout animates it back out
            // of sight when a refresh finishes.
            headerView.getView().setVisibility(GONE);
        }
    }

    public void finishLoadMore() {
        loadingMore = false;
        if (footerView != null) {
            footerView.e();
            footerView.getView().setVisibility(GONE);
        }
    }

    /** finishRefresh */
    public void r() {
        finishRefresh();
    }

    /** finishLoadMore */
    public void q() {
        finishLoadMore();
    }

    private void startRefresh() {
        if (!canRefresh || refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.getView().setVisibility(VISIBLE);
            headerView.d();
        }
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    private void startLoadMore() {
        if (!canLoadMore || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        if (footerView != null) {
            footerView.getView().setVisibility(VISIBLE);
            footerView.d();
        }
        if (refreshListener != null) {
            refreshListener.loadMore();
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (refreshing || loadingMore || content == null) {
                    break;
                }
                if (dy > touchSlop && canRefresh && !content.canScrollVertically(-1)) {
                    pulling = 1;
                } else if (dy < -touchSlop && canLoadMore && !content.canScrollVertically(1)) {
                    pulling = -1;
                }
                if (pulling != 0) {
                    if (pulling > 0 && headerView != null) {
                        headerView.getView().setVisibility(VISIBLE);
                        headerView.a();
                    } else if (pulling < 0 && footerView != null) {
                        footerView.getView().setVisibility(VISIBLE);
                        footerView.a();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0) {
            return super.onTouchEvent(ev);
        }
        // The content stays where it is while the finger moves, and only the header or footer is
        // told how far it has been pulled; the library's layout instead moves the content along
        // with the pull.
        float pulled = Math.max(0, (ev.getY() - downY) * pulling);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling > 0 && headerView != null) {
                    headerView.b(pulled, threshold);
                } else if (pulling < 0 && footerView != null) {
                    footerView.b(pulled, threshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean start = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold;
                if (pulling > 0) {
                    if (headerView != null) {
                        headerView.c(pulled, threshold);
                    }
                    if (start) {
                        startRefresh();
                    } else {
                        finishRefresh();
                    }
                } else {
                    if (footerView != null) {
                        footerView.c(pulled, threshold);
                    }
                    if (start) {
                        startLoadMore();
                    } else {
                        finishLoadMore();
                    }
                }
                pulling = 0;
                return true;
        }
        return true;
    }
}
