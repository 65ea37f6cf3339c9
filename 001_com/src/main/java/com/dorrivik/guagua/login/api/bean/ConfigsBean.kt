/*
 * Holds app configuration with a default for every field, so an empty instance has no ads, tabs or
 * entries and coinsForGoodRate of 1600.
 */
package com.dorrivik.guagua.login.api.bean

data class ConfigsBean(
    var adConfigs: AdBean? = null,
    var tabs: List<String> = emptyList(),
    var defaultTabName: String = "",
    var videoAdCodeConfigs: Map<String, Map<String, String>> = emptyMap(),
    val entryList: List<String> = emptyList(),
    var coinsForGoodRate: Int = 1600,
)
