/*
 * Holds one task's texts and amounts plus two flags; enable and hot default to true, every other
 * field to null.
 */
package com.dorrivik.guagua.game.bean

data class GameTask(
        var title: String? = null,
        var desc: String? = null,
        var button: String? = null,
        var enable: Boolean = true,
        var coin: String? = null,
        var money: String? = null,
        var hot: Boolean = true,
        var type: String? = null
)
