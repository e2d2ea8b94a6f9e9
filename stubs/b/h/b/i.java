// com.google.gson.JsonElement, which the app's code reaches only through k.l(); wraps a real JsonElement.
package b.h.b;

import com.google.gson.JsonElement;

public class i {
    public final JsonElement element;

    public i(JsonElement element) {
        this.element = element;
    }

    /** getAsInt */
    public int a() {
        return element.getAsInt();
    }

    /** getAsString */
    public String e() {
        return element.getAsString();
    }
}
