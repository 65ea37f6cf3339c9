/*
 * Describes a single coin task; TotalWalkingInfoBean's three task lists all hold this type.
 */
package com.dorrivik.guagua.walk.api.bean

import java.math.BigDecimal

/**
 * The generated equals compares valuation with BigDecimal.equals, so values like 1.0 and 1.00
 * count as different.
 */
data class WalkingCoinBean(
    val id: Long,
    val number: Int,//任务数量
    val needVideo: Boolean,//是否需要激励视频，true是需要
    val thresholdSteps: Int?,//显示的步数
    val totalCoins: Int?,//总金币数
    val valuation: BigDecimal?,//单价
    val showQuestionMark: Boolean?,//是否显示问号
    val availableTime: Long?,  //何时可领取
    val millisUntilAvailable: Long?,
)
