package com.zaltario.repo.model

data class SessionReq (
    @Transient
    var uid: String = "",
    var appid  : String = "YOUR_APP_ID",
    var appkey   : String = "YOUR_APP_KEY",
    var deviceid  : String = "$appkey|$uid",
    var platform : String = "2",
    var sdkversion  : String = "1.0.0",
    var androidid: String = "*",
    var imsi: String = "*",
    var imei : String = "*",
    var mac: String = "*",
    var mcc: String = "*",
    var mnc: String = "*",
    var phonetype: String = "*",
    var resolution: String = "*",
    var network  : String = "1",
    var fwversion : String = "*",
    var debug : String = "0",
    var mobilecountry : String = "*",
    var mobilelanguage  : String = "*",
    var channelid  : String = "*",
    var adid  : String = "*",

    )
