// com.google.gson.Gson (final) under the shrunk name the app's code uses; wraps a real Gson.
package b.h.b;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class d_2 {
    public final Gson gson = new Gson();

    /** toJson */
    public String r(Object src) {
        return gson.toJson(src);
    }

    /** fromJson(String, Class) */
    public <T> T i(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** fromJson(String, Type) */
    public <T> T j(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
