/*
 * Declares the Retrofit login call: a POST to the relative path server with fixed actionid and
 * signature headers, an aeskey header from the caller and the request as the body.
 */
package app.net;

import com.zaltario.repo.model.SessionReq;
import com.zaltario.repo.model.SessionResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 会话消息
 */
public interface SessionApi {

    @Headers(value = {"actionid:1", "shoptestsig:YOUR_SHOP_SIGNATURE"})
    @POST("server")
    Call<ApiResponse<SessionResp>> login(
            @Header("aeskey") String key,
            @Body SessionReq req
    );
}
