/*
 * Holds the result of a coin collection. Every property has a default, so any of them can be left
 * out when it is built.
 */
package com.dorrivik.guagua.gold.api.bean

import java.math.BigDecimal

/**
 * Only source, vmSource, remainCoinId and remainCoins default to null, and times defaults to 2.
 */
data class CoinCollectionResultBean(
        var coinId: Long = 0,
        var coins: Int = 0,
        var totalCoins: Int = 0,
        var valuation: BigDecimal = BigDecimal.ZERO,
        var multipliable: Boolean = false,
        var multiplicationNeedsVideo: Boolean = false,
        var continuousSignNumber: Int = 0,
        var steps: Int = 0,
        var source: Int? = null,
        var bonuses: Int = 0,
        var vmSource: Int? = null,
        var remainCoinId: Long? = null,
        var remainCoins: Int? = null,
        var times: Int = 2
) {
}
