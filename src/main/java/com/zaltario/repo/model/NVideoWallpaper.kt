/*
 * Mutable IWallpaper record with a resource id, two URL strings and a vip flag.
 */
package com.zaltario.repo.model

data class NVideoWallpaper(var resourceId: Long = 0,
						   var rawUrl: String = "",
						   var thumbUrl: String = "",
						   var isvip: Boolean = false,
) : IWallpaper
