/*
 * Retrofit suspend-style upload of one image as a multipart POST to "server/uploadimage", with a
 * description part and a file part; unlike the other APIs, it sets no actionid header.
 */
package app.network.api;

import app.net.ApiResponse;

import com.zaltario.repo.model.MediaUploadResult;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MediaApi {
    @Multipart
    @POST("server/uploadimage")
    Object uploadImage(@Part("description") RequestBody description,
                       @Part MultipartBody.Part file,
                       Continuation<? super Response<ApiResponse<MediaUploadResult>>> continuation);
}
