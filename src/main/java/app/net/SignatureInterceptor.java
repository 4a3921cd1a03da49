/*
 * OkHttp interceptor that adds id and sign query parameters to each request whose URL has no
 * non-empty id. The id is a hex string of fresh random bytes, and sign is the hex MD5 of that id
 * followed by a fixed salt. Requests that already carry an id pass through with their URL
 * unchanged.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class SignatureInterceptor implements Interceptor {
    /**
     * The context is accepted but not kept.
     */
    public SignatureInterceptor(Context context) {}

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        HttpUrl url = request.url();

        String existingId = null;
        int size = url.querySize();
        if (size > 0) {
            // Each query parameter has its name and value at the same index.
            for (int i = 0; i < size; i++) {
                String key = url.queryParameterName(i);

                // Only the first parameter named id is read; an empty value counts as absent.
                if ("id".equals(key)) {
                    existingId = url.queryParameterValue(i);
                    break;
                }
            }
        }

        // sign only requests that do not carry an id yet
        if (TextUtils.isEmpty(existingId)) {
            // If MD5 is unavailable, pair stays null and the request is sent without id or sign.
            Pair<String, String> pair = null;
            // generateSeed(18) returns 18 bytes, which are hex-encoded to form the id.
            byte[] seedBytes = new SecureRandom().generateSeed(18);
            String seed = HexUtils.toHex(Arrays.copyOf(seedBytes, seedBytes.length));
            StringBuilder sb = new StringBuilder(seed);
            sb.append("YOUR_SIGN_SALT");
            try {
                byte[] bytes = sb.toString().getBytes(Charset.forName("utf-8"));
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(bytes, 0, bytes.length);
                byte[] digest = md5.digest();
                String sign = HexUtils.toHex(Arrays.copyOf(digest, digest.length));
                pair = new Pair<>(seed, sign);
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
            }

            if (null != pair) {
                String newId = pair.first;
                String sign = pair.second;

                HttpUrl.Builder builder = url.newBuilder();

                // addQueryParameter appends, so when the URL had an empty id, the new id follows
                // it as a second id parameter.
                builder.addQueryParameter("id", newId);
                builder.addQueryParameter("sign", sign);

                url = builder.build();
            }
        }

        // The request is rebuilt even when the URL did not change.
        Request.Builder builder = request.newBuilder();
        builder.url(url);

        return realChain.proceed(builder.build());
    }
}
