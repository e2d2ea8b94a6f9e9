// androidx.lifecycle.Observer under the shrunk name the app's code uses.
package a.o;

import androidx.lifecycle.Observer;

public interface p<T> extends Observer<T> {

    /** onChanged */
    void a(T t);

    @Override
    default void onChanged(T t) {
        a(t);
    }
}
