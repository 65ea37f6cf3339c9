/*
 * Hosts a web page inside a fragment and gives it a JavaScript bridge through which the page
 * starts WeChat binding, phone login, ad flows, coin reward dialogs, analytics and a rating
 * prompt. The url travels from newInstance through the fragment arguments, and onViewCreated reads
 * it before initWebView creates the X5WebView, adds it to the container found in onCreateView and
 * loads it. Because webView is assigned only in initWebView, the navigation, reload and resume
 * methods depend on onViewCreated having already run. Native code answers the page by loading
 * javascript: URLs such as window.getInfo, window.watchVideoDone and window.showBadge. The rating
 * prompt and the rate coin flow share the MMKV counter "showRateDialog".
 */
package com.dorrivik.guagua.utils.browser

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorrivik.guagua.basic.ad.RewardAdToastType
import com.dorrivik.guagua.basic.gold.CoinCollectionResultFragment
import com.dorrivik.guagua.basic.gold.CoinCollectionType
import com.dorrivik.guagua.checkin.CheckInRecordActivity
import com.dorrivik.guagua.gold.api.GoldCoinApi
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.jianzhi.JianzhiActivity
import com.dorrivik.guagua.login.MobileLoginActivity
import com.dorrivik.guagua.utils.net.ResponseDataDecoder
import com.dorrivik.guagua.utils.umeng.UmengEntity
import com.dorrivik.haha.R
import com.dorrivik.network_api.errorhandler.ExceptionHandle
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import app.util.GsonUtils
import app.util3.Logger as LogUtils
import app.prefs.PrefUtils
import modules.dialog.ui.listener.OnButtonClickListener
import modules.dialog.ui.listener.OnItemClickListener
import modules.dialog.ui.style.DialogStyle
import modules.dialog.ui.widget.BottomListDialog
import app.ad.interstitial.InterstitialAdManager
import app.ad.interstitial.RewardAdPresenter
import app.system.util.WeChatApiHolder
import app.util2.MarketUtils
import f.p.a.t.webview.SchemeWebViewClient
import f.p.a.t.webview.WebViewAdapter
import ad.task.dialog.Constants2
import app.init.AppInitializer
import app.navtabs.ConfigHolder
import app.apk.channel.UmengHelper
import app.model2.BaseResponse
import app.observer.BaseObserver
import app.util.AppContext
import ad.device.AdSdk
import net.dravetec.HexUtils
import net.dravetec.RequestSigner
import com.kongzue.dialog.util.BaseDialog

 class BaseBrowserFragment : Fragment() {
    var url: String? = null
    /**
     * Assigned only in onHiddenChanged, so it stays false until the hidden state first changes and
     * is otherwise read only for logging.
     */
    private var visible: Boolean = false// 当前是否可见
    /**
     * Reading this before initWebView throws UninitializedPropertyAccessException; onDestroyView
     * destroys the view but leaves the reference set.
     */
    lateinit var webView: WebView
    /**
     * Set in onCreateView from the inflated layout; if it is null, addView is skipped and the web
     * view is never attached to the screen.
     */
    var container: ViewGroup? = null


    companion object {
        @JvmStatic
        fun newInstance(url: String?): BaseBrowserFragment {
            // The "url" key must match the key that onViewCreated reads back with getString.
            val args = Bundle().apply {
                putString("url", url)
            }
            return BaseBrowserFragment().apply {
                arguments = args
            }
        }

    }

    /**
     * Methods marked with JavascriptInterface are called on a WebView background thread, which is
     * why the methods that show dialogs first switch to the UI thread with runOnUiThread.
     */
    inner class JsBridge {

        /**
         * 绑定微信
         */
        @JavascriptInterface
        fun openWechat() {
            PrefUtils.getInstance().put("just_bound_wechat", true)
            // The request asks for the snsapi_userinfo scope, and the current time in milliseconds
            // is sent as the state string.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "${System.currentTimeMillis()}"
            WeChatApiHolder.getInstance().api.sendReq(req)
        }

        @JavascriptInterface
        fun jump(url: String?) {
            // 暂不处理
        }

        /**
         * 绑定手机号
         */
        @JavascriptInterface
        fun bindPhone() {
            val intent = Intent(activity, MobileLoginActivity::class.java).apply {
                // Login type 1 is passed to MobileLoginActivity under the "mobile_login_type"
                // extra.
                putExtra("mobile_login_type", 1)
            }
            startActivity(intent)
        }


        @JavascriptInterface
        fun goToJianzhi() = startActivity(Intent(activity, JianzhiActivity::class.java))

        @JavascriptInterface
        fun goToPlay() {
            activity?.let {
                //聚合广告初始化
                val sdk = AdSdk.getInstance(context)
                // When the ad SDK is not yet enabled, the ad manager is initialised first and the
                // task list opens in its completion callback; otherwise the task list opens at
                // once.
                if(sdk.isEnabled.not()){
                    AppInitializer.initAdManager(it) { //初始化完成后回调
                        AdSdk.getInstance(it).openAggregateTaskList(it)
                    }
                } else {
                    AdSdk.getInstance(it).openAggregateTaskList(it)
                }

            }
        }

        /**
         * 获取用户信息
         */
        @JavascriptInterface
        fun getUserData(params: String?): String {
            // A null argument, or the text "undefined" in any letter case (what a JavaScript
            // undefined value arrives as), signs an empty map; any other value is parsed as a JSON
            // object of string pairs, signed, and returned to the page as JSON.
            return GsonUtils.toJson(RequestSigner.sign(if (params == null || "undefined".equals(
                    params,
                    true
                )
            ) emptyMap<String, String>() else GsonUtils.fromJson<Map<String, String>>(
                params,
                GsonUtils.getType(String::class.java, String::class.java)
            )))
        }

        @JavascriptInterface
        fun getBaseUrl(): String = "https://api.app.example/"

        // jsonString -> CoinCollectionResultBean
        @JavascriptInterface
        fun loadInsert(jsonString: String?) {
            // An ad type of 2 selects the type-2 ad unit id, and any other value selects the
            // default id.
            val adType = Constants2.getDefaultValue()
            val coinCollectionResultBean =
                GsonUtils.parseBean(jsonString, CoinCollectionResultBean::class.java)
            val adCode =
                if (adType == 2) "YOUR_TYPE_2_AD_UNIT_ID" else "YOUR_DEFAULT_AD_UNIT_ID"
            // Shown under the tag "成就" with first argument 0; when the result fragment is
            // destroyed, the page's window.showBadge is called.
            CoinCollectionResultFragment.createFragmentSimple(
                0,adType,adCode,coinCollectionResultBean, CoinCollectionType.NORMAL, onDestroyAction = Runnable {
                    webView.loadUrl("javascript:window.showBadge()")
                }
            ).showIn(this@BaseBrowserFragment.activity, "成就")
        }

        // jsonString -> CoinCollectionResultBean
        @JavascriptInterface
        fun loadOnlyInsert(jsonString: String?) {
            // Works like loadInsert except that it passes 5 as the first argument, uses the tag
            // "喝水" and registers no destroy callback, so the page is not called back.
            val adType = Constants2.getDefaultValue()
            val coinCollectionResultBean =
                GsonUtils.parseBean(jsonString, CoinCollectionResultBean::class.java)
            val adCode =
                if (adType == 2) "YOUR_TYPE_2_AD_UNIT_ID" else "YOUR_DEFAULT_AD_UNIT_ID"
            CoinCollectionResultFragment.createFragmentSimple(5, adType,adCode,coinCollectionResultBean,CoinCollectionType.NORMAL)
                .showIn(this@BaseBrowserFragment.activity, "喝水")
        }

        @JavascriptInterface
        fun showRateDialog() {
            // Dialogs have to be shown on the main thread, but this bridge call arrives on a
            // background thread.
            activity?.runOnUiThread { showRateDialog2() }
        }

        /**
         * 激励视频广告浏览
         */
        @JavascriptInterface
        fun rewardVideo(type: String) {
            activity?.runOnUiThread {
                var entryName = "h5"
                var rewardAdToastType: RewardAdToastType = RewardAdToastType.WITHDRAW
                // The type "medal" uses entry "medal", the DEFAULT toast and enables reaper
                // pending; any other type uses entry "h5" with the WITHDRAW toast.
                if ("medal" == type) {
                    entryName = "medal"
                    rewardAdToastType = RewardAdToastType.DEFAULT
                    InterstitialAdManager.enableReaperPending()
                }
                val adPresentation =
                    RewardAdPresenter.create(entryName,
                        Runnable { //成功回调函数
                            // The recorded event always carries source "h5", whatever the type,
                            // and then the page's window.watchVideoDone is called.
                            UmengHelper.recordEventWithEntities("video_finish", UmengEntity("source", "h5"))
                            webView.loadUrl("javascript:window.watchVideoDone()")
                        }, rewardAdToastType)
                adPresentation.showAd(activity!!)
            }
        }

        /**
         * 通用统计
         */
        @JavascriptInterface
        fun onEvent(eventId: String?, params: String?) {
            // An empty or null params value records a plain event; otherwise params must be a JSON
            // object of string pairs, which is sent as the event attributes.
            if (TextUtils.isEmpty(params)) {
                UmengHelper.onEvent(eventId)
            } else {
                UmengHelper.recordEventWithMap(eventId,
                    GsonUtils.fromJson<Map<String, String>>(
                        params,
                        GsonUtils.getType(String::class.java, String::class.java)
                    ))
            }
        }

        @JavascriptInterface
        fun goToCheckIn() {
            // Returns without doing anything when the fragment is detached.
            val context = activity ?: return
            context.startActivity(Intent(context, CheckInRecordActivity::class.java))
        }

        @JavascriptInterface
        fun close() {
            // Finishes the whole host activity, not just this fragment.
            activity?.finish()
        }

        /**
         * 解析用户数据
         */
        @JavascriptInterface
        fun parseUserData(jsonString: String?): String {
            // Expects a JSON object whose "data" field holds a hex string; that string is turned
            // back into text and passed through ResponseDataDecoder.get, and the decoded result is
            // returned to the page.
            val parseJson = GsonUtils.fromJson<Map<String, String>>(
                jsonString,
                GsonUtils.getType(String::class.java, String::class.java)
            )
            return ResponseDataDecoder.get(HexUtils.hexToString(parseJson["data"]))
        }

    }


    /**
     * A single stateless instance that is shared by the rating dialog in showRateDialog2.
     */
    private object KeepDialogListener : OnButtonClickListener {
        override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
            return false
        }
    }

    fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    fun goBack() {
        webView.goBack()
    }

    fun initWebView() {
        WebView.setWebContentsDebuggingEnabled(false)
        webView = X5WebView(context, null)
        container?.addView(webView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        // The page reaches every JsBridge method through the global name "native", for example
        // window.native.openWechat().
        webView.addJavascriptInterface(JsBridge(), "native")
        webView.isHorizontalScrollBarEnabled = false
        webView.webViewClient = SchemeWebViewClient(activity)
        webView.webChromeClient = ProgressChromeClient()
        // Fixing textZoom at 100 keeps the page text at its designed size regardless of the system
        // font scale.
        webView.settings?.textZoom = 100
        webView.loadUrl(url)
    }

    fun reloadPage() {
        // Runs the reload inside the page itself rather than calling WebView.reload.
        webView.loadUrl("javascript:window.location.reload(true)")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, and the returned view becomes the fragment's root.
        val view = View.inflate(activity, R.layout.fragment_base_browser, null)
        this.container = view?.findViewById(R.id.web_container)
        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.log("browser", "webview onHiddenChanged: $hidden")
        // The page reloads each time the fragment is shown again after being hidden with a
        // hide/show transaction.
        visible = !hidden
        if (visible) {
            reloadPage()
        }
    }

    override fun onResume() {
        LogUtils.log("browser", "webview onResume: $visible")
        webView.onResume()
        // On every resume the page is asked to refresh its data through window.getInfo.
        webView.loadUrl("javascript:window.getInfo()")
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        url = arguments?.getString("url")
        initWebView()
    }

    override fun onDestroyView() {
        // The view is removed from the container before destroy; a new one is created only when
        // onViewCreated runs again.
        container?.removeView(webView)
        webView.destroy()
        super.onDestroyView()
    }

    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            //通知Bugly监控JS执行错误
            CrashReport.setJavascriptMonitor(WebViewAdapter(view), true)
            super.onProgressChanged(view, newProgress)
        }

    }

    fun delayCollectRateCoin() {
        val mmkv = MMKV.defaultMMKV()
        // Setting the counter to 3 stops showRateDialog2 from prompting again once the user has
        // chosen to rate.
        mmkv.encode("showRateDialog", 3)
        MarketUtils.openMarketComment(activity)
        // The coin is requested 5000 ms after the market page opens; the result dialog appears
        // only if data is non-null and the fragment is still attached.
        Handler(Looper.getMainLooper()).postDelayed({
            GoldCoinApi.getInstance().collectRateCoin(null, object : BaseObserver<BaseResponse<CoinCollectionResultBean>>(null) {
                override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                    Log.e("browser", "collect rate coin error", e)
                }

                override fun onNext(t: BaseResponse<CoinCollectionResultBean>) {
                    val coinCollectionResultBean = t.data
                    if (null != coinCollectionResultBean) {
                        val host = this@BaseBrowserFragment.activity ?: return
                        CoinCollectionResultFragment.createFragmentSimple(
                            0, null, null, coinCollectionResultBean, CoinCollectionType.RATE
                        ).showIn(host, "")
                    }
                }
            })
        }, 5000)

    }

    private fun showRateDialog2() {
        // 评分对话框最多弹出三次
        val mmkv = MMKV.defaultMMKV()
        // Values 0 to 2 allow a prompt. For example, a stored 2 is written as 3 and the dialog is
        // shown, and the next call sees 3 and returns early.
        val showRateDialog = mmkv.getInt("showRateDialog", 0)
        if (showRateDialog >= 3) {
            return
        }
        mmkv.encode("showRateDialog", showRateDialog + 1)

        // Only position 0, the red first item, starts the rating flow; positions 1 and 2 simply
        // close the list without further action.
        val dialog = BottomListDialog.showItems(activity as AppCompatActivity,
            listOf(
                SpannableStringBuilder.valueOf("").append("赚钱了，给个好评。",
                    ForegroundColorSpan(
                        ContextCompat.getColor(AppContext.getContext(), R.color.red_FF7)
                    ), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                ), "先玩一会儿，以后再评论。", "不满意，我要吐槽。"
            ), OnItemClickListener { text, position ->
                if (position == 0) {
                    delayCollectRateCoin()
                }
            }
        )
        dialog.setOnKeepDialogListener(KeepDialogListener)
        // The coin amount in the message comes from ConfigHolder.getThreshold().
        dialog.setMessage("提现成功，给好评立返${ConfigHolder.getThreshold()}金币！")
        dialog.setStyle(DialogStyle().apply {
            setSize(14)
            setColor(ContextCompat.getColor(AppContext.getContext(), R.color.black))
        })
    }

}
