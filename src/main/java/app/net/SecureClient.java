/*
 * Builds the ProductApi service through ApiServiceFactory. It adds a session interceptor and an
 * encryption interceptor to the OkHttp client, and registers a ResponseDeserializer for
 * ApiResponse in Gson with this object as its SessionExpiredListener. A session-expiry callback
 * therefore resets the session id on the same interceptor the client sends requests through.
 */
package app.net;

import android.content.Context;

import app.network.api.ProductApi;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

/**
 * 处理接口调用合法性
 */
public final class SecureClient extends ApiServiceFactory<ProductApi> implements ResponseDeserializer.SessionExpiredListener {
    /**
     * OkHttp runs application interceptors in the order they are added, so the session interceptor
     * sees each request before the encryption interceptor does.
     */
    @Override
    public void configureClient(OkHttpClient.Builder builder) {
        builder.addInterceptor(this.tokenInterceptor);
        builder.addInterceptor(this.cryptoInterceptor);
    }

    @Override
    public void configureGson(Context context, GsonBuilder builder) {
        builder.registerTypeAdapter(ApiResponse.class, new ResponseDeserializer(context, this));
    }

    /**
     * Listener callback for the ResponseDeserializer that configureGson creates with this object;
     * it resets the session id on tokenInterceptor.
     */
    @Override
    public void onSessionExpired() {
        this.tokenInterceptor.setSessionId("");
    }

    public final EncryptionInterceptor cryptoInterceptor;
    public final SessionInterceptor tokenInterceptor;

    /**
     * Both interceptors are required; a null one throws through Intrinsics.checkNotNullParameter
     * before either field is assigned.
     */
    public SecureClient(Context context, SessionInterceptor tokenInterceptor, EncryptionInterceptor cryptoInterceptor) {
        super(context);
        if (tokenInterceptor == null) {
            Intrinsics.checkNotNullParameter(null, "tokenInterceptor");
            throw null;
        } else if (cryptoInterceptor == null) {
            Intrinsics.checkNotNullParameter(null, "cryptoInterceptor");
            throw null;
        } else {
            this.tokenInterceptor = tokenInterceptor;
            this.cryptoInterceptor = cryptoInterceptor;
        }
    }
}
