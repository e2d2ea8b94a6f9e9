// com.google.gson.stream.JsonReader under the shrunk name the app's code uses; wraps the reader Gson hands in.
package b.h.b.u;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class a_2 {
    public final JsonReader reader;

    public a_2(JsonReader reader) {
        this.reader = reader;
    }

    /** peek */
    public JsonToken F0() throws IOException {
        return reader.peek();
    }

    /** nextNull */
    public void B0() throws IOException {
        reader.nextNull();
    }

    /** nextInt */
    public int l0() throws IOException {
        return reader.nextInt();
    }

    /** nextString */
    public String D0() throws IOException {
        return reader.nextString();
    }
}
