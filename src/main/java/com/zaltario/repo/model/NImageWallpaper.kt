/*
 * An IWallpaper holding a resource id, rawUrl, thumbUrl and an isvip flag, all with defaults.
 */
package com.zaltario.repo.model

data class NImageWallpaper(
        var resourceId:Long=0,
        var rawUrl:String="",
        var thumbUrl:String="",
        var isvip:Boolean=false
): IWallpaper
