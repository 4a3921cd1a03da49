/*
 * Holds only a user id, which defaults to 0 when omitted.
 */
package com.zaltario.repo.model

data class DPlaceholderData(
    val uid: Long = 0L,
)
