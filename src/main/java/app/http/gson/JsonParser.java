/*
 * Parses JSON into the given class with a fresh Gson, logging any exception and returning null
 * instead. The caller's T must match cls.
 */
package app.http.gson;

import app.util.log.FileLogger;

import com.google.gson.Gson;

public class JsonParser {
    public <T> T fromJson(String json, Class<?> cls) {
        T returnValue = null;
        try {
            returnValue = new Gson().fromJson(json, (Class<T>) cls);
        } catch (Exception e1) {
            FileLogger.info("GSON","getGson = " + e1.toString());
        }
        return returnValue;
    }
}
