/*
 * Builds the SessionApi service with only an encryption interceptor, and a ResponseDeserializer
 * that is given no session-expiry listener. The interceptor is created on first use through a
 * Lazy, and that same instance is returned on every later call. Other code that asks for it
 * therefore shares this client's interceptor.
 */
package app.net;

import android.content.Context;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

public final class SessionApiClient extends ApiServiceFactory<SessionApi> {

    public final Lazy interceptorLazy;

    public final EncryptionInterceptor getEncryptionInterceptor() {
        return (EncryptionInterceptor) this.interceptorLazy.getValue();
    }

    @Override
    public void configureClient(OkHttpClient.Builder builder) {
        builder.addInterceptor(getEncryptionInterceptor());
    }

    @Override
    public void configureGson(Context context, GsonBuilder builder) {
        builder.registerTypeAdapter(ApiResponse.class, new ResponseDeserializer(context, null));
    }

    public SessionApiClient(Context context) {
        super(context);
        this.interceptorLazy = CoroutineUtils.lazy(new Function0() {
            @Override
            public Object invoke() {
                return new EncryptionInterceptor();
            }
        });
    }
}
