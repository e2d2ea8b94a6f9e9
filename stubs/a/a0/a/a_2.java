// androidx.viewpager.widget.PagerAdapter under the shrunk name the app's code uses.
package a.a0.a;

import androidx.viewpager.widget.PagerAdapter;

public abstract class a_2 extends PagerAdapter {
}
