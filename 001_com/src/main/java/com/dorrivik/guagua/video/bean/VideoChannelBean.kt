package com.dorrivik.guagua.video.bean

/**
 * One channel of v1/video/categoryList. VideoFragment puts a "推荐" channel with id -1 in front.
 */
data class VideoChannelBean(
    var id: Int = 0,
    var name: String? = null,
    var select: Boolean = false
)
