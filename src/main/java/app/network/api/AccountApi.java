/*
 * Retrofit interface for account calls, in the Java form of Kotlin suspend functions, where the
 * Continuation parameter receives the result. All three POST to the same "server" path and differ
 * only in the actionid header. loginWithSession sends a Unit body, and both login calls return the
 * account user.
 */
package app.network.api;

import app.net.ApiResponse;

import com.zaltario.repo.model.NAccountUser;
import com.zaltario.repo.model.NMobile;
import com.zaltario.repo.model.NMobileCode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountApi {
    @Headers("actionid: 102")
    @POST("server")
    Object loginWithSession(@Body Unit req, Continuation<? super Response<ApiResponse<NAccountUser>>> continuation);

    @Headers("actionid: 101")
    @POST("server")
    Object loginWithMobileCode(@Body NMobileCode req, Continuation<? super Response<ApiResponse<NAccountUser>>> continuation);

    @Headers("actionid: 100")
    @POST("server")
    Object requestMobileCode(@Body NMobile req, Continuation<? super Response<ApiResponse<Unit>>> continuation);
}
