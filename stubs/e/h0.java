// okhttp3.Response (final) under the shrunk name the app's code uses; wraps a real Response.
package e;

import okhttp3.Response;

import java.io.IOException;

public class h0 {
    public final Response response;

    public h0(Response response) {
        this.response = response;
    }

    /** code */
    public int G() {
        return response.code();
    }

    /** peekBody */
    public i0 Q(long byteCount) throws IOException {
        return new i0(response.peekBody(byteCount));
    }
}
