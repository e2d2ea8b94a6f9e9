/*
 * Glide request builder whose overrides only narrow return types, so a chain started from
 * AppRequestManager keeps the AppRequestBuilder type through every call. Most methods pass the
 * call to the parent and cast its result; the cast needs the parent to return an object of this
 * runtime class, which holds when it returns this builder or a copy made by clone. addListener and
 * the Uri, Object and String load overloads instead return this instance after calling the parent.
 * No method adds behaviour of its own beyond Glide's.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * AppRequestManager.as creates these with its own Glide instance and context, so builders from
     * that manager are of this class.
     */
    public AppRequestBuilder(Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Adds to any listeners already set, whereas listener replaces them with the given one.
        super.addListener(requestListener);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> baseRequestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.apply(baseRequestOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The copy is independent, so options or a model set on it later do not change this
        // builder; Object-based cloning keeps the runtime class, which makes the cast valid.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class<?> clazz) {
        return (AppRequestBuilder<TranscodeType>) super.decode(clazz);
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> error(int i) {
        // Resource id drawn when the load fails.
        return (AppRequestBuilder<TranscodeType>) super.error(i);
    }

    @Override
    public AppRequestBuilder<TranscodeType> fallback(int i) {
        // Resource id drawn when the model passed to load is null.
        return (AppRequestBuilder<TranscodeType>) super.fallback(i);
    }

    @Override
    public AppRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Clears earlier listeners and keeps only this one.
        return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Uri uri) {
        // Like addListener, load(Object) and load(String), this returns this builder rather than the parent's return value.
        super.load(uri);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Integer integer) {
        return (AppRequestBuilder<TranscodeType>) super.load(integer);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object o) {
        super.load(o);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String s) {
        super.load(s);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Applied only when the decoded type supports it; unsupported types load untransformed
        // instead of failing.
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int i, int i1) {
        // Target size in pixels, width first then height; for example 200, 100 requests a 200 by
        // 100 pixel resource regardless of the view size.
        return (AppRequestBuilder<TranscodeType>) super.override(i, i1);
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(int i) {
        // Resource id drawn while the load is running.
        return (AppRequestBuilder<TranscodeType>) super.placeholder(i);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <T> AppRequestBuilder<TranscodeType> set(Option<T> option, T t) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> signature(Key key) {
        // The key becomes part of the cache key, so a new signature makes earlier cached results
        // miss.
        return (AppRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float f) {
        // Scales the target size; Glide rejects values outside 0 to 1, and 0.5 on a 400 by 300
        // target loads at 200 by 150.
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(f);
    }

    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean b) {
        // true bypasses the memory cache for this request only; the disk cache still follows
        // diskCacheStrategy.
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(b);
    }

    @Override
    public AppRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean b) {
        return (AppRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(b);
    }
}
