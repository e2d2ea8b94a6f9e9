// com.google.gson.TypeAdapter under the shrunk name the app's code uses; read/write hand on to b/d.
package b.h.b;

import b.h.b.u.a_2;
import b.h.b.u.b_2;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class p<T> extends TypeAdapter<T> {

    /** read */
    public abstract T b(a_2 in) throws IOException;

    /** write */
    public abstract void d(b_2 out, T value) throws IOException;

    @Override
    public T read(JsonReader in) throws IOException {
        return b(new a_2(in));
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        d(new b_2(out), value);
    }
}
