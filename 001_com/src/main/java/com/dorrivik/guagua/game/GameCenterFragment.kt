/*
 * Shows the game-center screen: a header with the user's avatar, nickname and withdrawal balances,
 * plus a list of three game-task rows that each hold up to four game slots. A sticky InitEvent
 * triggers the balance and user-info refresh through GameCenterViewModel and starts two
 * independent ad-feed requests. Each response maps its items into GameEntryItem lists kept in
 * fields, then asks the adapter to rebind. Binding a row picks its slice of those lists by the
 * row's type. A tap on a row opens that SDK's ad list page, and a tap on a slot opens the detail
 * page for its ad id; both first send logged-out users to LoginMainActivity.
 */
package com.dorrivik.guagua.game

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.duoyou.task.openapi.DyAdApi
import com.jakewharton.rxbinding3.view.clicks
import com.lanxi.base.fragment.MvvmFragment
import com.dorrivik.guagua.AppApplication
import com.dorrivik.guagua.basic.dialog.GameTipsDialogFragment
import com.dorrivik.guagua.databinding.FragmentGameCenterBinding
import com.dorrivik.guagua.game.bean.DuoyouResponse
import com.dorrivik.guagua.game.bean.GameEntryItem
import com.dorrivik.guagua.game.bean.GameTask
import com.dorrivik.guagua.game.bean.XianwanItem
import com.dorrivik.guagua.game.bean.XianwanResponse
import com.dorrivik.guagua.login.LoginMainActivity
import com.dorrivik.guagua.mine.MyInfoCenterActivity
import com.dorrivik.guagua.mine.api.bean.ExBalanceBean
import com.dorrivik.guagua.mine.api.bean.MyInfoBean
import com.dorrivik.haha.R
import com.dorrivik.network_api.errorhandler.ExceptionHandle
import com.tencent.mmkv.MMKV
import com.xianwan.sdklibrary.helper.XWADPage
import com.xianwan.sdklibrary.helper.XWADPageConfig
import com.xianwan.sdklibrary.utils.AppUtils
import com.xianwan.sdklibrary.utils.MD5Utils
import com.xianwan.sdklibrary.utils.Utils
import com.xianwan.sdklibrary.utils.XWConfigManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.system.util.TelephonyUtil
import app.base.tag.EarnApiClient
import app.util2.AppUtil
import app.observer.BaseObserver
import app.image.ImageLoader
import app.event.InitEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLEncoder
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements GameCenterCallback, so the view model reports balance, user-info and account changes
 * back through the on…Loaded methods below.
 */
class GameCenterFragment : MvvmFragment<FragmentGameCenterBinding, GameCenterViewModel>(), GameCenterViewModel.GameCenterCallback {
    private lateinit var adapter: GameTaskAdapter
    private var viewCache: HashMap<*, *>? = null
    // 游戏分类名称
    private val SEA_GAMES_NAME = "yuwan"
    private val HOT_GAMES_NAME = "xianwan"
    private val HIGH_GAMES_NAME = "duoyou"

    /**
     * Replaced by loadXianwanAds; convert splits it between the hot row (first four items) and the
     * sea row (the rest).
     */
    private var xianwanItems: List<GameEntryItem> = listOf()
    /**
     * Replaced by loadDuoyouAds and shown whole in the high row.
     */
    private var duoyouItems: List<GameEntryItem> = listOf()
    private var games: List<GameEntryItem> = listOf()

    /**
     * Read by loadXianwanAds for response positions 4 to 7, in order.
     */
    private val xianwanMultipliers = listOf(3220, 2700, 2820, 2420)
    /**
     * loadDuoyouAds reads positions 0 to 3, and loadXianwanAds reads positions 4 to 7 for its
     * first four items.
     */
    private val duoyouMultipliers = listOf(24, 32,28,24, 24, 32,28, 24)

    /**
     * Row order on screen is high, hot, then sea; the last field of each row is the type that
     * convert and the click handlers dispatch on.
     */
    private val tasks = listOf(
        GameTask("高额试玩", "", "更多", true, "", "即赚即提", false, HIGH_GAMES_NAME),
        GameTask("热门试玩", "", "更多", true, "", "即赚即提", false, HOT_GAMES_NAME),
        GameTask("通关大奖", "", "更多", true, "", "即赚即提", false, SEA_GAMES_NAME)
    )

    /**
     * NewInstanceFactory builds the view model with its no-argument constructor, scoped to this
     * fragment's ViewModelStore.
     */
    override fun createViewModel(): GameCenterViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(GameCenterViewModel::class.java)
    }

    override fun getTitleResId(): Int {
        return 0
    }

    override fun getFragmentName(): String? {
        return "gameCenterFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_center
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run again for the same instance after the view is recreated, while
        // unregistering happens only in onDestroy; EventBus throws if a subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        adapter = GameTaskAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)
        // The three rows never change after this; only the slot data in the fields is refreshed,
        // and it is read at bind time.
        adapter.setNewInstance(tasks.toMutableList())
        adapter.setOnItemClickListener { adapter, _, position ->
            if (AppUtil.isStatusUnset() || TextUtils.isEmpty(AppUtil.getUserId())) {
                val intentLogin = Intent(this.context, LoginMainActivity::class.java)
                startActivity(intentLogin)
            } else {
                // A row tap with no ad id opens the SDK's list page, not a single ad.
                val item = adapter.getItem(position) as GameTask

                if (item.enable) {
                    when (item.type) {
                        // The sea row also opens the Xianwan list, the same as the hot row.
                        SEA_GAMES_NAME ->  {
                            jumpToXianwanAd()
                        }
                        HOT_GAMES_NAME -> jumpToXianwanAd()
                        HIGH_GAMES_NAME -> jumpToDuoyouAd()
                    }
                }
            }
        }

        // throttleFirst passes the first tap and drops any others within the next second, so a
        // double tap opens one activity.
        binding.logs.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            // Unlike the row click, this checks only the status and not the user id.
            if (AppUtil.isStatusUnset()) {
                val intentLogin = Intent(this.context, LoginMainActivity::class.java)
                startActivity(intentLogin)
            } else {
                val intent = Intent(this.context, ImmediatelyWithdrawActivity::class.java)
                startActivity(intent)
            }
        }

        // In legacy HTML mode the newline characters count as whitespace, so only the br tags
        // break lines.
        binding.desc.text = HtmlCompat.fromHtml("1. <span style=\"color: red;\">钱包余额满[0.3元]自动提现至您的微信。</span>若不足0.3元，将在您完成下一次任务后合并提现。提现秒到账，可查看右上角[提现记录]\n" +
                "<br>\n" +
                "<br>\n" +
                "2. 高额试玩、热门试玩的奖金为试玩奖金，1分钟即可完成。玩的越多奖金越多。不同分类可能存在同一款游戏，只需玩其中一款即可。<br>", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Values are shown as received, with the currency suffix appended and no formatting.
     */
    override fun onBalanceLoaded(exBalance: ExBalanceBean) {
        binding.todayWithdrawTv.text = """${exBalance.todayWithdraw}元"""
        binding.totalWithdrawTv.text = """${exBalance.totalWithdraw}元"""
        binding.balance.text = """${exBalance.balance}元"""
    }

    @SuppressLint("CheckResult")
    override fun onUserInfoLoaded(myInfo: MyInfoBean) {
        // A WeChat-bound account shows its own avatar and name and opens the info center;
        // otherwise the header shows the logged-out look and opens login.
        if (myInfo.wechatBound) {
            ImageLoader.load(this.context, myInfo.avatar, binding.avatar)
            binding.mainTitle.text = myInfo.nickname
            binding.avatar.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                val intent = Intent(this.context, MyInfoCenterActivity::class.java)
                startActivity(intent)
            }
        } else {
            binding.avatar.setImageResource(R.mipmap.wechat)
            binding.mainTitle.text = "登陆后即赚即提"
            binding.avatar.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                val intentLogin = Intent(this.context, LoginMainActivity::class.java)
                startActivity(intentLogin)
            }
        }
    }

    override fun onAccountChanged() {

    }

    @SuppressLint("CheckResult")
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When the status is not zero, the header is reset to the logged-out look instead of
            // refreshed.
            if (AppUtil.isStatusZero()) {
                viewModel.refreshUserInfo()
                // The flag defaults to true and is written false right after the dialog is shown,
                // so the tips dialog appears at most once per MMKV store.
                val spNoInit = MMKV.defaultMMKV().getBoolean("show_game_tips", true)
                if (spNoInit) {
                    GameTipsDialogFragment.newInstance().showDialog(this.activity)
                    MMKV.defaultMMKV().encode("show_game_tips",false)
                }
            } else {
                binding.avatar.setImageResource(R.mipmap.wechat)
                binding.mainTitle.text = "登陆后即赚即提"
                binding.avatar.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                    val intentLogin = Intent(this.context, LoginMainActivity::class.java)
                    startActivity(intentLogin)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // While hidden, the refresh waits for onHiddenChanged(false), which refreshes when the
        // fragment is shown again.
        if (!isHidden) {
            viewModel.refreshUserInfo()
        }
    }

    /**
     * Sticky delivery means an InitEvent posted before register still reaches this method during
     * register, so a fragment created after init still loads its data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventInit(initEvent: InitEvent) {
        viewModel.refreshBalance()
        viewModel.refreshUserInfo()
        loadAds()
    }

    /**
     * The two loads run independently; each one rebinds the list when it finishes, in whatever
     * order the responses arrive.
     */
    private fun loadAds() {
        loadXianwanAds()
        loadDuoyouAds()
    }

    private fun loadXianwanAds() {
        val deviceId: String = Utils.getNotNullDefault(AppUtils.getDeviceId(this.context), "0")
        val xwAppID: String = XWConfigManager.getXWAppID()
        val xwAppSecret = XWConfigManager.getXWAppSecret()
        val userId: String = Utils.getNotNull(AppUtil.getUserId())
        val oaid = AppApplication.getOaid()
        val osVersion: String = Build.VERSION.SDK_INT.toString()

        // The sign is the lowercased MD5 of these values concatenated in exactly this order, and
        // the same values go into the request below, so reordering either side changes the sign.
        val sign =
            MD5Utils.md5(xwAppID + deviceId + oaid + osVersion + "2" + userId + xwAppSecret)
                .lowercase(Locale.getDefault())

        // Asks for page 1 with 8 items, which matches the eight multiplier positions used below.
        EarnApiClient.instance.fetchXianwanEarn(
            "2",
            deviceId,
            osVersion,
            oaid,
            xwAppID,
            userId,
            "2",
            sign,
            1,
            8,
            object : BaseObserver<XianwanResponse>(null) {
                override fun onNext(t: XianwanResponse) {
                    val data: List<XianwanItem>? =
                        t.list
                    if (data != null) {
                        val taskList =
                            data.mapIndexed { i, xianwan -> i to xianwan }
                                .map { (index, xianwan) ->
                                    val item = GameEntryItem()
                                    // Index 0–3 uses duoyouMultipliers[4..7] (24, 32, 28, 24) and
                                    // index 4–7 uses xianwanMultipliers[0..3]; the mapping depends
                                    // on the list holding at most 8 items.
                                    val m = if (index < 4) duoyouMultipliers[index + 4] else xianwanMultipliers[index - 4]
                                    item.name = xianwan.adnamecut
                                    item.imgUrl = xianwan.imgurl
                                    // Example: earnmoney 10 at index 4 gives 10 × 3220 / 10000 =
                                    // 3.22, cut to two decimals rounding down, so the text is
                                    // "3.22元"; 1 at index 0 gives 0.0024, which truncates to 0.00
                                    // and prints as "0元".
                                    item.money = BigDecimal(xianwan.earnmoney).multiply(
                                        BigDecimal(m)
                                    ).divide(
                                        BigDecimal(10000), 2,
                                        RoundingMode.DOWN
                                    )
                                        .stripTrailingZeros()
                                        .toPlainString() + "元"
                                    item.adId = xianwan.adid
                                    item.type = "xianwan"
                                    item
                                }
                        // A null list leaves the previous items in place, but the adapter is
                        // rebound anyway.
                        xianwanItems = taskList
                    }
                    // Rows are unchanged, so a full rebind is what makes convert re-read the new
                    // lists into the slots.
                    adapter.notifyDataSetChanged()
                }

                // On error the fields keep their last lists and the UI is not told.
                override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {
                    throwable.printStackTrace()
                }
            })
    }

    fun loadDuoyouAds() {
        val params = HashMap<String, String>()
        val deviceIds = JSONObject()
        // IMEIs from SIM slots 0 and 1 and the OAID go into one JSON object under the keys shown.
        deviceIds.put("1", TelephonyUtil.getImeiBySlot(this.context, 0))
        deviceIds.put("2", TelephonyUtil.getImeiBySlot(this.context, 1))
        deviceIds.put("7", AppApplication.getOaid())

        // The URL-encoded string is both signed as the device_ids value and passed to the request,
        // so the two stay identical.
        val deviceIdsStr = URLEncoder.encode(deviceIds.toString(), "utf-8")

        params["device_ids"] = deviceIdsStr
        params["device_type"] = "2"
        params["media_id"] = "YOUR_DUOYOU_MEDIA_ID"
        params["user_id"] = AppUtil.getUserId()

        // buildSign sorts these four keys, giving
        // device_ids=…&device_type=2&media_id=…&user_id=…&key=<app key> before hashing.
        val sign = buildSign(params, "YOUR_DUOYOU_APP_KEY")

        // Asks for page 1 with 4 items, which keeps duoyouMultipliers indices 0 to 3 in range.
        EarnApiClient.instance.fetchDuoyouEarn(
            "YOUR_DUOYOU_MEDIA_ID",
            AppUtil.getUserId(),
            deviceIdsStr,
            "2",
            1,
            4,
            sign,
            object : BaseObserver<DuoyouResponse>(null) {
                override fun onNext(t: DuoyouResponse) {
                    val data = t.data
                    if (data != null) {
                        val taskList =
                            data.mapIndexed { i, duoyou -> i to duoyou }
                                .map { (index, duoyou) ->
                                    val item = GameEntryItem()
                                    item.name = duoyou.title
                                    item.imgUrl = duoyou.product_icon
                                    // Example: fast_earn_price 0.5 at index 1 gives 0.5 × 32 =
                                    // 16.0, stripped to "16元"; no division or rounding is applied
                                    // here.
                                    item.money = BigDecimal(duoyou.fast_earn_price).multiply(
                                        BigDecimal(duoyouMultipliers[index])
                                    )
                                        .stripTrailingZeros()
                                        .toPlainString() + "元"
                                    // A null advert_id gives a null adId, and jumpToDuoyouAd
                                    // treats an empty id by opening the list page.
                                    item.adId = duoyou.advert_id?.toString()
                                    item.type = "duoyou"
                                    item
                                }
                        duoyouItems = taskList
                    }
                    adapter.notifyDataSetChanged()
                }

                override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {
                    throwable.printStackTrace()
                }
            }
        )
    }

    /**
     * Builds k=v& pairs in ascending key order, skipping any "sign" key, appends key=<key>, and
     * returns the MD5 hex string in lower case.
     */
    private fun buildSign(paras: Map<String, String>, key: String): String {
        val md5Str: String
        val ks = arrayOfNulls<String>(paras.keys.size)
        paras.keys.toTypedArray().copyInto(ks)
        // Keys are sorted by String natural order, so the same map always yields the same string
        // whatever order the HashMap iterates in.
        Arrays.sort(ks)
        val sb = StringBuilder()
        for (k in ks) {
            // the sign entry itself is not signed
            if (k == "sign") {
                continue
            }
            sb.append(k)
            sb.append("=")
            sb.append(paras[k])
            sb.append("&")
        }
        sb.append("key=")
        sb.append(key)
        md5Str = MD5Utils.md5(sb.toString())
        return md5Str.lowercase(Locale.getDefault())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the guarded register in onViewCreated; it is done here, not in onDestroyView, so
        // the subscription lasts across view recreation.
        EventBus.getDefault().unregister(this)
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * With an ad id, the config sets the advert id and pageType 1; with a null or empty id it uses
     * pageType 0.
     */
    private fun jumpToXianwanAd(adId: String? = "") {
        val builder = XWADPageConfig.Builder(AppUtil.getUserId())
            .actionBarBgColor("#FFFFFF")
            .actionBarTitle("玩游戏赚现金")
            .actionBarTitleColor("#FF303741")
            .actionBarBackImageRes(R.mipmap.navbar_back)
            .msaOAID(AppApplication.getOaid())
        if (!TextUtils.isEmpty(adId)) {
            builder.advertID(adId).pageType(1)
        } else {
            builder.pageType(0)
        }
        XWADPage.jumpToAD(builder.build())
    }

    /**
     * A null or empty id opens the ad list; any other id opens that ad's detail page.
     */
    private fun jumpToDuoyouAd(adId: String? = "") {
        if (TextUtils.isEmpty(adId)) {
            DyAdApi.getDyAdApi().jumpAdList(this.context, AppUtil.getUserId(), 0)
        } else {
            DyAdApi.getDyAdApi().jumpAdDetail(this.context, AppUtil.getUserId(), adId)
        }
    }

    /**
     * An inner class, so convert can read the fragment's item lists and type names directly.
     */
    private inner class GameTaskAdapter :
        BaseQuickAdapter<GameTask, BaseViewHolder>(R.layout.list_item_task_moneygames) {
        override fun convert(holder: BaseViewHolder, item: GameTask) {
            holder.setVisible(R.id.button, true)
            holder.setText(R.id.title, item.title)
            holder.setText(R.id.desc, item.desc)
            holder.setText(R.id.button, item.button)

            holder.setEnabled(R.id.button, item.enable)
            if (TextUtils.isEmpty(item.coin)) {
                holder.setVisible(R.id.coin, false)
            } else {
                holder.setVisible(R.id.coin, true)
                holder.setText(R.id.coin_note, item.coin)
            }
            if (TextUtils.isEmpty(item.money)) {
                holder.setVisible(R.id.money, false)
            } else {
                holder.setVisible(R.id.money, true)
                holder.setText(R.id.money_note, item.money)
            }
            // A row without a type keeps its header texts but skips slot binding.
            val type = item.type ?: return
            val lists: List<GameEntryItem> = when (type) {
                // With fewer than four Xianwan items, both the sea and hot rows show the whole
                // list; with six, the hot row gets items 0–3 and the sea row items 4–5.
                SEA_GAMES_NAME -> if (xianwanItems.isEmpty() || xianwanItems.size < 4) xianwanItems else xianwanItems.subList(4, xianwanItems.size)
                HOT_GAMES_NAME -> if (xianwanItems.isEmpty() || xianwanItems.size < 4) xianwanItems else xianwanItems.subList(0,4)
                HIGH_GAMES_NAME -> duoyouItems
                else -> listOf()
            }
            holder.setVisible(R.id.fire, item.hot)
            bindGameSlots(type, lists, holder, item)
        }

        private fun bindGameSlots(
            type: String,
            games: List<GameEntryItem>,
            holder: BaseViewHolder,
            task: GameTask
        ) {
            // An empty list hides the whole slot area of the row.
            if (games.isEmpty()) {
                holder.setVisible(R.id.games, false)
                return
            }
            holder.setVisible(R.id.games, true)
            val ids =
                arrayOf(R.id.game1, R.id.game2, R.id.game3, R.id.game4)

            // Slots are filled in order game1 to game4; each slot past the end of the list is set
            // gone, so two items show two slots and hide the last two.
            var entryCt = 0 // 已显示的广告数
            ids.forEach { id ->
                val currentIndex = entryCt++
                if (currentIndex >= games.size) {
                    holder.setGone(id, true)
                    return@forEach
                }
                holder.setGone(id, false)

                val gameEntryItem = games[currentIndex]

                // 获取容器视图
                val container = holder.getView<ViewGroup>(id)

                // A new listener is attached on each bind, so a recycled view always opens the ad
                // it currently shows.
                container.setOnClickListener(GameItemClickListener(gameEntryItem, this@GameTaskAdapter, games, holder, ids, type))

                // 找到容器内的子视图
                val imgBtn = container.findViewById<ImageView>(R.id.icon)
                imgBtn?.apply {
                    ImageLoader.loadCroppedWithPlaceholder(context, gameEntryItem.imgUrl, this)
                }

                val nameView = container.findViewById<TextView>(R.id.name)
                nameView?.apply {
                    text = gameEntryItem.name
                }

                val moneyView = container.findViewById<TextView>(R.id.reward)
                moneyView?.apply {
                    text = gameEntryItem.money
                }
            }

        }

        inner class GameItemClickListener(private val item: GameEntryItem, private val adapter: GameTaskAdapter, private val list: List<GameEntryItem>, private val holder: BaseViewHolder, private val integers: Array<Int>, private val type: String) : View.OnClickListener {
            override fun onClick(v: View) {
                // Like the row click, requires both a set status and a non-empty user id.
                if (AppUtil.isStatusUnset() || TextUtils.isEmpty(AppUtil.getUserId())) {
                    val loginIntent = Intent(adapter.context, LoginMainActivity::class.java)
                    startActivity(loginIntent)
                    return
                }

                // A slot tap passes its own ad id, so it opens the detail page, while the row tap
                // opens the list.
                when (type) {
                    HIGH_GAMES_NAME -> jumpToDuoyouAd(item.adId)
                    HOT_GAMES_NAME, SEA_GAMES_NAME -> jumpToXianwanAd(item.adId)
                    else -> Log.d(tag, "wrong game type")
                }
            }
        }
    }

}
