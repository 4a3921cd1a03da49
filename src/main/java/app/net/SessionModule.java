/*
 * Builds the FriendApi service and owns the session client it depends on. Two Lazy values are
 * chained. The session interceptor's provider first forces the SessionApiClient, which is built
 * with the application context and a base URL read from a system property, and then hands that
 * client to a new SessionInterceptor. The encryption interceptor is taken from the same
 * SessionApiClient, so both services share one instance. As the deserializer's listener, this
 * module resets the session id when a session expires.
 */
package app.net;

import android.content.Context;

import app.network.api.FriendApi;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

/**
 * 处理会话
 */
public final class SessionModule extends ApiServiceFactory<FriendApi> implements ResponseDeserializer.SessionExpiredListener {
    //请求会话，获取会话sessionId
    public final Lazy sessionServiceLazy;
    public final Lazy sessionInterceptorLazy;

    public final EncryptionInterceptor getEncryptionInterceptor() {
        return ((SessionApiClient) this.sessionServiceLazy.getValue()).getEncryptionInterceptor();
    }

    public final SessionInterceptor getSessionInterceptor() {
        return (SessionInterceptor) this.sessionInterceptorLazy.getValue();
    }

    @Override
    public void onSessionExpired() {
       getSessionInterceptor().setSessionId("");
    }

    /**
     * The session interceptor is added first, so OkHttp applies it to each request before
     * encryption.
     */
    @Override
    public void configureClient(OkHttpClient.Builder builder) {
        builder.addInterceptor(getSessionInterceptor());
        builder.addInterceptor(getEncryptionInterceptor());
    }

    @Override
    public void configureGson(Context context, GsonBuilder builder) {
        builder.registerTypeAdapter(ApiResponse.class, new ResponseDeserializer(context, this));
    }

    public SessionModule(final Context context) {
        super(context);

        //延迟加载获取会话信息的请求客户端
        this.sessionServiceLazy = CoroutineUtils.lazy(new Function0() {
            @Override
            public Object invoke() {
                Context appContext = context.getApplicationContext();
                SessionApiClient client = new SessionApiClient(appContext);
                // The base URL comes from the family.session.url system property, with a built-in
                // default when it is unset. createService runs here so the client is ready when
                // the Lazy hands it out.
                client.createService(System.getProperty("family.session.url", "http://api.example:8083/"), SessionApi.class);
                return client;
            }
        });

        //延迟创建会话拦截器
        final class SessionInterceptorProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Object t = SessionModule.this.sessionServiceLazy.getValue();
                SessionApiClient client = (SessionApiClient) t;
                SessionInterceptor interceptor = new SessionInterceptor(context, client);
                return interceptor;
            }


            SessionInterceptorProvider() {
                super(0);
            }
        }
        this.sessionInterceptorLazy = CoroutineUtils.lazy(new SessionInterceptorProvider());
    }
}
