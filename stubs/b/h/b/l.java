// com.google.gson.JsonParser (final) under the shrunk name the app's code uses; hands on to the real parser.
package b.h.b;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class l {

    /** parseString; a JSON object comes back as k, so callers can cast to it. */
    public static i d(String json) {
        JsonElement element = JsonParser.parseString(json);
        return element.isJsonObject() ? new k(element.getAsJsonObject()) : new i(element);
    }
}
