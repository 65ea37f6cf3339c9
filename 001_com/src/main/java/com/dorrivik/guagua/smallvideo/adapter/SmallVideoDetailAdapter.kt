/*
 * Binds a list of VideoDataBean items to two row layouts, chosen per item by its itemType: ad rows
 * and video rows. Video rows get a looping data source and a JzvdStdTikTok player that uses the
 * TikTokJZMediaIjk engine. They also get a cover image loaded by Glide, a position tag and early
 * preloading. LoadMoreModule adds the base library's paging support to the adapter.
 */
package com.dorrivik.guagua.smallvideo.adapter

import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrivik.guagua.AppApplication
import cn.jzvd.JZDataSource
import com.dorrivik.guagua.customView.jzvd.tiktok.JzvdStdTikTok
import com.dorrivik.guagua.customView.jzvd.tiktok.TikTokJZMediaIjk
import com.dorrivik.guagua.smallvideo.bean.VideoBean
import com.dorrivik.guagua.smallvideo.bean.VideoDataBean
import com.dorrivik.haha.R
import com.chad.library.adapter.base.module.LoadMoreModule

class SmallVideoDetailAdapter(
    data: MutableList<VideoDataBean>? = null
) : BaseMultiItemQuickAdapter<VideoDataBean, BaseViewHolder>(data), LoadMoreModule {

    companion object {
        private val TAG: String = SmallVideoDetailAdapter::class.java.simpleName
    }

    /**
     * Each itemType needs a layout registered here before rows are created, or the base adapter
     * has no view for it.
     */
    init {
        addItemType(VideoBean.AD, R.layout.item_small_video_detail_ad)
        addItemType(VideoBean.VIDEO, R.layout.item_small_video_detail)
    }

    override fun convert(holder: BaseViewHolder, item: VideoDataBean) {
        when(item.itemType){
            VideoBean.AD->{
                val adLayout = holder.getView<FrameLayout>(R.id.layout_ad)
                val adData = item.adBean
                if (adData != null) {

                    // The tag is the row's layout position as a string, for example "3". An ad row
                    // whose adBean is null gets no tag.
                    holder.itemView.tag = holder.layoutPosition.toString()
                }

            }

            VideoBean.VIDEO->{
                val videoView = holder.getView<JzvdStdTikTok>(R.id.video_view)
                // The video URL goes through the application's proxy to get the URL that is
                // actually played. Setting looping makes the clip restart when it ends.
                val dataSource = JZDataSource(AppApplication.getInstance().getProxy().getProxyUrl(item.videoUrl), item.title).apply {
                    looping = true
                }
                // Play through the local caching proxy
                videoView.setUp(dataSource, 0, TikTokJZMediaIjk::class.java)
                videoView.posterImageView?.let { it1 -> Glide.with(context).load(item.coverUrl).into(it1) }
                // This is the same position-string tag that ad rows use, so any row can be found
                // by its position.
                holder.itemView.tag = holder.layoutPosition.toString()
                videoView.startPreloading()  // 开启预加载

            }
        }

    }

}
