// com.bumptech.glide.request.RequestListener under the shrunk name the app's code uses.
package b.d.a.n;

import com.bumptech.glide.request.RequestListener;

public interface f_2<R> extends RequestListener<R> {
}
