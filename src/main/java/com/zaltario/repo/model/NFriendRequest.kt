/*
 * Parcelize generates the Parcelable code for this entry; Gson maps nick and picurl onto name and
 * url.
 */
package com.zaltario.repo.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NFriendRequest(
        @SerializedName("nick")
        var name:String="",//名称
        @SerializedName("picurl")
        var url:String="",//头像地址
        var frienduid:Long=0,//请求好友用户id
): Parcelable
