/*
 * Plain holder for a request URL, body bytes, headers and charset.
 */
package app.crypto;

import java.util.List;
import java.util.Map;

public final class HttpPayload {
    public String url;
    public byte[] data;
    public Map<String, List<String>> headers;
    public String charset;

}
