/*
 * Bundles balance, name and note text with withdrawal items and a more flag.
 */
package com.dorrivik.guagua.game.bean

data class ImmediatelyWithdrawLog(
    var balance: String? = null,
    var name: String? = null,
    var note: String? = null,
    var logs: List<ImmediatelyWithdrawItem> = listOf(),
    var more: Boolean = false,
)
