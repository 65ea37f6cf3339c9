/*
 * Holds one item's integer and string fields, each a mutable nullable property defaulting to null.
 */
package com.dorrivik.guagua.game.bean

/**
 * Generated equals, hashCode and copy use all fifteen fields.
 */
data class DuoyouItem(
    var advert_id: Int? = null,
    var cid: Int? = null,
    var fast_earn_price: String? = null,
    var fast_earn_price_desc: String? = null,
    var isbn: String? = null,
    var limit_new_price: String? = null,
    var line_status: Int? = null,
    var new_play_txt: String? = null,
    var package_url: String? = null,
    var period: String? = null,
    var product_icon: String? = null,
    var product_introduction: String? = null,
    var serve_end: Int? = null,
    var serve_start: Int? = null,
    var title: String? = null
)
