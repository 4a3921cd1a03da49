package app.account

import android.content.Context
import app.map.repo.AppEnvironment
import app.map.repo.Resource
import app.map.repo.ResultStatus
import app.net.ApiResponse
import app.net.ServiceBundle
import app.network.api.AccountApi
import app.network.api.FriendApi
import app.passport.UserManager
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import java.util.concurrent.CancellationException

/**
 * 账号与接口的入口：从任意 Context 取到应用的用户管理、接口客户端和应用级协程作用域
 */
object AccountManager {

    /**
     * Each getter casts the application context to AppEnvironment, so an Application of any other
     * type throws ClassCastException.
     */
    @JvmStatic
    fun getUserManager(context: Context): UserManager =
        (context.applicationContext as AppEnvironment).getUserManager()

    @JvmStatic
    fun getRepository(context: Context): ServiceBundle =
        (context.applicationContext as AppEnvironment).getRepository()

    @JvmStatic
    fun coroutineScope(context: Context): CoroutineScope =
        (context.applicationContext as AppEnvironment).getCoroutineScope()

    @JvmStatic
    fun accountApi(context: Context): AccountApi = getRepository(context).accountClient.service

    @JvmStatic
    fun friendApi(context: Context): FriendApi = getRepository(context).friendClient.service

    /**
     * 执行一次接口调用，把服务器的应答转成 [Resource]：resultcode 为 0 时成功，
     * 其他结果码和网络异常都是失败，message 为服务器或异常给出的说明
     */
    @JvmStatic
    suspend fun <T> awaitResource(call: suspend () -> Response<ApiResponse<T>>): Resource<T> {
        return try {
            val response = call()
            val body = response.body()
            when {
                // A null body, as with an HTTP error answer, gives an error with the HTTP status
                // code and reason phrase.
                body == null -> Resource(ResultStatus.ERROR, null, response.message(), response.code(), null)
                body.code == 0 -> Resource(ResultStatus.SUCCESS, body.data, body.message)
                else -> Resource(ResultStatus.ERROR, body.data, body.message, body.code, null)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine does not turn into an error Resource.
            throw e
        } catch (e: Exception) {
            // Int.MIN_VALUE is the code when no answer arrived. e.toString() covers exceptions
            // that have no message.
            Resource(ResultStatus.ERROR, null, e.message ?: e.toString(), Int.MIN_VALUE, e)
        }
    }
}
