// okhttp3.RequestBody under the shrunk name the app's code uses; a RequestBody that hands on to a real one.
package e;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import java.io.File;
import java.io.IOException;

public class g0 extends RequestBody {
    public final RequestBody body;

    public g0(RequestBody body) {
        this.body = body;
    }

    /** create(MediaType, File) */
    public static g0 c(b0 contentType, File file) {
        return new g0(RequestBody.create(contentType.mediaType, file));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
