/*
 * Carries one nullable string as the result of a pay order.
 */
package com.zaltario.repo.model

data class PayOrderResult(
		val paySDKRESTFul: String?
)
