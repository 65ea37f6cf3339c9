/*
 * Withdraw response; result defaults to -1, rate dialog flag to false.
 */
package com.dorrivik.guagua.checkin.bean

data class WithdrawResultBean(
    var result: Int = -1,
    //是否弹出好评弹窗
    var showRateDialog: Boolean = false
)
