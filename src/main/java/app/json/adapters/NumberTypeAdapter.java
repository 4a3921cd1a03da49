/*
 * Gson adapter that reads a JSON number or string as text and parses it, trimmed, with a US-locale
 * NumberFormat. Grouping commas are accepted, and the result is a Long when the value is whole and
 * otherwise a Double. JSON null and unparseable text both read as null. Writing emits the number
 * as a string, and null as an empty string.
 */
package app.json.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * 下发数据一下为“”类型时，gson 解析的类型使用这个
 *
 */
public class NumberTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader in) throws IOException {
        Number value = null;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else {
            try {
                String result = in.nextString();
                // NumberFormat parses from the start of the text and stops at the first character
                // it cannot use. So 1,234 gives the Long 1234, 12abc gives 12, and an empty string
                // throws ParseException, which leaves null.
                value = NumberFormat.getInstance(Locale.US).parse(result.trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        Number s = (Number) value;
        if (s == null) {
            out.value("");
        } else {
            out.value(s.toString());
        }
    }
}
