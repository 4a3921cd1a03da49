/*
 * Immutable analytics event: type, user id and optional extra text.
 */
package com.zaltario.repo.model

data class AnalyticsData(
    val type: Long,
    val userid: Long,
    val extinfo: String?
)
