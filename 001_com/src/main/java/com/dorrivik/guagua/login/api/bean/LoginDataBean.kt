/*
 * Carries a login result with no defaults, so every field must be supplied on construction.
 */
package com.dorrivik.guagua.login.api.bean

data class LoginDataBean(
    val userId: Long,
    val token: String,
    val status: Int,
    val tourist: Boolean,
    val deviceId: String,
    val giftedCoinCollected: Boolean,
    val showGuide: Boolean
)
