// okhttp3.ResponseBody, which the app's code reaches only through i.r.d(); wraps a real ResponseBody.
package e;

import okhttp3.ResponseBody;

import java.io.IOException;

public class i0 {
    public final ResponseBody body;

    public i0(ResponseBody body) {
        this.body = body;
    }

    /** string */
    public String Y() throws IOException {
        return body.string();
    }
}
