package app.refresh.layout.listener;

/**
 * The pull-to-refresh listener under readable names: a pull from the top calls onRefresh, a pull
 * from the bottom onLoadMore.
 */
public interface RefreshListener extends b.m.a.a.a_2 {

    void onRefresh();

    void onLoadMore();

    @Override
    default void a() {
        onRefresh();
    }

    @Override
    default void b() {
        onLoadMore();
    }
}
