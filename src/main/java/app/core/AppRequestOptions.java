package app.core;

import android.graphics.Bitmap;

import b.d.a.j.c_2;
import b.d.a.j.d_2;
import b.d.a.j.h_2;
import b.d.a.n.a_2;
import b.d.a.n.g_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Every override calls the parent and casts the result back, so chained option calls keep this
 * type. Each cast succeeds only if the parent call returns an instance of this class; otherwise it
 * throws ClassCastException.
 */
public final class AppRequestOptions extends g_2 implements Cloneable {

    @Override
    public AppRequestOptions h(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    public AppRequestOptions i(int i) {
        return (AppRequestOptions) super.i(i);
    }

    @Override
    public AppRequestOptions j(int i) {
        return (AppRequestOptions) super.j(i);
    }

    @Override
    public AppRequestOptions N() {
        // Unlike most overrides here, this one ignores the parent's return value and returns this
        // instance.
        super.N();
        return (AppRequestOptions) this;
    }

    @Override
    public AppRequestOptions P() {
        return (AppRequestOptions) super.P();
    }

    @Override
    public AppRequestOptions Q() {
        return (AppRequestOptions) super.Q();
    }

    @Override
    public AppRequestOptions R() {
        return (AppRequestOptions) super.R();
    }

    @Override
    public AppRequestOptions Y(int i, int i1) {
        return (AppRequestOptions) super.Y(i, i1);
    }

    @Override
    public AppRequestOptions Z(int i) {
        return (AppRequestOptions) super.Z(i);
    }

    @Override
    public AppRequestOptions a0(Priority priority) {
        return (AppRequestOptions) super.a0(priority);
    }

    @Override
    public <T> AppRequestOptions g0(d_2<T> option, T t) {
        return (AppRequestOptions) super.g0(option, t);
    }

    @Override
    public AppRequestOptions h0(c_2 key) {
        return (AppRequestOptions) super.h0(key);
    }

    @Override
    public AppRequestOptions i0(float f) {
        return (AppRequestOptions) super.i0(f);
    }

    @Override
    public AppRequestOptions j0(boolean b) {
        return (AppRequestOptions) super.j0(b);
    }

    @Override
    public AppRequestOptions k0(h_2<Bitmap> transformation) {
        return (AppRequestOptions) super.k0(transformation);
    }

    @Override
    public AppRequestOptions o0(boolean b) {
        return (AppRequestOptions) super.o0(b);
    }

    /**
     * Merges another options object into this one. AppRequestManager.z uses it to turn plain
     * options into this type.
     */
    @Override
    public AppRequestOptions a(a_2<?> baseRequestOptions) {
        return (AppRequestOptions) super.a(baseRequestOptions);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    public AppRequestOptions f(Class<?> clazz) {
        return (AppRequestOptions) super.f(clazz);
    }

    @Override
    public AppRequestOptions g(b.d.a.j.j.h_2 diskCacheStrategy) {
        return (AppRequestOptions) super.g(diskCacheStrategy);
    }

    /**
     * A copy that is not of this class makes the cast throw.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }
}
