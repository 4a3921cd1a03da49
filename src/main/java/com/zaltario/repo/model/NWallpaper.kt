/*
 * Pairs an integer type with an untyped extra payload, defaulting to 0 and null.
 */
package com.zaltario.repo.model

data class NWallpaper(
        var type: Int = 0,
        var extra: Any? = null
)
