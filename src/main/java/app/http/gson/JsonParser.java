package app.http.gson;

import app.util.log.FileLogger;

import b.h.b.d_2;

public class JsonParser {
    /**
     * Returns null when parsing throws; the error is logged, never rethrown.
     */
    public <T> T fromJson(String json, Class<?> cls) {
        T returnValue = null;
        try {
            returnValue = (T) new d_2().j(json, (Class<T>) cls);
        } catch (Exception e1) {
            FileLogger.info("GSON","getGson = " + e1.toString());
        }
        return returnValue;
    }
}
