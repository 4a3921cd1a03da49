/*
 * Gson adapter for longs that accepts strings. JSON null stays null, a number is read directly,
 * and a string is parsed, with unparseable text read as 0. Writing emits a JSON number, and null
 * as an empty string.
 */
package app.json.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 下发数据一下为“”类型时，gson 解析的类型使用这个
 *
 */
public class LongTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else if (in.peek() == JsonToken.NUMBER) {
            // nextLong sits outside the try, so a fractional number such as 2.5 throws to the
            // caller.
            return in.nextLong();
        } else {
            try {
                // A string beyond the long range, such as 9223372036854775808, fails to parse and
                // reads as 0L.
                return Long.parseLong(in.nextString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 0L;
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        Long s = (Long) value;
        if (s == null) {
            out.value("");
        } else {
            out.value(s);
        }
    }
}
