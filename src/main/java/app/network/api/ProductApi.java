/*
 * Retrofit suspend-style product calls on the shared "server" path, each chosen by its actionid
 * header. listProducts sends a Unit body and returns the product list, and placeOrder sends a
 * PayOrderRequest and returns a PayOrderResult.
 */
package app.network.api;

import app.net.ApiResponse;

import com.zaltario.repo.model.PayOrderRequest;
import com.zaltario.repo.model.PayOrderResult;
import com.zaltario.repo.model.ProductItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ProductApi {
    @Headers("actionid: 200")
    @POST("server")
    Object listProducts(@Body Unit req, Continuation<? super Response<ApiResponse<List<ProductItem>>>> continuation);

    @Headers("actionid: 201")
    @POST("server")
    Object placeOrder(@Body PayOrderRequest req, Continuation<? super Response<ApiResponse<PayOrderResult>>> continuation);
}
