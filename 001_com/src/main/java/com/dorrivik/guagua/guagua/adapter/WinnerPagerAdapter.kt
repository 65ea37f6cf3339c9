/*
 * Fills one winner row with the nickname, the avatar loaded cropped with a placeholder, and the
 * amount labelled by whether the prize was cash.
 */
package com.dorrivik.guagua.guagua.adapter

import app.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrivik.guagua.guagua.bean.Winner
import com.dorrivik.haha.R

class WinnerPagerAdapter : BaseQuickAdapter<Winner, BaseViewHolder>(R.layout.list_item_guaguaka_winner) {

    override fun convert(holder: BaseViewHolder, winner: Winner) {
        holder.setText(R.id.name, winner.nickname)
        // Only cash == true gives the 元 suffix, while false or null shows 金币. For example, amount
        // 50 with cash null shows 50金币.
        holder.setText(R.id.amount,
                (if (winner.cash == true) "${winner.amount}元" else "${winner.amount}金币"))
        ImageLoader.loadCroppedWithPlaceholder(context, winner.avatar, holder.getView(R.id.avatar))
    }
}
