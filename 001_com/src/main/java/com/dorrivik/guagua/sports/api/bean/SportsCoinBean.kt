/*
 * One coin reward; only millisUntilAvailable and tag stay mutable after construction.
 */
package com.dorrivik.guagua.sports.api.bean

data class SportsCoinBean(
    val id: Long,
    val number: Int,
    val needVideo: Boolean,
    val availableTime: Long,
    var millisUntilAvailable: Long? = null,
    var tag: String = "",
)
