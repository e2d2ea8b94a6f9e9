/*
 * Glide request options whose overrides only narrow return types to AppRequestOptions, so chained
 * option calls keep this type. Each method calls the parent and casts its result, except lock,
 * which returns this. After autoClone, the parent returns a copy from each modifying call rather
 * than changing this object; clone keeps the runtime class, so those copies still pass the cast.
 * AppRequestManager relies on this type for its stored defaults.
 */
package app.core;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class AppRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public AppRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public AppRequestOptions error(int i) {
        return (AppRequestOptions) super.error(i);
    }

    @Override
    public AppRequestOptions fallback(int i) {
        return (AppRequestOptions) super.fallback(i);
    }

    @Override
    public AppRequestOptions lock() {
        super.lock();
        // After lock, any further modifying call throws IllegalStateException unless autoClone is
        // enabled.
        return this;
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {
        // Skipped for resource types that cannot be transformed, where centerCrop would fail.
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public AppRequestOptions override(int i, int i1) {
        // Width then height in pixels of the requested size, for example 100, 50.
        return (AppRequestOptions) super.override(i, i1);
    }

    @Override
    public AppRequestOptions placeholder(int i) {
        return (AppRequestOptions) super.placeholder(i);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public <T> AppRequestOptions set(Option<T> option, T t) {
        return (AppRequestOptions) super.set(option, t);
    }

    @Override
    public AppRequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public AppRequestOptions sizeMultiplier(float f) {
        // Values must lie between 0 and 1; 0.25 on an 800 by 600 target requests 200 by 150.
        return (AppRequestOptions) super.sizeMultiplier(f);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean b) {
        return (AppRequestOptions) super.skipMemoryCache(b);
    }

    @Override
    public AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean b) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(b);
    }

    /**
     * Merges another options object into this one. AppRequestManager.setRequestOptions uses it to turn plain
     * options into this type.
     */
    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        // Only settings present in the argument overwrite this object's and the rest are kept, so
        // applying plain options to a new instance copies exactly what they set.
        return (AppRequestOptions) super.apply(baseRequestOptions);
    }

    @Override
    public AppRequestOptions autoClone() {
        // Also locks this object; from then on each modifier works on a clone and returns it,
        // leaving this one unchanged.
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public AppRequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @Override
    public AppRequestOptions decode(Class<?> clazz) {
        // Sets the resource class that the decode produces.
        return (AppRequestOptions) super.decode(clazz);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }
}
