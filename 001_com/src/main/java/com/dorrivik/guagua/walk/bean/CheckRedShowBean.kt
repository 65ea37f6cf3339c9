/*
 * Holds three yes/no flags about a collectable red-packet reward.
 */
package com.dorrivik.guagua.walk.bean

data class CheckRedShowBean(
    val canBeCollected: Boolean,
    val needVideo: Boolean,
    val collected: Boolean
)
