/*
 * Immutable bundle of four strings for a pay order request.
 */
package com.zaltario.repo.model

data class PayOrderRequest(
		val mhtorderid: String,
		val uid: String,
		val nickname: String,
		val paychanneltype: String

) {
	/**
	 * The empty companion gives extension functions a place to attach under PayOrderRequest's
	 * name.
	 */
	companion object
}
