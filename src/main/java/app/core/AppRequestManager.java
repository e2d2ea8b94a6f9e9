package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import b.d.a.f_2;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import b.d.a.k.h_2;
import b.d.a.k.m;
import b.d.a.n.g_2;

import com.bumptech.glide.Glide;

/**
 * Request manager whose builders and options are always the app's own subclasses.
 */
public class AppRequestManager extends f_2 {

    public AppRequestManager(Glide glide, h_2 lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void z(g_2 options) {
        // Plain options are merged into a fresh AppRequestOptions, so the parent only receives
        // that type. Options that already have this type are passed through as they are.
        if (!(options instanceof AppRequestOptions)) {
            options = new AppRequestOptions().a(options);
        }
        super.z(options);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> i(Class<ResourceType> resourceClass) {
        // The casts in the methods below succeed only if the parent builds its typed builders
        // through this method.
        return new AppRequestBuilder<ResourceType>(a, this, resourceClass, b_4);
    }

    @Override
    public AppRequestBuilder<Bitmap> j() {
        return (AppRequestBuilder<Bitmap>) super.j();
    }

    @Override
    public AppRequestBuilder<Drawable> k() {
        return (AppRequestBuilder<Drawable>) super.k();
    }

    @Override
    public AppRequestBuilder<GifDrawable> l() {
        return (AppRequestBuilder<GifDrawable>) super.l();
    }

    @Override
    public AppRequestBuilder<Drawable> q(Drawable drawable) {
        return (AppRequestBuilder<Drawable>) super.q(drawable);
    }

    @Override
    public AppRequestBuilder<Drawable> r(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.r(uri);
    }

    @Override
    public AppRequestBuilder<Drawable> s(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.s(resourceId);
    }

    @Override
    public AppRequestBuilder<Drawable> t(Object model) {
        return (AppRequestBuilder<Drawable>) super.t(model);
    }

    @Override
    public AppRequestBuilder<Drawable> u(String model) {
        return (AppRequestBuilder<Drawable>) super.u(model);
    }
}
