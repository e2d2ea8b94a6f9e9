// com.google.android.material.tabs.TabLayoutMediator under the shrunk name the app's code uses.
package b.h.a.a.z;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** The real class is final, so this holds one and hands each call on to it. */
public class a_2 {
    private final TabLayoutMediator mediator;

    public a_2(TabLayout tabLayout, ViewPager2 viewPager, boolean autoRefresh, boolean smoothScroll,
               TabLayoutMediator.TabConfigurationStrategy strategy) {
        mediator = new TabLayoutMediator(tabLayout, viewPager, autoRefresh, smoothScroll, strategy);
    }

    /** attach */
    public void a() {
        mediator.attach();
    }
}
