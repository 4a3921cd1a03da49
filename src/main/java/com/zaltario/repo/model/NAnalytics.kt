/*
 * Carries a report type, its name and a resource id, each with a default.
 */
package com.zaltario.repo.model

data class NAnalytics(
        val reporttype: Int=0,
        val reporttypename:String="",
        val resourceid: Long=0
)
