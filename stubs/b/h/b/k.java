// com.google.gson.JsonObject (final) under the shrunk name the app's code uses; wraps a real JsonObject.
package b.h.b;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class k extends i {
    public final JsonObject object;

    public k(JsonObject object) {
        super(object);
        this.object = object;
    }

    /** get */
    public i l(String memberName) {
        JsonElement member = object.get(memberName);
        return member == null ? null : new i(member);
    }
}
