/*
 * Builds a timestamped analytics row for the current account user, with invalid user ids set to
 * zero before the row is made.
 */
package com.zaltario.repo.model

import android.content.Context
import app.account.AccountManager
import app.database.TimestampHolder

data class AnalyticsEntity(
    val id: Long,
    val userid: Long,
    val type: Long,
    var extinfo: String?
) : TimestampHolder() {

    companion object {
        fun build(ctx: Context, type: Long, extinfo: String?): AnalyticsEntity {
            var userId = AccountManager.getUserManager(ctx).userId

            // Negative or Long.MAX_VALUE ids are not valid, fall back to 0
            if (userId < 0L || userId == Long.MAX_VALUE) {
                userId = 0L
            }

            // Every built entity gets id 0, so a userId of -5 yields AnalyticsEntity(0, 0, type,
            // extinfo).
            return AnalyticsEntity(
                id = 0L,
                userid = userId,
                type = type,
                extinfo = extinfo
            )
        }
    }
}
