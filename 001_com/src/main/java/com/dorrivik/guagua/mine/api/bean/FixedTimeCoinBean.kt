/*
 * Describes one fixed-time coin entry; id, number and needVideo are non-null, and every other
 * field may be null.
 */
package com.dorrivik.guagua.mine.api.bean

import java.math.BigDecimal

data class FixedTimeCoinBean(
    val id: Long,
    val number: Int,
    val needVideo: Boolean,
    val thresholdSteps: Int?,
    val totalCoins: Int?,
    val valuation: BigDecimal?,
    val showQuestionMark: Boolean?,
    val availableTime: Long?,
    val millisUntilAvailable:Long?
)
