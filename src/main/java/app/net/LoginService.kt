/*
 * Sets up the account API client. Each request passes through the session interceptor and then the
 * encryption interceptor. ApiResponse bodies are parsed by a ResponseDeserializer that reports
 * session expiry back here, which clears the session id. The access token lives on the shared
 * interceptor: setToken writes it under that interceptor's lock, and useToken swaps in a temporary
 * token for one block and then puts the previous one back.
 */
package app.net

import android.content.Context
import app.network.api.AccountApi
import com.google.gson.GsonBuilder
import kotlinx.coroutines.sync.Mutex
import okhttp3.OkHttpClient

class LoginService(
    context: Context,
    private val tokenInterceptor: SessionInterceptor,
    private val cryptoInterceptor: EncryptionInterceptor
) : ApiServiceFactory<AccountApi>(context), ResponseDeserializer.SessionExpiredListener {

    override fun onSessionExpired() {
        tokenInterceptor.sessionId = ""
    }

    override fun configureClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor(tokenInterceptor)
        builder.addInterceptor(cryptoInterceptor)
    }

    override fun configureGson(context: Context, gson: GsonBuilder) {
        gson.registerTypeAdapter(
            ApiResponse::class.java,
            ResponseDeserializer(context, this, true)
        )
    }

    fun setToken(token: String?) = synchronized(tokenInterceptor) {
        tokenInterceptor.accessToken = token
    }

    /** Held from taking a temporary token to restoring the old one, so two callers don't interleave. */
    private val tokenMutex = Mutex()

    suspend fun <R> useToken(token: String?, block: suspend () -> R): R {
        tokenMutex.lock()
        val oldToken = synchronized(tokenInterceptor) {
            tokenInterceptor.accessToken
        }
        setToken(token)
        try {
            return block()
        } finally {
            // This runs even when block throws, so the previous token, which may be null, is
            // restored before the mutex is released and the next waiting caller reads it.
            setToken(oldToken)
            tokenMutex.unlock()
        }
    }
}
