@file:JvmName("UserMapperExtensions")

package app.passport

import com.zaltario.repo.model.DUser
import com.zaltario.repo.model.NAccountUser

val DEFAULT_USER_INFO: UserInfo
    get() = UserMapperKt.DEFAULT_USER_INFO

/**
 * Each extension delegates to the matching mapper in UserMapperKt.
 */
fun NAccountUser.toUserInfo(): UserInfo = UserMapperKt.accountToUserInfo(this)

fun UserInfo.toDUser(): DUser = UserMapperKt.toDUser(this)

fun DUser.toUserInfo(): UserInfo = UserMapperKt.toUserInfo(this)
