// com.bumptech.glide.load.Transformation under the shrunk name the app's code uses.
package b.d.a.j;

import com.bumptech.glide.load.Transformation;

public interface h_2<T> extends Transformation<T> {
}
