package com.dorrivik.guagua.login.api.bean

/**
 * Settings of the ad task (download an advertised app for coins).
 */
data class AConfigBean(
    var enabled: Boolean = false,
    var adTypes: List<Int> = emptyList(),
    var counts: List<Int> = emptyList(),
    var probability: Int = 0,
    var disabledCountAfterCompletion: Int? = null,
    var coinNumber: Int? = null,
    var maxStartDelay: Int? = null,
    var minStartDelay: Int? = null,
)
