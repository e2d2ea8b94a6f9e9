// com.google.gson.stream.JsonWriter under the shrunk name the app's code uses; wraps the writer Gson hands in.
package b.h.b.u;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class b_2 {
    public final JsonWriter writer;

    public b_2(JsonWriter writer) {
        this.writer = writer;
    }

    /** value(Number) */
    public b_2 H0(Number value) throws IOException {
        writer.value(value);
        return this;
    }
}
