/*
 * Wraps a response code, a message and the feed items. AD and VIDEO are the item type values.
 */
package com.dorrivik.guagua.smallvideo.bean

data class VideoBean(
    var code: Int = 0,
    var msg: String? = null,
    var data: ArrayList<VideoDataBean>? = null
) {
    companion object {
        const val AD = 1
        const val VIDEO = 2
    }
}
