/*
 * Holds one feed entry, either an ad or a video. MultiItemEntity lets the multi-type adapter
 * choose its layout, and Serializable lets the entry be serialized.
 */
package com.dorrivik.guagua.smallvideo.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class VideoDataBean @JvmOverloads constructor(
    var isAd: Boolean = false,  // 是否为广告数据
    var adBean: Any? = null,
    var isAutoPlay: Boolean = false,
    var videoId: Int = 0,
    var title: String? = null,
    var catId: Int = 0,
    var catName: String? = null,
    var videoUrl: String? = null,
    var coverUrl: String? = null,
    var collectionCount: Int = 0,
    var loveCount: Int = 0,
    var commentCount: Int = 0,
    var watchCount: Double = 0.0,
    var videoAuthor: String? = null,
    var videoTime: String? = null,
    var authorAvatarUrl: String? = null,
    var createdAt: String? = null,
    var isLikeAdded: Boolean = false
) : MultiItemEntity, Serializable {
    /**
     * 根据数据类型返回 adapter 类型值
     */
    override val itemType: Int
        get() = if (isAd) VideoBean.AD else VideoBean.VIDEO

}
