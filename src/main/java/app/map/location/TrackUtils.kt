@file:JvmName("TrackUtilsExtensions")

package app.map.location

import com.amap.api.track.query.model.LatestPointRequest

// TrackUtilsKt's members in the Kotlin forms their callers use.

val EMPTY_LOCATION: TerminalLocation
    get() = TrackUtilsKt.EMPTY_LOCATION

/**
 * A getter, so every read goes to TrackUtilsKt instead of caching a value.
 */
val DEFAULT_LOCATION: TerminalLocation
    get() = TrackUtilsKt.DEFAULT_LOCATION

fun isLocationValid(location: TerminalLocation?): Boolean = TrackUtilsKt.isLocationValid(location)

/**
 * JvmName avoids a clash with the top-level isLocationValid, which has the same JVM signature.
 */
@JvmName("isValid")
fun TerminalLocation?.isLocationValid(): Boolean = TrackUtilsKt.isLocationValid(this)

fun TerminalId.toLatestPointRequest(): LatestPointRequest = TrackUtilsKt.toLatestPointRequest(this)
