/*
 * Defines the fixed set of entry items, each with a lookup code, image, title, tip text, coin
 * flag, optional tab name and optional tag, and indexes them by code in a companion map.
 */
package com.dorrivik.guagua.walk

import com.dorrivik.guagua.customView.DynamicMainNavigateTabBar
import com.dorrivik.haha.R

enum class EntryEnum(
    val code: String,
    val imageId: Int,
    val title: String,
    val tips: String,
    val showCoin: Boolean,
    val tab: String = "",
    val tag: String = ""
) {
    CHARGE("charge", R.mipmap.entry_charge, "充电赚", "+3600", true),
    DRINK("drink", R.mipmap.entry_water, "喝水打卡", "+3200", true),
    MEDAL("medal", R.mipmap.entry_medal, "成就勋章", "+8888", true),
    CARD("card", R.mipmap.entry_card, "刮刮乐", "限时福利", false, DynamicMainNavigateTabBar.TAB.CARD.tabName),
    NOVEL("novel", R.mipmap.entry_novel, "小说赚", "+4500", true, tag = "最新"),
    PLAY("play", R.mipmap.entry_play, "玩玩赚", "+9900", true, tag = "高收益"),
    KANKAN("kankan1", R.mipmap.entry_kankan, "看看赚", "+3200", true),
    MINI("mini", R.mipmap.entry_mini, "小程序赚", "+6666", true, tag = "快赚"),
    GAME("game", R.mipmap.entry_card, "游戏赚", "即赚即提", false, tag = "天天提"),
    JIANZHI("jianzhi", R.mipmap.entry_mini, "兼职赚", "日赚百元", false)
    ;

    companion object {

        @JvmStatic
        fun getEntry(code: String): EntryEnum? {
            // Returns null for an unknown code, and the match is exact: "kankan" finds nothing,
            // because KANKAN's code is "kankan1".
            return map[code]
        }

        /**
         * Declared before the init block, because initializers and init blocks run in source
         * order; the map must exist before the loop writes to it.
         */
        private val map: Map<String, EntryEnum> = LinkedHashMap()

        init {
            // If two entries shared a code, the later one in declaration order would replace the
            // earlier one in the map.
            for (ee in EntryEnum.values()) {
                (map as LinkedHashMap)[ee.code] = ee
            }
        }

    }
}
