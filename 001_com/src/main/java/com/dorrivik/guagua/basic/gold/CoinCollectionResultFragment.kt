/*
 * Shows the outcome of one coin collection: coins gained, the new total, its money value, an
 * optional ad and, for a multipliable result, a single multiply request. Callers build it through
 * createFragmentSimple, which newInstance and create call with fewer runnables, and add it with
 * showIn. onCreateView fills the texts from result, starts the ad load and wires both buttons. A
 * successful multiply swaps in the new result, posts the total as a sticky PriceCount event,
 * redraws the texts and runs continueRunnable. All fields are set only by the factory.
 */
package com.dorrivik.guagua.basic.gold

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.ad.interstitial.InterstitialAdManager
import app.navtabs.AdConfigHolder
import app.model.PriceCount
import app.model2.BaseResponse
import app.observer.BaseObserver
import com.dorrivik.guagua.basic.dialog.BaseDialogFragment
import com.dorrivik.guagua.gold.api.GoldCoinApi
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.haha.R
import com.dorrivik.network_api.errorhandler.ExceptionHandle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.talmetec.sdk.client.AdRequest
import com.talmetec.sdk.client.banner.BannerAdListener
import org.greenrobot.eventbus.EventBus
import java.math.RoundingMode

/**
 * Shows the coins a collection earned, the new total and its value; a multipliable result offers
 * the multiply button once. The runnables run on continue (multiply), close and view destruction.
 */
class CoinCollectionResultFragment : BaseDialogFragment() {
    private var from: Int = 0
    /**
     * adType picks the ad SDK and adCode the slot; loadAd shows nothing when either is missing.
     */
    private var adType: Int? = null
    private var adCode: String? = null
    /**
     * Swapped for the multiplied result after a successful multiply, so a later showResult shows
     * the new numbers.
     */
    private var result: CoinCollectionResultBean? = null
    private var type: CoinCollectionType = CoinCollectionType.NORMAL
    /**
     * Runs after a successful multiply, not when the dialog closes.
     */
    private var continueRunnable: Runnable? = null
    /**
     * Runs just before the close icon dismisses the dialog.
     */
    private var closeRunnable: Runnable? = null
    /**
     * Runs from onDestroyView, so it follows any dismissal, including the close icon's.
     */
    private var onDestroyAction: Runnable? = null

    companion object {
        private val TAG = CoinCollectionResultFragment::class.java.simpleName

        @JvmStatic
        @JvmOverloads
        fun createFragmentSimple(
            from: Int, adType: Int?, adCode: String?, result: CoinCollectionResultBean?,
            type: CoinCollectionType, continueRunnable: Runnable? = null,
            closeRunnable: Runnable? = null, onDestroyAction: Runnable? = null
        ) = CoinCollectionResultFragment().apply {
            this.from = from
            this.adType = adType
            this.adCode = adCode
            this.result = result
            this.type = type
            this.continueRunnable = continueRunnable
            this.closeRunnable = closeRunnable
            this.onDestroyAction = onDestroyAction
        }

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            from: Int, adType: Int?, adCode: String?, result: CoinCollectionResultBean?,
            type: CoinCollectionType, continueRunnable: Runnable? = null, closeRunnable: Runnable? = null
        ) = createFragmentSimple(from, adType, adCode, result, type, continueRunnable, closeRunnable)

        @JvmStatic
        fun create(from: Int, adType: Int?, adCode: String?, result: CoinCollectionResultBean?, type: CoinCollectionType) =
            createFragmentSimple(from, adType, adCode, result, type)
    }

    fun showIn(activity: FragmentActivity?, page: String) {
        // Tagged with the class's simple name. commitAllowingStateLoss lets this run after the
        // activity has saved its state, and a null activity makes it a no-op.
        activity?.supportFragmentManager?.beginTransaction()?.add(this, TAG)?.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_theme)
        // Back presses and outside taps do not close it. The close icon is the only way this class
        // dismisses itself, and it runs closeRunnable first.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_coin_collection_result, container, true)
        showResult(rootView)
        loadAd(rootView.findViewById(R.id.ad_container))
        InterstitialAdManager.showReaperIfPending(activity)
        rootView.findViewById<View>(R.id.close_iv).setOnClickListener {
            closeRunnable?.run()
            dismissAllowingStateLoss()
        }
        val multiply = rootView.findViewById<View>(R.id.multiply)
        // A null result hides the button too, so the result!! below is reached only when a result
        // is present.
        multiply.visibility = if (result?.multipliable == true) View.VISIBLE else View.GONE
        multiply.setOnClickListener {
            // Disabled before the request so repeated taps send one call. An error re-enables it
            // for another try, and success hides it.
            multiply.isEnabled = false
            GoldCoinApi.getInstance().collectMultipleCoin(result!!.coinId, object : BaseObserver<BaseResponse<CoinCollectionResultBean>>(null) {
                override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                    multiply.isEnabled = true
                }

                override fun onNext(t: BaseResponse<CoinCollectionResultBean>) {
                    // A response without data returns here, leaving the button visible but
                    // disabled.
                    val bean = t.data ?: return
                    result = bean
                    // Sticky, so a subscriber that registers later still gets the latest total and
                    // valuation.
                    EventBus.getDefault().postSticky(PriceCount(bean.totalCoins, bean.valuation))
                    multiply.visibility = View.GONE
                    // view is null once the view is destroyed. In that case only the field and the
                    // event change, and continueRunnable still runs.
                    view?.let { showResult(it) }
                    continueRunnable?.run()
                }
            })
        }
        return rootView
    }

    @SuppressLint("SetTextI18n")
    private fun showResult(rootView: View) {
        // A null result shows +0, 0 and ≈0.
        rootView.findViewById<TextView>(R.id.coin_received).text = "+${result?.coins ?: 0}金币"
        rootView.findViewById<TextView>(R.id.total_coins).text = "${result?.totalCoins ?: 0}"
        // Truncates to two decimals and drops trailing zeros: 1.2399 gives 1.23, 1.50 gives 1.5
        // and 20.00 gives 20, with toPlainString avoiding the 2E+1 form.
        val value = result?.valuation?.setScale(2, RoundingMode.DOWN)?.stripTrailingZeros()?.toPlainString() ?: "0"
        rootView.findViewById<TextView>(R.id.coin_valuation).text = "≈${value}元"
    }

    /**
     * The popup's ad in adCode's slot, when the server's coin-popup ad config allows one: a GDT
     * native ad for adType 2, a CSJ express ad for 1, else the ad SDK's banner, which picks its
     * own source. A popup without adType or adCode has no ad.
     */
    private fun loadAd(container: ViewGroup) {
        val type = adType ?: return
        val code = adCode
        // The server config is checked only for popups that carry both adType and adCode.
        if (code.isNullOrEmpty() || !AdConfigHolder.canShowCoinPopupAd()) return
        val context = container.context
        when {
            // Asks for one ad and uses the first. Its title is shown in a TextView inside the SDK
            // container and registered as the click view.
            AdConfigHolder.isGdtAdType(type) -> NativeUnifiedAD(context, code, object : NativeADUnifiedListener {
                override fun onADLoaded(list: List<NativeUnifiedADData>?) {
                    val ad = list?.firstOrNull() ?: return
                    val title = TextView(context).apply { text = ad.title }
                    val adView = NativeAdContainer(context).apply { addView(title) }
                    container.addView(adView)
                    ad.bindAdToView(context, adView, null, listOf<View>(title))
                }

                override fun onNoAD(error: AdError?) {
                    Log.d(TAG, "gdt popup ad: ${error?.errorMsg}")
                }
            }).loadData(1)
            // Asks for one express ad; its view is added only after onRenderSuccess.
            AdConfigHolder.isCsjAdType(type) -> TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(
                AdSlot.Builder().setCodeId(code).setAdCount(1).build(), object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String?) {
                        Log.d(TAG, "csj popup ad: $message")
                    }

                    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                        val ad = ads?.firstOrNull() ?: return
                        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                            override fun onAdClicked(view: View?, type: Int) {}
                            override fun onAdShow(view: View?, type: Int) {}
                            override fun onRenderFail(view: View?, msg: String?, code: Int) {}
                            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                                // Clearing first keeps a repeated render from adding a second
                                // view.
                                container.removeAllViews()
                                container.addView(view)
                            }
                        })
                        ad.render()
                    }
                })
            else -> AdRequest.Builder(requireActivity()).setCodeId(code).setAdContainer(container).build().loadBannerAd(object : BannerAdListener {
                override fun onAdShow() {}
                override fun onAdExposure() {}
                override fun onAdClicked() {}
                override fun onAdDismissed() {}
                override fun onAdError(error: com.talmetec.sdk.client.AdError?) {
                    Log.d(TAG, "popup ad: ${error?.errorMessage}")
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class tears down the view, however the dialog was closed.
        onDestroyAction?.run()
    }
}
