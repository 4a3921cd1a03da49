package com.zaltario.repo.model

/**
 * 对方的回应结果,若不同意,此实体没有意义
  */
data class NFriendResponse(
    var status: Int = STATUS_OK,//申请状态,1通过,2取消
    var frienduid:Long=0//对方id
) {
    /**
     * The status defaults to STATUS_OK, so an unset status reads as accepted.
     */
    companion object{
        const val STATUS_OK=1
        const val STATUS_CANCEL=2
    }
}
