/*
 * Holds a single flag whose default is true, so an unset value reads as expired.
 */
package com.zaltario.repo.model

data class NMember(
    var is_expire:Boolean=true//是否VIP过期,true表示过期,或者从来没有开通过VIP.
)
