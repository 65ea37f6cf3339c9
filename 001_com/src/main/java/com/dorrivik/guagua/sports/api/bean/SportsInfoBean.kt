/*
 * Sports state returned by refresh and start; the lists and giftedCoins may be null.
 */
package com.dorrivik.guagua.sports.api.bean

data class SportsInfoBean(
    val allSports: List<SportBean>?,
    val sportsCoins: List<SportsCoinBean>?,
    val calorieCoins: List<SportsCoinBean>?,
    val calories: Int,
    val giftedCoins: Int?
)
