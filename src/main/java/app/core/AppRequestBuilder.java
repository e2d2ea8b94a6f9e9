package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import b.d.a.e_2;
import b.d.a.j.c_2;
import b.d.a.j.d_2;
import b.d.a.j.j.h_2;
import b.d.a.n.a_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * The builder follows the same pattern: each override casts the parent's result back so chains
 * keep this type. The generic argument is erased at runtime. The cast checks only the class, so a
 * mismatched TranscodeType is not caught here.
 */
public class AppRequestBuilder<TranscodeType> extends e_2<TranscodeType> implements Cloneable {

    /**
     * AppRequestManager.i creates these with its own Glide instance and context, so builders from
     * that manager are of this class.
     */
    public AppRequestBuilder(Glide glide, b.d.a.f_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> p0(b.d.a.n.f_2<TranscodeType> requestListener) {
        // Returns this builder instead of the parent's result, so the chain always continues on
        // this object.
        super.p0(requestListener);
        return (AppRequestBuilder<TranscodeType>) this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(a_2<?> baseRequestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(baseRequestOptions);
    }

    /**
     * A copy that is not an AppRequestBuilder makes the cast throw.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> f(Class<?> clazz) {
        return (AppRequestBuilder<TranscodeType>) super.f(clazz);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g(h_2 diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.h(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> i(int i) {
        return (AppRequestBuilder<TranscodeType>) super.i(i);
    }

    @Override
    public AppRequestBuilder<TranscodeType> j(int i) {
        return (AppRequestBuilder<TranscodeType>) super.j(i);
    }

    @Override
    public AppRequestBuilder<TranscodeType> C0(b.d.a.n.f_2<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.C0(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> D0(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.D0(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> E0(Uri uri) {
        // Like p0, G0 and H0, this returns this builder rather than the parent's return value.
        super.E0(uri);
        return (AppRequestBuilder<TranscodeType>) this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> F0(Integer integer) {
        return (AppRequestBuilder<TranscodeType>) super.F0(integer);
    }

    @Override
    public AppRequestBuilder<TranscodeType> G0(Object o) {
        // Any other object the parent returns is discarded.
        super.G0(o);
        return (AppRequestBuilder<TranscodeType>) this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> H0(String s) {
        super.H0(s);
        return (AppRequestBuilder<TranscodeType>) this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> P() {
        return (AppRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    public AppRequestBuilder<TranscodeType> Q() {
        return (AppRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public AppRequestBuilder<TranscodeType> R() {
        return (AppRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public AppRequestBuilder<TranscodeType> Y(int i, int i1) {
        return (AppRequestBuilder<TranscodeType>) super.Y(i, i1);
    }

    @Override
    public AppRequestBuilder<TranscodeType> Z(int i) {
        return (AppRequestBuilder<TranscodeType>) super.Z(i);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a0(Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.a0(priority);
    }

    @Override
    public <T> AppRequestBuilder<TranscodeType> g0(d_2<T> option, T t) {
        return (AppRequestBuilder<TranscodeType>) super.g0(option, t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h0(c_2 key) {
        return (AppRequestBuilder<TranscodeType>) super.h0(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> i0(float f) {
        return (AppRequestBuilder<TranscodeType>) super.i0(f);
    }

    @Override
    public AppRequestBuilder<TranscodeType> j0(boolean b) {
        return (AppRequestBuilder<TranscodeType>) super.j0(b);
    }

    @Override
    public AppRequestBuilder<TranscodeType> k0(b.d.a.j.h_2<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.k0(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o0(boolean b) {
        return (AppRequestBuilder<TranscodeType>) super.o0(b);
    }
}
