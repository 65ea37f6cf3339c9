/*
 * Wraps a DuoyouItem list, a message and a status code; data defaults to an empty list, not null.
 */
package com.dorrivik.guagua.game.bean

data class DuoyouResponse(
    var data: List<DuoyouItem>? = emptyList(),
    var message: String? = null,
    var status_code: Int? = null
)
