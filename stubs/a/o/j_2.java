// androidx.lifecycle.LifecycleOwner under the shrunk name the app's code uses.
package a.o;

import androidx.lifecycle.LifecycleOwner;

public interface j_2 extends LifecycleOwner {
}
