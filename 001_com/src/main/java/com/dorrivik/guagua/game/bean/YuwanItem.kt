/*
 * Holds one item's values: names, image, reward and time values as strings, ids and counts as
 * ints, all nullable and defaulting to null.
 */
package com.dorrivik.guagua.game.bean

data class YuwanItem(
    var adName: String? = null,
    var advertCateId: Int? = null,
    var appIcon: String? = null,
    var avgReward: String? = null,
    var endTime: String? = null,
    var isPlaying: Boolean? = null,
    var mediaCurrencyName: String? = null,
    var packageSize: String? = null,
    var portraitPic: String? = null,
    var promotePic: String? = null,
    var promoteTitle: String? = null,
    var stageId: Int? = null,
    var stageNum: Int? = null,
    var startTime: String? = null,
    var supportAndroidTen: Int? = null,
    var taskTotalReward: String? = null
)
