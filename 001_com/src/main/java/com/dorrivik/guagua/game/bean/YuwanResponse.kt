/*
 * Code, message and YuwanItem list, each nullable and null by default.
 */
package com.dorrivik.guagua.game.bean

data class YuwanResponse(
    var code: Int? = null,
    var data: List<YuwanItem>? = null,
    var msg: String? = null
)
