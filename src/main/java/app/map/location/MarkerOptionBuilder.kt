/*
 * Builds an AMap marker for a coordinate, with an icon taken from an image URL. build sets the
 * position and gets a bitmap from loadMarkerIcon. It passes that bitmap through
 * MarkerBitmapCoroutine on the IO dispatcher and uses the result as the icon. loadMarkerIcon falls
 * back to the map_avatar resource for an empty URL or a failed download, and build falls back to
 * that resource again when the processed bitmap is null.
 */
package app.map.location

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.core.scopes.ScopeDefaults
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import app.net.dp2px
import com.melrenex.family.R
import kotlinx.coroutines.withContext

class MarkerOptionBuilder (
    val url: String,
    val latitude: Double,
    val longitude: Double,
    @JvmField
    val context: Context
) {

    suspend fun build(): MarkerOptions {
        val markerOptions = MarkerOptions()
        markerOptions.position(LatLng(latitude, longitude))

        val bitmap = loadMarkerIcon(url)
        // null falls back to the default avatar resource
        val markerBitmap = withContext(Dispatchers.IO) {
            (MarkerBitmapCoroutine(this@MarkerOptionBuilder, bitmap, null) as suspend CoroutineScope.() -> Bitmap?)(this)
        }
        if (markerBitmap == null) {
            val defaultIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_avatar)
            markerOptions.icon(defaultIcon)
        } else {
            markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(markerBitmap)
            )
        }

        return markerOptions
    }

    private suspend fun loadMarkerIcon(url: String):  Bitmap {
        if (url.isEmpty()) {
            return BitmapFactory.decodeResource(context.resources, R.mipmap.map_avatar)
        }
        // Glide is asked for an 80 dp square bitmap, and submit(...).get() blocks until the load
        // finishes, so the call runs inside ScopeDefaults.ioContext rather than on the caller's
        // thread.
        val sizePx = context.dp2px(80f)
        return   withContext(ScopeDefaults.ioContext) {try {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .submit(sizePx, sizePx)
                .get()
        }catch (t: Exception){
            // Any exception from the load becomes null here, and the elvis operator below then
            // decodes map_avatar, so callers get a bitmap instead of an error.
            null
        }
        }?:BitmapFactory.decodeResource(context.resources, R.mipmap.map_avatar)
    }
}
