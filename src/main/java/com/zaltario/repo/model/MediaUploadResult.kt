/*
 * Carries the picture and thumbnail URLs of an upload and lets them pass through Android Parcels.
 */
package com.zaltario.repo.model

import android.os.Parcel
import android.os.Parcelable

data class MediaUploadResult(
    var picurl: String? = null,
    var thumbnailurl: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes picurl before thumbnailurl, and createFromParcel reads in that same order, so
        // changing the order on one side only swaps the URLs.
        parcel.writeString(picurl)
        parcel.writeString(thumbnailurl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<MediaUploadResult> {
        override fun createFromParcel(parcel: Parcel): MediaUploadResult {
            return MediaUploadResult(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MediaUploadResult?> {
            return arrayOfNulls(size)
        }
    }
}
