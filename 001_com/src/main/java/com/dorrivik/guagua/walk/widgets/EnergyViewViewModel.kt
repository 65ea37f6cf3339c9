/*
 * Immutable view model carrying one energy item's count, type, id and video flag, plus optional
 * valuation, coins, step threshold and availability time.
 */
package com.dorrivik.guagua.walk.widgets

import com.lanxi.base.customview.base.BaseCustomViewModel

import java.math.BigDecimal

data class EnergyViewViewModel(
    val energyCount: Int,
    val energyType: Int,
    val id: Long,
    val needVideo: Boolean,
    val valuation: BigDecimal?,
    val totalCoins: Int?,
    val thresholdSteps: Int?,
    val availableTime:Long?
) : BaseCustomViewModel()
