/*
 * Holds one withdrawal record with an integer amount and optional text fields.
 */
package com.dorrivik.guagua.game.bean

data class ImmediatelyWithdrawItem(
    var amount: Int = 0,
    var amountText: String? = null,
    var createTime: String? = null,
    var desc: String? = null
)
