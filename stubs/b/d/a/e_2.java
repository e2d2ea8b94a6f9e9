// com.bumptech.glide.RequestBuilder under the shrunk name the app's code uses.
package b.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import b.d.a.j.c_2;
import b.d.a.j.d_2;
import b.d.a.j.h_2;
import b.d.a.n.a_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/** Each shrunk name hands on to the real member. */
public class e_2<TranscodeType> extends RequestBuilder<TranscodeType> implements a_2<RequestBuilder<TranscodeType>> {

    protected e_2(Glide glide, f_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /** addListener */
    public RequestBuilder<TranscodeType> p0(b.d.a.n.f_2<TranscodeType> listener) {
        return addListener(listener);
    }

    /** listener */
    public RequestBuilder<TranscodeType> C0(b.d.a.n.f_2<TranscodeType> listener) {
        return listener(listener);
    }

    /** apply */
    public RequestBuilder<TranscodeType> a(a_2<?> options) {
        return apply((BaseRequestOptions<?>) options);
    }

    /** decode */
    public RequestBuilder<TranscodeType> f(Class<?> resourceClass) {
        return decode(resourceClass);
    }

    /** diskCacheStrategy */
    public RequestBuilder<TranscodeType> g(b.d.a.j.j.h_2 strategy) {
        return diskCacheStrategy(strategy);
    }

    /** downsample */
    public RequestBuilder<TranscodeType> h(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    /** error */
    public RequestBuilder<TranscodeType> i(int resourceId) {
        return error(resourceId);
    }

    /** fallback */
    public RequestBuilder<TranscodeType> j(int resourceId) {
        return fallback(resourceId);
    }

    /** load */
    public RequestBuilder<TranscodeType> D0(Drawable drawable) {
        return load(drawable);
    }

    /** load */
    public RequestBuilder<TranscodeType> E0(Uri uri) {
        return load(uri);
    }

    /** load */
    public RequestBuilder<TranscodeType> F0(Integer resourceId) {
        return load(resourceId);
    }

    /** load */
    public RequestBuilder<TranscodeType> G0(Object model) {
        return load(model);
    }

    /** load */
    public RequestBuilder<TranscodeType> H0(String url) {
        return load(url);
    }

    /** optionalCenterCrop */
    public RequestBuilder<TranscodeType> P() {
        return optionalCenterCrop();
    }

    /** optionalCenterInside */
    public RequestBuilder<TranscodeType> Q() {
        return optionalCenterInside();
    }

    /** optionalCircleCrop */
    public RequestBuilder<TranscodeType> R() {
        return optionalCircleCrop();
    }

    /** override */
    public RequestBuilder<TranscodeType> Y(int width, int height) {
        return override(width, height);
    }

    /** placeholder */
    public RequestBuilder<TranscodeType> Z(int resourceId) {
        return placeholder(resourceId);
    }

    /** priority */
    public RequestBuilder<TranscodeType> a0(Priority priority) {
        return priority(priority);
    }

    /** set */
    public <T> RequestBuilder<TranscodeType> g0(d_2<T> option, T value) {
        return set(option.option, value);
    }

    /** signature */
    public RequestBuilder<TranscodeType> h0(c_2 key) {
        return signature(key);
    }

    /** sizeMultiplier */
    public RequestBuilder<TranscodeType> i0(float multiplier) {
        return sizeMultiplier(multiplier);
    }

    /** skipMemoryCache */
    public RequestBuilder<TranscodeType> j0(boolean skip) {
        return skipMemoryCache(skip);
    }

    /** transform */
    public RequestBuilder<TranscodeType> k0(h_2<Bitmap> transformation) {
        return transform(transformation);
    }

    /** useUnlimitedSourceGeneratorsPool */
    public RequestBuilder<TranscodeType> o0(boolean flag) {
        return useUnlimitedSourceGeneratorsPool(flag);
    }
}
