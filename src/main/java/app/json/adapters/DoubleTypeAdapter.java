/*
 * Gson adapter for doubles that accepts strings. JSON null stays null, a number is read directly,
 * and a string is parsed, with unparseable text read as 0.0. Writing emits the value as a string,
 * and null as an empty string, which then reads back as 0.0.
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
public class DoubleTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else if (in.peek() == JsonToken.NUMBER) {
            return in.nextDouble();
        } else {
            try {
                // An empty or non-numeric string throws here and reads as 0.0, not null, while the
                // string 1e3 reads as 1000.0.
                return Double.parseDouble(in.nextString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return (double) 0;
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        Double s = (Double) value;
        if (s == null) {
            out.value("");
        } else {
            out.value(s.toString());
        }
    }
}
