/*
 * Gson adapter for loosely typed booleans. JSON null reads as false, and a JSON boolean is taken
 * as it is. Any other value is read as a string and matched against true and false, or else parsed
 * as an integer, where any non-zero value is true. Writing emits the string 1 for Boolean.TRUE and
 * 0 for anything else, null included.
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
public class BooleanTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return false;
        } else if (in.peek() == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        } else {
            // nextString also accepts a JSON number, so 1 reads as true and 0 as false. An object
            // or array token makes it throw.
            String result = in.nextString();
            if ("true".equals(result)) {
                return true;
            } else if ("false".equals(result)) {
                return false;
            } else {
                try {
                    int ret = 0;
                    // An empty string counts as 0 and so reads as false. Text such as yes or 1.5
                    // fails parsing and also reads as false, while 2 and -1 read as true.
                    if (!result.isEmpty()) {
                        ret = Integer.parseInt(result);
                    }
                    return ret != 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        out.value(Boolean.TRUE.equals(value) ? "1" : "0");
    }
}
