/*
 * Describes one guide entry; nullable text fields default to empty strings and progress defaults
 * to 0.
 */
package com.dorrivik.guagua.login.api.bean

data class GuideDataBean(
    var title: String? = "",
    var desc: String? = "",
    var coin: String? = "",
    var money: String? = "",
    var button: String? = "",
    var progress: Int = 0,
    var type: String? = "",
)
