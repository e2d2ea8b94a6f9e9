// Stand-in for PullToRefresh's BaseRefreshListener (com.jwenfeng.library.pulltorefresh, not served)
// under the shrunk names the app's code uses.
package b.m.a.a;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;

public interface a_2 extends BaseRefreshListener {
    /** refresh */
    void a();

    /** loadMore */
    void b();

    @Override
    default void refresh() {
        a();
    }

    @Override
    default void loadMore() {
        b();
    }
}
