// Stand-in for PullToRefresh's FooterView (com.jwenfeng.library.pulltorefresh.view, not served)
// under the shrunk names the app's code uses: the view shown below the content while loading more.
package b.m.a.a.c;

import android.view.View;

public interface a_2 {
    /** begin: a pull starts */
    void a();

    /** progress(pulled, threshold) */
    void b(float progress, float all);

    /** finishing(pulled, threshold): released */
    void c(float progress, float all);

    /** loading */
    void d();

    /** normal: back to rest */
    void e();

    View getView();
}
