package app.net;

import android.content.Context;

import app.network.api.FriendApi;

import k.c0;

/**
 * 处理会话
 */
public final class SessionModule extends ApiServiceFactory<FriendApi> implements ResponseDeserializer.SessionExpiredListener {
    //请求会话，获取会话sessionId
    public final j.c sessionServiceLazy;
    public final j.c clientLazy;

    public final EncryptionInterceptor getInterceptor() {
        return ((SessionApiClient) this.sessionServiceLazy.getValue()).getInterceptor();
    }

    public final SessionInterceptor getClient() {
        return (SessionInterceptor) this.clientLazy.getValue();
    }

    @Override
    public void onSessionExpired() {
       getClient().setSessionId("");
    }

    @Override
    public void configureClient(c0.b_2 builder) {
        builder.a(getClient());
        builder.a(getInterceptor());
    }

    @Override
    public void configureGson(Context context, b.h.b.l_2 builder) {
        builder.b(ApiResponse.class, new ResponseDeserializer(context, this));
    }

    public SessionModule(final Context context) {
        super(context);

        //延迟加载获取会话信息的请求客户端
        this.sessionServiceLazy = CoroutineUtils.lazy(new j.o.b.a() {
            @Override
            public Object invoke() {
                Context appContext = context.getApplicationContext();
                SessionApiClient client = new SessionApiClient(appContext);
                client.createService("http://api.example:8083/", SessionApi.class);
                return client;
            }
        });

        //延迟创建会话拦截器
        final class ClientProvider extends j.o.c.i_2 implements j.o.b.a {
            @Override
            public Object invoke() {
                Object t = SessionModule.this.sessionServiceLazy.getValue();
                SessionApiClient client = (SessionApiClient) t;
                SessionInterceptor interceptor = new SessionInterceptor(context, client);
                return interceptor;
            }


            ClientProvider() {
                super(0);
            }
        }
        this.clientLazy = CoroutineUtils.lazy(new ClientProvider());
    }
}
