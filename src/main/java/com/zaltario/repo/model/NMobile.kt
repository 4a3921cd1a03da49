/*
 * Wraps one phone number, which Gson reads and writes under the key mobile.
 */
package com.zaltario.repo.model

import com.google.gson.annotations.SerializedName

data class NMobile(
        @SerializedName("mobile")
        val phone:String
)
