/*
 * Binds each entry code string in the list to a row showing the matching EntryEnum's title, cover
 * image, tip text and optional tag badge.
 */
package com.dorrivik.guagua.walk

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrivik.haha.R

class EntryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.entry_list_item, null) {
    override fun convert(holder: BaseViewHolder, item: String) {
        if (TextUtils.isEmpty(item)) {
            return
        }

        // An empty string or a code with no matching entry returns early and sets no views, so the
        // row keeps whatever its holder showed before.
        val ee = EntryEnum.getEntry(item) ?: return
        holder.setText(R.id.title, ee.title)
        holder.setImageResource(R.id.cover, ee.imageId)

        // Exactly one of the two tip views is visible. CARD, with showCoin false, uses the plain
        // tips view, and CHARGE uses tips_with_coin.
        if (ee.showCoin) {
            holder.setText(R.id.tips_with_coin, ee.tips)
            holder.setVisible(R.id.tips_with_coin, true)
            holder.setVisible(R.id.tips, false)
        } else {
            holder.setText(R.id.tips, ee.tips)
            holder.setVisible(R.id.tips, true)
            holder.setVisible(R.id.tips_with_coin, false)
        }

        // The reward badge appears only for entries with a non-empty tag, such as NOVEL or MINI.
        if (TextUtils.isEmpty(ee.tag)) {
            holder.setVisible(R.id.reward, false)
        } else {
            holder.setVisible(R.id.reward, true)
            holder.setText(R.id.reward, ee.tag)
        }
    }
}
