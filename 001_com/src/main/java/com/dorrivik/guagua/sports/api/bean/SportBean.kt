/*
 * Read-only record of one sport, as listed in SportsInfoBean.allSports.
 */
package com.dorrivik.guagua.sports.api.bean

data class SportBean(
    val id: Long,
    val coins: Int,
    val calories: Int,
    val duration: Int,
    val title: String,
    val imgUrl: String,
    val status: Int,
)
