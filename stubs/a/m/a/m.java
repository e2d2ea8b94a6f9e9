// androidx.fragment.app.FragmentStatePagerAdapter under the shrunk name the app's code uses.
package a.m.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class m extends FragmentStatePagerAdapter {

    @SuppressWarnings("deprecation")
    public m(FragmentManager fm) {
        super(fm);
    }

    /** getItem */
    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
