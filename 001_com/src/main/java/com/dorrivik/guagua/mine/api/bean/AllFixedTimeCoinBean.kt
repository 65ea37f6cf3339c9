/*
 * Groups two nullable lists of fixed-time coin entries: video and plain.
 */
package com.dorrivik.guagua.mine.api.bean

data class AllFixedTimeCoinBean(
    val videoFixedTime: List<FixedTimeCoinBean>?,
    val fixedTime: List<FixedTimeCoinBean>?
)
