/*
 * One winner entry for the list; every field is nullable and defaults to null.
 */
package com.dorrivik.guagua.guagua.bean

data class Winner(
        var nickname: String? = null,
        var amount: Int? = null,
        var cash: Boolean? = null,
        var avatar: String? = null
)
