/*
 * Retrofit suspend-style interface for friend, profile and upgrade calls. Each one POSTs to the
 * shared "server" path, the actionid header selects the operation, and the result is a Retrofit
 * Response wrapping an ApiResponse with the listed payload.
 */
package app.network.api;

import app.net.ApiResponse;

import com.zaltario.repo.model.NFriend;
import com.zaltario.repo.model.NFriendMobile;
import com.zaltario.repo.model.NFriendRequest;
import com.zaltario.repo.model.NFriendResponse;
import com.zaltario.repo.model.NModifyUser;
import com.zaltario.repo.model.NUpgrade;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FriendApi {
    @Headers("actionid: 106")
    @POST("server")
    Object listFriends(@Body Unit req, Continuation<? super Response<ApiResponse<List<NFriend>>>> continuation);

    @Headers("actionid: 103")
    @POST("server")
    Object addFriendByMobile(@Body NFriendMobile req, Continuation<? super Response<ApiResponse<Unit>>> continuation);

    @Headers("actionid: 110")
    @POST("server")
    Object modifyUser(@Body NModifyUser req, Continuation<? super Response<ApiResponse<Unit>>> continuation);

    /**
     * Uses the same endpoint and header scheme as the friend calls, but returns upgrade
     * information.
     */
    @Headers("actionid: 3")
    @POST("server")
    Object checkUpgrade(@Body Unit req, Continuation<? super Response<ApiResponse<NUpgrade>>> continuation);

    @Headers("actionid: 104")
    @POST("server")
    Object listFriendRequests(@Body Unit req, Continuation<? super Response<ApiResponse<List<NFriendRequest>>>> continuation);

    /**
     * Answers a friend request described by an NFriendResponse; the Unit payload means the reply
     * carries nothing beyond the ApiResponse fields.
     */
    @Headers("actionid: 105")
    @POST("server")
    Object respondFriendRequest(@Body NFriendResponse req, Continuation<? super Response<ApiResponse<Unit>>> continuation);
}
