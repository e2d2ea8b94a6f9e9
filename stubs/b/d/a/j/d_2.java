// com.bumptech.glide.load.Option under the shrunk name the app's code uses.
package b.d.a.j;

import com.bumptech.glide.load.Option;

/** The real class is final, so this holds one. */
public class d_2<T> {
    public final Option<T> option;

    public d_2(Option<T> option) {
        this.option = option;
    }
}
