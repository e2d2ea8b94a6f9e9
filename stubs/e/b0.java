// okhttp3.MediaType (final) under the shrunk name the app's code uses; wraps a real MediaType.
package e;

import okhttp3.MediaType;

public class b0 {
    public final MediaType mediaType;

    public b0(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** parse */
    public static b0 d(String string) {
        return new b0(MediaType.parse(string));
    }
}
