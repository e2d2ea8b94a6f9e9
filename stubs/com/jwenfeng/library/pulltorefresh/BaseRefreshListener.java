// Stand-in for PullToRefresh (com.jwenfeng.library.pulltorefresh, not served): what the layout
// calls when a refresh or a load-more starts.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
