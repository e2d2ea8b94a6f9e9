// com.bumptech.glide.request.BaseRequestOptions under the shrunk name the app's code uses.
package b.d.a.n;

/**
 * The stand-ins for RequestOptions (g_2) and RequestBuilder (e_2) extend the real classes, so
 * this is the common type they both carry, and each hands an a_2 on as the real
 * BaseRequestOptions.
 */
public interface a_2<T> {
}
