/*
 * Binds each SportBean to a sport_info_view row. The item's id picks the icon, and its status code
 * picks the button text and background from fixed maps. getValue throws for an id or status that
 * is not in these maps. Three promotional ids get fixed captions, and every other id shows
 * duration and calories. Button taps are sent to the adapter's item-child click listener.
 */
package com.dorrivik.guagua.sports

import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrivik.guagua.sports.api.bean.SportBean
import com.dorrivik.haha.R

class SportsListAdapter : BaseQuickAdapter<SportBean, BaseViewHolder>(R.layout.sport_info_view, null) {

    /**
     * Covers all eight Sports ids; an item with any other id, such as 6, makes convert throw.
     */
    val sportIcons = mapOf(Sports.PING_PONG.id to R.mipmap.ping_pong,
        Sports.FOOTBALL.id to R.mipmap.football,
        Sports.BASKETBALL.id to R.mipmap.basketball,
        Sports.RUNNING.id to R.mipmap.run,
        Sports.ARTISTIC.id to R.mipmap.artistic,
        Sports.TUIAAD.id to R.mipmap.gift_icon,
        Sports.ZHB.id to R.mipmap.plant_icon,
        Sports.WYX.id to R.mipmap.game_icon
    )

    /**
     * Keyed by the raw status codes 0, 1 and 2, so any other status from the bean throws in
     * getValue.
     */
    val statusBackgrounds = mapOf(SportStatus.NOT_START.status to R.drawable.shape_start_sport,
        SportStatus.RUNNING.status to R.drawable.shape_running_sport,
        SportStatus.COMPLETED.status to R.drawable.shape_finished_sport
    )

    val statusTexts = mapOf(SportStatus.NOT_START.status to SportStatus.NOT_START.desc,
        SportStatus.RUNNING.status to SportStatus.RUNNING.desc,
        SportStatus.COMPLETED.status to SportStatus.COMPLETED.desc
    )

    override fun convert(holder: BaseViewHolder, item: SportBean) {
        holder.setText(R.id.sport_title, item.title)
        holder.setText(R.id.sport_golds, item.coins.toString() + "金币")
        holder.setImageResource(R.id.sport_thumb, sportIcons.getValue(item.id))
        holder.setText(R.id.sport_button, statusTexts.getValue(item.status))
        when(item.id) {
            Sports.TUIAAD.id -> {
                holder.setText(R.id.sport_duration, "试试手气")
                holder.setText(R.id.sport_calories, "赢幸运大奖")
            }

            Sports.WYX.id -> {
                holder.setText(R.id.sport_duration, "玩福利游戏")
                holder.setText(R.id.sport_calories, "领百万金币")
            }

            Sports.ZHB.id -> {
                holder.setText(R.id.sport_duration, "玩红包游戏")
                holder.setText(R.id.sport_calories, "收钱到手软")
            }

            else -> {
                // Example: duration 30 gives "运动30分钟".
                holder.setText(R.id.sport_duration, "运动" + item!!.duration + "分钟")
                holder.setText(R.id.sport_calories, "消耗" + item!!.calories + "热量")
            }
        }

        val sportButton = holder.getView<Button>(R.id.sport_button)
        sportButton.setBackgroundResource(statusBackgrounds.getValue(item.status))
        sportButton.setOnClickListener {
            // Uses the holder's current layout position at click time; nothing happens if no
            // item-child listener is registered.
            getOnItemChildClickListener()?.onItemChildClick(this, sportButton, holder.layoutPosition)
        }
    }
}
