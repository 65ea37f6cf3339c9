/*
 * Holds a status, message strings and a XianwanItem list, each nullable and defaulting to null.
 */
package com.dorrivik.guagua.game.bean

data class XianwanResponse(
    var current_timestamp: String? = null,
    var info: String? = null,
    var list: List<XianwanItem>? = null,
    var msg: String? = null,
    var ptype: Int? = null,
    var status: Int? = null
)
