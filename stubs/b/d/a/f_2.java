// com.bumptech.glide.RequestManager under the shrunk name the app's code uses.
package b.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import b.d.a.k.h_2;
import b.d.a.k.m;
import b.d.a.n.g_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/** Each shrunk name hands on to the real member. */
public class f_2 extends RequestManager {
    /** glide */
    protected final Glide a;
    /** context */
    protected final Context b_4;

    public f_2(Glide glide, h_2 lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
        this.a = glide;
        this.b_4 = context;
    }

    /** setRequestOptions */
    public void z(g_2 options) {
        setRequestOptions(options);
    }

    /** as */
    public <R> RequestBuilder<R> i(Class<R> resourceClass) {
        return as(resourceClass);
    }

    /** asBitmap */
    public RequestBuilder<Bitmap> j() {
        return asBitmap();
    }

    /** asDrawable */
    public RequestBuilder<Drawable> k() {
        return asDrawable();
    }

    /** asGif */
    public RequestBuilder<GifDrawable> l() {
        return asGif();
    }

    /** load */
    public RequestBuilder<Drawable> q(Drawable drawable) {
        return load(drawable);
    }

    /** load */
    public RequestBuilder<Drawable> r(Uri uri) {
        return load(uri);
    }

    /** load */
    public RequestBuilder<Drawable> s(Integer resourceId) {
        return load(resourceId);
    }

    /** load */
    public RequestBuilder<Drawable> t(Object model) {
        return load(model);
    }

    /** load */
    public RequestBuilder<Drawable> u(String url) {
        return load(url);
    }
}
