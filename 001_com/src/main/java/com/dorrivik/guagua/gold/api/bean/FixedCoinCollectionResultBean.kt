/*
 * A coin collection result whose fields are read-only apart from source and vmSource, and which
 * turns into the mutable CoinCollectionResultBean through copy().
 */
package com.dorrivik.guagua.gold.api.bean

import java.math.BigDecimal

data class FixedCoinCollectionResultBean(
    val coinId: Long = 0,
    val coins: Int = 0,
    val totalCoins: Int = 0,
    val valuation: BigDecimal = BigDecimal.ZERO,
    val multipliable: Boolean = false,
    val multiplicationNeedsVideo: Boolean = false,
    val continuousSignNumber: Int = 0,
    val steps: Int = 0,
    var source: Int? = null,
    val bonuses: Int = 0,
    var vmSource: Int? = null
) {
    /**
     * Returns a CoinCollectionResultBean, not this type. vmSource is not passed, so it is null in
     * the result, and remainCoinId, remainCoins and times take that class's defaults of null, null
     * and 2.
     */
    fun copy() = CoinCollectionResultBean(
            coinId = coinId,
            coins = coins,
            totalCoins = totalCoins,
            valuation = valuation,
            multipliable = multipliable,
            multiplicationNeedsVideo = multiplicationNeedsVideo,
            continuousSignNumber = continuousSignNumber,
            steps = steps,
            source = source,
            bonuses = bonuses
    )
}
