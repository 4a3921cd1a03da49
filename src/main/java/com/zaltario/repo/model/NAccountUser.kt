/*
 * Account user as deserialized by Gson, with the name, picurl and nick JSON keys mapped onto
 * username, url and nickname.
 */
package com.zaltario.repo.model

import com.google.gson.annotations.SerializedName

data class NAccountUser(
    val uid: Long,
    @SerializedName("name") var username: String = "",
    @SerializedName("picurl") var url: String = "",
    @SerializedName("nick") var nickname: String = "",
    var sid: Long = 0L,
    var tid: Long = 0L,
    var tname: String = "",
    var member: Int = 0,
    var expire: String = "",
    val accesstoken: String,
)
