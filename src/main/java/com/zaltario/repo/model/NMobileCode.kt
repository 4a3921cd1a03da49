/*
 * Pairs a phone number with a code, under the Gson keys mobile and code.
 */
package com.zaltario.repo.model

import com.google.gson.annotations.SerializedName

data class NMobileCode(
        @SerializedName("mobile")
        val phone:String,
        @SerializedName("code")
        val code:String
)
