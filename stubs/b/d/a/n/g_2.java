// com.bumptech.glide.request.RequestOptions under the shrunk name the app's code uses.
package b.d.a.n;

import android.graphics.Bitmap;
import b.d.a.j.c_2;
import b.d.a.j.d_2;
import b.d.a.j.h_2;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/** Each shrunk name hands on to the real option; the real one returns this object (or its clone). */
public class g_2 extends RequestOptions implements a_2<RequestOptions> {

    /** apply */
    public g_2 a(a_2<?> options) {
        return (g_2) apply((BaseRequestOptions<?>) options);
    }

    /** autoClone */
    public g_2 b() {
        return (g_2) autoClone();
    }

    /** centerCrop */
    public g_2 c() {
        return (g_2) centerCrop();
    }

    /** centerInside */
    public g_2 d() {
        return (g_2) centerInside();
    }

    /** decode */
    public g_2 f(Class<?> resourceClass) {
        return (g_2) decode(resourceClass);
    }

    /** diskCacheStrategy */
    public g_2 g(b.d.a.j.j.h_2 strategy) {
        return (g_2) diskCacheStrategy(strategy);
    }

    /** downsample */
    public g_2 h(DownsampleStrategy strategy) {
        return (g_2) downsample(strategy);
    }

    /** error */
    public g_2 i(int resourceId) {
        return (g_2) error(resourceId);
    }

    /** fallback */
    public g_2 j(int resourceId) {
        return (g_2) fallback(resourceId);
    }

    /** lock */
    public g_2 N() {
        return (g_2) lock();
    }

    /** optionalCenterCrop */
    public g_2 P() {
        return (g_2) optionalCenterCrop();
    }

    /** optionalCenterInside */
    public g_2 Q() {
        return (g_2) optionalCenterInside();
    }

    /** optionalCircleCrop */
    public g_2 R() {
        return (g_2) optionalCircleCrop();
    }

    /** override */
    public g_2 Y(int width, int height) {
        return (g_2) override(width, height);
    }

    /** placeholder */
    public g_2 Z(int resourceId) {
        return (g_2) placeholder(resourceId);
    }

    /** priority */
    public g_2 a0(Priority priority) {
        return (g_2) priority(priority);
    }

    /** set */
    public <T> g_2 g0(d_2<T> option, T value) {
        return (g_2) set(option.option, value);
    }

    /** signature */
    public g_2 h0(c_2 key) {
        return (g_2) signature(key);
    }

    /** sizeMultiplier */
    public g_2 i0(float multiplier) {
        return (g_2) sizeMultiplier(multiplier);
    }

    /** skipMemoryCache */
    public g_2 j0(boolean skip) {
        return (g_2) skipMemoryCache(skip);
    }

    /** transform */
    public g_2 k0(h_2<Bitmap> transformation) {
        return (g_2) transform(transformation);
    }

    /** useUnlimitedSourceGeneratorsPool */
    public g_2 o0(boolean flag) {
        return (g_2) useUnlimitedSourceGeneratorsPool(flag);
    }
}
