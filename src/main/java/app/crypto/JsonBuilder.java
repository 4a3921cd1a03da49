/*
 * Appends "key":value members to a caller-supplied StringBuffer, with state 2 meaning a member is
 * already written so the next one gets a leading comma.
 */
package app.crypto;

import android.text.TextUtils;

public final class JsonBuilder {

    public int state;
    public StringBuffer buffer;

    /**
     * The value goes in unquoted and unescaped, so it must already be valid JSON text; an empty
     * key or value, or a null buffer, writes nothing. E.g. putRaw("a","1") then
     * putString("b",null) yields "a":1,"b":"".
     */
    public JsonBuilder putRaw(String key, String value) {
        if (buffer == null) {
            return this;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return this;
        }

        if (state == 2) {
            buffer.append(",");
        }
        String itemStr = String.format("\"%s\":%s", key, value);
        buffer.append(itemStr);
        state = 2;
        return this;
    }


    /**
     * A null value is written as an empty quoted string; the value is not escaped, so embedded
     * quotes break the output.
     */
    public JsonBuilder putString(String key, String value) {
        if (buffer == null) {
            return this;
        }
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        if (value == null) {
            value = "";
        }
        if (state == 2) {
            buffer.append(",");
        }
        String itemStr = String.format("\"%s\":\"%s\"", key, value);
        buffer.append(itemStr);
        state = 2;
        return this;
    }

}
