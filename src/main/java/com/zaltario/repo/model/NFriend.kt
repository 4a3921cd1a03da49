/*
 * Friend entry; Gson maps the JSON keys nick and picurl onto name and url, while the other fields
 * keep their own names and defaults.
 */
package com.zaltario.repo.model

import com.google.gson.annotations.SerializedName

data class NFriend(
    @SerializedName("nick")
    var name: String = "",
    @SerializedName("picurl")
    var url: String = "",
    var uid: Long = 0,//好友列表的uid实是对方的uid,而不是自己的uid,如果想要自己的好友uid只需要和当前用户的uid比较一下就好.
    var tid:Long=0,//好友ID
    var sid:Long=0,//关联ID
    var tname:String="",//拼音名称
    var isonline:Boolean=true
)
