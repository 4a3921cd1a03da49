package app.network.api

import app.net.ApiResponse
import com.zaltario.repo.model.MediaUploadResult
import com.zaltario.repo.model.NAccountUser
import com.zaltario.repo.model.NFriend
import com.zaltario.repo.model.NFriendMobile
import com.zaltario.repo.model.NFriendRequest
import com.zaltario.repo.model.NFriendResponse
import com.zaltario.repo.model.NMobile
import com.zaltario.repo.model.NMobileCode
import com.zaltario.repo.model.NModifyUser
import com.zaltario.repo.model.NUpgrade
import com.zaltario.repo.model.PayOrderRequest
import com.zaltario.repo.model.PayOrderResult
import com.zaltario.repo.model.ProductItem
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

// The API interfaces declare each call with its continuation, which is how Retrofit sees a suspend
// method; these are the same calls as Kotlin suspend functions.

suspend fun AccountApi.loginWithSession(req: Unit): Response<ApiResponse<NAccountUser>> =
    suspendCoroutineUninterceptedOrReturn { loginWithSession(req, it) }

/**
 * suspendCoroutineUninterceptedOrReturn hands the raw continuation to the interface method. That
 * method returns either COROUTINE_SUSPENDED, in which case the answer arrives later through the
 * continuation, or the answer itself.
 */
suspend fun AccountApi.loginWithMobileCode(req: NMobileCode): Response<ApiResponse<NAccountUser>> =
    suspendCoroutineUninterceptedOrReturn { loginWithMobileCode(req, it) }

suspend fun AccountApi.requestMobileCode(req: NMobile): Response<ApiResponse<Unit>> =
    suspendCoroutineUninterceptedOrReturn { requestMobileCode(req, it) }

/**
 * For calls typed Unit there is no request data. Unit only fills the parameter.
 */
suspend fun FriendApi.listFriends(req: Unit): Response<ApiResponse<List<NFriend>>> =
    suspendCoroutineUninterceptedOrReturn { listFriends(req, it) }

suspend fun FriendApi.addFriendByMobile(req: NFriendMobile): Response<ApiResponse<Unit>> =
    suspendCoroutineUninterceptedOrReturn { addFriendByMobile(req, it) }

suspend fun FriendApi.modifyUser(req: NModifyUser): Response<ApiResponse<Unit>> =
    suspendCoroutineUninterceptedOrReturn { modifyUser(req, it) }

suspend fun FriendApi.checkUpgrade(req: Unit): Response<ApiResponse<NUpgrade>> =
    suspendCoroutineUninterceptedOrReturn { checkUpgrade(req, it) }

suspend fun FriendApi.listFriendRequests(req: Unit): Response<ApiResponse<List<NFriendRequest>>> =
    suspendCoroutineUninterceptedOrReturn { listFriendRequests(req, it) }

suspend fun FriendApi.respondFriendRequest(req: NFriendResponse): Response<ApiResponse<Unit>> =
    suspendCoroutineUninterceptedOrReturn { respondFriendRequest(req, it) }

suspend fun ProductApi.listProducts(req: Unit): Response<ApiResponse<List<ProductItem>>> =
    suspendCoroutineUninterceptedOrReturn { listProducts(req, it) }

/**
 * The wrapper's return type is not checked against what the interface method produces. A mismatch
 * shows up only where the value is used.
 */
suspend fun ProductApi.placeOrder(req: PayOrderRequest): Response<ApiResponse<PayOrderResult>> =
    suspendCoroutineUninterceptedOrReturn { placeOrder(req, it) }

/**
 * A multipart upload: the description part and the file part are sent in one request.
 */
suspend fun MediaApi.uploadImage(description: RequestBody, file: MultipartBody.Part): Response<ApiResponse<MediaUploadResult>> =
    suspendCoroutineUninterceptedOrReturn { uploadImage(description, file, it) }
