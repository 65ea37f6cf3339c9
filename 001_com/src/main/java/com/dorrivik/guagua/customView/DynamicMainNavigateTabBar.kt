/*
 * Renders a bottom navigation bar whose tabs are a RecyclerView grid of TAB enum values, with one
 * selected tab drawn in a highlight color and optional badge views on each tab. The caller passes
 * the tab list to initView, registers an OnTabSelectedListener, and then pushes badge state
 * through the set...Tips/Text methods. Each setter only updates a field of this view and calls
 * notifyDataSetChanged, so every badge, title and icon decision is made later in
 * TabAdapter.convert from that shared state. A tap goes through resetView, which reports the old
 * and new tab to the listener before moving the selection and redrawing.
 */
package com.dorrivik.guagua.customView

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanxi.common.databinding.ViewNavigateBarDynamicBinding
import com.dorrivik.guagua.browser.BrowserFragment
import com.dorrivik.guagua.game.GameCenterFragment
import com.dorrivik.guagua.guagua.GuaGuaFragment
import com.dorrivik.guagua.mine.AnotherMineFragment
import com.dorrivik.guagua.money.view.MakeMoneyFragment
import com.dorrivik.guagua.smallvideo.SmallVideoFragment
import com.dorrivik.guagua.video.VideoFragment
import com.dorrivik.guagua.walk.NewSportFragment
import com.dorrivik.guagua.weather.WeatherFragment
import com.dorrivik.haha.R
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.util2.ChannelUtils

/**
 * The JvmOverloads constructor lets the view be created from code or inflated from XML with or
 * without a style attribute; all three paths run the init block.
 */
class DynamicMainNavigateTabBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onTabSelectedListener: OnTabSelectedListener? = null

    /**
     * Null until initView runs; afterwards it holds the tab whose icon and title are drawn in the
     * selected color, and convert compares every item against it.
     */
    private var currentSelectedTab: TAB? = null

    private var mDataBinding: ViewNavigateBarDynamicBinding? = null
    private var tabAdapter: TabAdapter? = null

    /**
     * One-shot flag for the SHORT_VIDEO tab: it is cleared the first time that tab is bound while
     * selected, and from then on a selected SHORT_VIDEO shows the refresh title and icon instead
     * of its normal ones.
     */
    private var isFirst = true

    /**
     * Badge states are stored as View visibility constants so convert can assign them straight to
     * the badge views; all start hidden.
     */
    private var signTipsVisibility = View.GONE
    private var weatherTipsVisibility = View.GONE
    private var shortVideoTipsVisibility = View.GONE
    private var cardTipsVisibility = View.GONE
    private var gameTipsVisibility = View.GONE
    private var novelTipsVisibility = View.GONE

    private var smallVideoTipsVisibility = View.GONE

    /**
     * Text for the MONEY coin badge and the SHORT_VIDEO round badge; convert writes these into
     * their views even while the badge is hidden.
     */
    private var signText = ""
    private var shortVideoText = ""

    init {
        // attachToRoot is false and the root is then added by hand, so the inflated layout becomes
        // a child of this LinearLayout.
        mDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_navigate_bar_dynamic, this, false
        )
        addView(mDataBinding?.root)
    }

    /**
     * Must be called with a non-empty list before any tab appears; newTabs[0] throws on an empty
     * list, and the first tab becomes the initial selection without the listener being told.
     */
    fun initView(newTabs: List<TAB>) {
        // 添加TAB
        currentSelectedTab = newTabs[0]
        // The span count equals the tab count, so with the default vertical orientation every tab
        // lands in one row of equal-width cells; for example five tabs give five columns.
        val gridLayouManager = GridLayoutManager(context, newTabs.size)
        tabAdapter = TabAdapter()
        // The adapter gets its own mutable copy, so later changes to the caller's list are not
        // reflected in the bar.
        tabAdapter?.setNewInstance(newTabs.toMutableList())
        tabAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // The cast holds because this adapter is only ever given TAB items.
                val tab = adapter.getItem(i) as TAB
                resetView(tab)
            }
        })
        mDataBinding?.recyclerView?.layoutManager = gridLayouManager
        mDataBinding?.recyclerView?.adapter = tabAdapter
    }

    fun resetView(tab: TAB){
        // The listener is told before the field changes so it sees the previous tab as from;
        // tapping the already selected tab still fires it with both arguments equal, e.g.
        // (SHORT_VIDEO, SHORT_VIDEO).
        onTabSelectedListener?.onTabSelected(currentSelectedTab, tab)
        currentSelectedTab = tab
        // A full rebind is needed because both the old and the new tab change color and icon; it
        // also reruns convert for SHORT_VIDEO, which may switch it to its refresh look.
        tabAdapter?.notifyDataSetChanged()
    }

    fun setOnTabSelectedListener(onTabSelectedListener: OnTabSelectedListener?) {
        this.onTabSelectedListener = onTabSelectedListener
    }

    fun setSignViewTextGone() {
        signTipsVisibility = View.GONE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setWeatherTipsGone() {
        weatherTipsVisibility = View.GONE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setWeatherTipsShow() {
        weatherTipsVisibility = View.VISIBLE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setShortVideoTipsGone() {
        shortVideoTipsVisibility = View.GONE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setShortVideoTipsText(tips: String) {
        shortVideoTipsVisibility = View.VISIBLE
        shortVideoText = tips
        tabAdapter?.notifyDataSetChanged()
    }

    fun setCardTipsGone() {
        cardTipsVisibility = View.GONE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setCardTipsShow() {
        cardTipsVisibility = View.VISIBLE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setGameTipsGone() {
        gameTipsVisibility = View.GONE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setGameTipsShow() {
        gameTipsVisibility = View.VISIBLE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setNovelTipsGone() {
        novelTipsVisibility = View.GONE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setNovelTipsShow() {
        novelTipsVisibility = View.VISIBLE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setSmallVideoTipsGone() {
        smallVideoTipsVisibility = View.GONE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setSmallVideoTipsShow() {
        smallVideoTipsVisibility = View.VISIBLE
        tabAdapter?.notifyDataSetChanged()
    }

    fun setSignViewText(coinNum: Int){
        // Zero or a negative count hides the coin badge; for example setSignViewText(5) shows a
        // badge reading 5, while setSignViewText(0) stores "0" but keeps it hidden.
        signTipsVisibility = if ((coinNum > 0)) View.VISIBLE else View.GONE
        signText = coinNum.toString()
        tabAdapter?.notifyDataSetChanged()
    }

    /**
     * Inner class so convert can read the bar's selection and badge fields directly; its item list
     * is supplied later by initView.
     */
    inner class TabAdapter : BaseQuickAdapter<TAB, BaseViewHolder>(R.layout.tab_item_view, null) {

        override fun convert(holder: BaseViewHolder, item: TAB) {
            // Selection is decided by enum identity, so at most one cell is highlighted at a time.
            val isSelected = item == currentSelectedTab
            val colorId = if (isSelected) TAB.SELECTED_COLOR_ID else TAB.DEFAULT_COLOR_ID
            val coverId = if (isSelected) item.selectedCoverId else item.defaultCoverId
            val tvTitle: TextView? = holder.getView(R.id.tv_tab_title)
            val ivCover: ImageView? = holder.getView(R.id.iv_tab_cover)
            var title = item.title
            val color = ContextCompat.getColor(this@DynamicMainNavigateTabBar.context, colorId)
            var cover = coverId
            // Each branch sets all six badge views, not just its own, because RecyclerView reuses
            // item views and a badge left visible from an earlier binding would otherwise appear
            // on the wrong tab; tabs with no branch, such as WALK or MINE, get every badge hidden.
            if (item == TAB.MONEY) {
                holder.getView<View>(R.id.tv_tips_coin).visibility = signTipsVisibility
                holder.setText(R.id.tv_tips_coin, signText)
                holder.getView<View>(R.id.tv_tips).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_1).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_short).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_weather).visibility = View.GONE
            } else if (item == TAB.CARD) {
                holder.getView<View>(R.id.tv_tips).visibility = cardTipsVisibility
                holder.getView<View>(R.id.tv_tips_coin).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_1).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_short).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_weather).visibility = View.GONE
            } else if (item == TAB.GAME) {
                holder.getView<View>(R.id.tv_tips_round).visibility = gameTipsVisibility
                holder.getView<View>(R.id.tv_tips).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_coin).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_1).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_short).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_weather).visibility = View.GONE
            } else if (item == TAB.SHORT_VIDEO) {
                // When either channel check is true, the SHORT_VIDEO tab shows a different label
                // in place of the enum title; the refresh check below can still override it.
                if (ChannelUtils.hasBoboPrefix() || ChannelUtils.hasWtPrefix()) {
                    title = "推荐"
                }
                // The first selected binding consumes isFirst and keeps the normal title and
                // selected icon; any later binding while still selected, including one triggered
                // by a badge setter, shows the refresh label and the tab_refresh_selected icon.
                if (isSelected && isFirst) {
                    isFirst = false
                } else if (isSelected) {
                    title = "刷新"
                    cover = R.mipmap.tab_refresh_selected
                }
                holder.getView<View>(R.id.tv_tips).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_coin).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_1).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_short).visibility = shortVideoTipsVisibility
                holder.getView<View>(R.id.tv_tips_round_weather).visibility = View.GONE
                holder.setText(R.id.tv_tips_round_short, shortVideoText)
            } else if (item == TAB.SMALL_VIDEO) {
                holder.getView<View>(R.id.tv_tips).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_coin).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_1).visibility = smallVideoTipsVisibility
                holder.getView<View>(R.id.tv_tips_round_short).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_weather).visibility = View.GONE
            } else if (item == TAB.WEATHER){
                holder.getView<View>(R.id.tv_tips_round).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_coin).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_1).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_short).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_weather).visibility = weatherTipsVisibility
            } else {
                holder.getView<View>(R.id.tv_tips).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_coin).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_1).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_short).visibility = View.GONE
                holder.getView<View>(R.id.tv_tips_round_weather).visibility = View.GONE
            }
            // Title text and icon tint share one color, so the icon is recolored to the default or
            // selected color whatever colors its drawable has.
            tvTitle?.text = title
            tvTitle?.setTextColor(color)
            ivCover?.setImageResource(cover)
            ivCover?.imageTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * A fun interface, so callers can pass a Kotlin lambda; from is the previously selected tab,
     * which is null only if resetView runs before initView.
     */
    fun interface OnTabSelectedListener {
        fun onTabSelected(from: TAB?, to: TAB?)
    }

    /**
     * 底部导航栏TAB
     * @param tabName 导航名，具有唯一性
     * @param fragmentClass 要跳转的界面
     * @param defaultCoverId 默认展示的图标
     * @param selectedCoverId 选中展示的图标
     * @param title 文字
     */
    enum class TAB(
        val tabName: String,
        val fragmentClass: Class<out Fragment?>,
        @param:DrawableRes
        val defaultCoverId: Int,
        @param:DrawableRes
        val selectedCoverId: Int,
        val title: String
    ) {
        SHORT_VIDEO(
            "short_video", VideoFragment::class.java,
            R.mipmap.tab_home_default, R.mipmap.tab_home_selected,
            "首页"
        ),

        SMALL_VIDEO(
            "small_video", SmallVideoFragment::class.java,
            R.mipmap.tab_vedio_default, R.mipmap.tab_vedio_selected,
            "小视频"
        ),

        WALK(
            "walk", NewSportFragment::class.java,
            R.mipmap.walk_tab_default, R.mipmap.walk_tab_selected,
            "运动"
        ),

        CARD(
            "card", GuaGuaFragment::class.java,
            R.mipmap.tab_happy_default, R.mipmap.tab_happy_selected,
            "刮刮乐"
        ),

        MONEY(
            "money", MakeMoneyFragment::class.java,
            R.mipmap.tab_redbox_default, R.mipmap.tab_redbox_selected,
            "赚钱"
        ),
        MINE(
            "mine", AnotherMineFragment::class.java,
            R.mipmap.my_tab_default, R.mipmap.my_tab_selected,
            "我的"
        ),
        GAME(
            "game", GameCenterFragment::class.java,
            R.mipmap.play_tab_default, R.mipmap.play_tab_selected,
            "游戏"
        ),
        /**
         * The tabName of BROWSER is "browser1", not the lowercase entry name, so
         * getTabByName("browser") returns null.
         */
        BROWSER(
            "browser1", BrowserFragment::class.java,
            R.mipmap.tab_browser_default, R.mipmap.tab_browser_selected,
            "浏览器"
        ), WEATHER(
            "weather", WeatherFragment::class.java,
            R.mipmap.tab_weather_default, R.mipmap.tab_weather_selected,
            "天气"
        );

        companion object {
            const val DEFAULT_COLOR_ID: Int = R.color.black
            const val SELECTED_COLOR_ID: Int = R.color.red_FF53
            /**
             * Filled once when the companion object is initialized and only read after that; keys
             * are tabName values, which are distinct across the entries, so no entry overwrites
             * another.
             */
            private val tabMap: MutableMap<String?, TAB?> = HashMap<String?, TAB?>()

            init {
                for (tab in TAB.entries) {
                    tabMap.put(tab.tabName, tab)
                }
            }

            /**
             * Returns null for any name not used by an entry; the match is exact and
             * case-sensitive, so "Money" finds nothing while "money" returns MONEY.
             */
            @JvmStatic
            fun getTabByName(name: String): TAB? {
                return tabMap.get(name)
            }
        }
    }
}
