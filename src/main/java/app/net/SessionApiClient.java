package app.net;

import android.content.Context;

import k.c0;

public final class SessionApiClient extends ApiServiceFactory<SessionApi> {

    public final j.c interceptorLazy;

    public final EncryptionInterceptor getInterceptor() {
        return (EncryptionInterceptor) this.interceptorLazy.getValue();
    }

    @Override
    public void configureClient(c0.b_2 builder) {
        builder.a(getInterceptor());
    }

    @Override
    public void configureGson(Context context, b.h.b.l_2 builder) {
        builder.b(ApiResponse.class, new ResponseDeserializer(context, null));
    }

    public SessionApiClient(Context context) {
        super(context);
        this.interceptorLazy = CoroutineUtils.lazy(new j.o.b.a() {
            @Override
            public Object invoke() {
                return new EncryptionInterceptor();
            }
        });
    }
}
