/*
 * Wraps one phone number, which Gson reads and writes under the key friendmobile.
 */
package com.zaltario.repo.model

import com.google.gson.annotations.SerializedName

data class NFriendMobile(
    @SerializedName("friendmobile")
    val phone:String
)
