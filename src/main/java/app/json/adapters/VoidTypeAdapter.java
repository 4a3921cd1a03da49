/*
 * Gson adapter for a Unit value. Reading skips the next JSON value, even an object or an array,
 * and returns Unit. Writing ignores the value and emits an empty JSON object.
 */
package app.json.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.Unit;

public final class VoidTypeAdapter extends TypeAdapter {

    @Override
    public Object read(JsonReader in) throws IOException {
        Unit result = Unit.INSTANCE;
        if (in != null) {
            in.skipValue();
        }

        return result;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (out != null) {
            out.beginObject();
            out.endObject();
        }
    }
}
