/*
 * Builds marker options from a terminal's coordinates and extra url, then adds the marker to the
 * fragment's map, doing nothing when the fragment has no context.
 */
package app.map

import android.content.Context
import app.map.location.MarkerOptionBuilder

class AddMarkerCoroutine(private val fragment: AMapFragment, private val markerInfo: Terminal, private val markerId: Long) {
    suspend fun invokeSuspend() {
        val context: Context = fragment.context ?: return
        val url = markerInfo.extra?.url ?: ""
        val builder = MarkerOptionBuilder(url, markerInfo.location.latitude, markerInfo.location.longitude, context)
        val mo = builder.build()
        val markers = fragment.markers
        // This check keeps at most one map marker per markerId, so a repeated id adds nothing.
        if (markers[markerId] == null) {
            val marker = fragment.mapView.map.addMarker(mo)

            markers[markerId] = AMapFragment.UMarker(url, marker)
        }
    }
}
