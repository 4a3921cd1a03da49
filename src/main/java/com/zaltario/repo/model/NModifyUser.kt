/*
 * Mutable holder for a nickname and two URL strings, all defaulting to empty.
 */
package com.zaltario.repo.model

data class NModifyUser(var nickname: String = "",
					   var picurl: String = "",
					   var thumbnailurl: String = "")
