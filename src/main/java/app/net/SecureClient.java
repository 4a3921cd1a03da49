package app.net;

import android.content.Context;

import app.network.api.ProductApi;

import k.c0;

/**
 * 处理接口调用合法性
 */
public final class SecureClient extends ApiServiceFactory<ProductApi> implements ResponseDeserializer.SessionExpiredListener {
    @Override
    public void configureClient(c0.b_2 builder) {
        builder.a(this.tokenInterceptor);
        builder.a(this.cryptoInterceptor);
    }

    @Override
    public void configureGson(Context context, b.h.b.l_2 builder) {
        builder.b(ApiResponse.class, new ResponseDeserializer(context, this));
    }

    @Override
    public void onSessionExpired() {
        this.tokenInterceptor.setSessionId("");
    }

    public final EncryptionInterceptor cryptoInterceptor;
    public final SessionInterceptor tokenInterceptor;

    public SecureClient(Context context, SessionInterceptor tokenInterceptor, EncryptionInterceptor cryptoInterceptor) {
        super(context);
        if (tokenInterceptor == null) {
            j.o.c.h_2.f("tokenInterceptor");
            throw null;
        } else if (cryptoInterceptor == null) {
            j.o.c.h_2.f("cryptoInterceptor");
            throw null;
        } else {
            this.tokenInterceptor = tokenInterceptor;
            this.cryptoInterceptor = cryptoInterceptor;
        }
    }
}
