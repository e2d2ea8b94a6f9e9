/*
 * Gson adapter that reads JSON null as null and any other numeric value as an Integer, falling
 * back to 0 when the value cannot be an int.
 */
package app.http.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class NumberTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // For example, 3.5 or 3000000000 fail here and become 0, while a quoted "12" still
            // reads as 12.
            return in.nextInt();
        } catch (NumberFormatException e) {
            // Unparseable numbers are skipped and read as 0
            in.nextString();
            return 0;
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
