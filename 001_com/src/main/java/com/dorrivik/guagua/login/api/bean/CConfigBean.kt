package com.dorrivik.guagua.login.api.bean

/**
 * Throttle of one ad kind: interval and showInterval in seconds, start delays in ms, probabilities
 * in percent.
 */
data class CConfigBean(
    var enabled: Boolean = false,
    var interval: Int = 0,
    var probability: Int = 0,
    var probabilityForSplashAuto: Int = 0,
    var showInterval: Int = 3600,
    var maxStartDelay: Int? = null,
    var minStartDelay: Int? = null,
    var adTypes: List<Int> = emptyList(),
    var counts: List<Int> = emptyList(),
    var turns: List<Int> = emptyList(),
    var probabilitiesForAdType: Map<Int, Int>? = null,
    var probabilitiesForType: Map<Int, Int> = emptyMap(),
)
