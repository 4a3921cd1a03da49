package com.zaltario.repo.model

/**
 * sessionid defaults to empty, so a response lacking it yields "" rather than null.
 */
data class SessionResp (
    var sessionid: String = ""
    )
