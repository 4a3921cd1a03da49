/*
 * Mutable user profile and session record in which every field has a default, and login defaults
 * to construction time in milliseconds.
 */
package com.zaltario.repo.model

data class DUser(
    val uid: Long = 0L,
    var userName: String = "",
    var accessToken: String? = null,
    var nickName: String = "",
    var url: String = "",
    var sid: Long = 0L,
    var tid: Long = 0L,
    var tname: String = "",
    var member: Int = 0,
    var expire: String = "",
    var login: Long = System.currentTimeMillis()
) {
    companion object
}
