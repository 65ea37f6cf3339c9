/*
 * Runs one scratch-card round. On start it requests card data for the "type" intent extra, fills
 * six prize cells from the response, and waits for both scratch areas to be revealed. The two
 * reveal listeners share the bonusRevealed and gameRevealed flags. Once both flags are true, the
 * saved token is sent to load the coin result, which appears in a result fragment whose close
 * action ends the activity. Until then, the back key and the toolbar back button show an exit
 * dialog instead of leaving.
 */
package com.dorrivik.guagua.guagua

import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.callback.ResultCallback
import app.ad.interstitial.InterstitialAdManager
import app.event.EventUtils
import app.apk.channel.UmengHelper
import app.model2.BaseResponse
import app.model.PriceCount
import com.lanxi.base.activity.MvvMActivity
import com.dorrivik.guagua.basic.gold.CoinCollectionResultFragment
import com.dorrivik.guagua.basic.gold.CoinCollectionType
import com.dorrivik.guagua.customView.ScratchImageView
import com.dorrivik.guagua.databinding.ActivityGuaguakaBinding
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.guagua.bean.CardInstance
import com.dorrivik.guagua.guagua.bean.GuaDataBean
import com.dorrivik.guagua.guagua.viewmodel.GuaGuaViewModel
import com.dorrivik.haha.R
import com.kongzue.dialog.v3.CustomDialog
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.util.Collections
import java.util.HashSet

class GuaGuaActivity : MvvMActivity<ActivityGuaguakaBinding, GuaGuaViewModel>() {

    /**
     * Set by the bonus area's reveal listener. Together with gameRevealed it gates both the result
     * request and leaving the screen.
     */
    var bonusRevealed = false
    var gameRevealed = false
    private val guaGuaTypes = HashSet<Any>()
    /**
     * Filled from the card-data response. loadCollectionResult does nothing while it is empty, so
     * the result cannot load until the first request has succeeded.
     */
    var token: String = ""
    override fun getLayoutResId(): Int {
        return R.layout.activity_guaguaka
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun initData() {
        UmengHelper.onEvent("view_luckydraw")
        val stringExtra = intent.getStringExtra("type")
        // The "type" extra must be present, because the non-null assertion throws otherwise.
        loadCardData(stringExtra!!)

        findViewById<ScratchImageView>(R.id.vw_scratch_bonus).setRevealListener(object : ScratchImageView.OnRevealListener {
            override fun onRevealed(v: ScratchImageView?) {
                bonusRevealed = true
                UmengHelper.onEvent("open_luckydraw")
                // Each listener sets its own flag and then checks both, so whichever area is
                // revealed second triggers the result request.
                if (bonusRevealed && gameRevealed) {
                    loadCollectionResult()
                }
            }
        })

        findViewById<ScratchImageView>(R.id.vw_scratch_game_iv).setRevealListener(object : ScratchImageView.OnRevealListener {
            override fun onRevealed(v: ScratchImageView?) {
                gameRevealed = true
                UmengHelper.onEvent("open_luckydraw")
                if (bonusRevealed && gameRevealed) {
                    loadCollectionResult()
                }
            }
        })

        findViewById<ImageView>(R.id.action_bar_left_image_view).setOnClickListener {
            if (bonusRevealed && gameRevealed) {
                finish()
            } else {
                // Before both areas are revealed, the dialog's play-now button dismisses the
                // dialog and calls openImg on both scratch views instead of finishing.
                CustomDialog.show(this@GuaGuaActivity, R.layout.dialog_scratcher_stop_exit, object : CustomDialog.OnBindView {
                    override fun onBind(b: CustomDialog, view: View?) {
                        if (view != null) {
                            view.findViewById<TextView>(R.id.dlg_welcome_scratcher_flow_play_now)?.setOnClickListener {
                                b.doDismiss()
                                findViewById<ScratchImageView>(R.id.vw_scratch_bonus).openImg()
                                findViewById<ScratchImageView>(R.id.vw_scratch_game_iv).openImg()
                            }
                        }
                    }
                })
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadCardData(type: String) {
        viewModel.loadGuaData(type, object : ResultCallback {
            override fun onSuccess(o: BaseResponse<*>?) {
                // Maps the response into a CardInstance: iconCount sets how many winning cells
                // appear, upperText becomes the main reward text and lowerCoin the bonus text.
                val resultBean = o?.data as GuaDataBean
                token = resultBean.token.toString()
                val intent = CardInstance()
                intent.iconCount = resultBean.iconCount
                intent.rewardText = resultBean.upperText
                intent.secondRewardText = resultBean.lowerCoin
                bindCardInstance(intent)
                // Posts an EventUtils event on the default bus only after the card has been bound.
                EventBus.getDefault().post(EventUtils())
            }

            override fun onError(s: String?) {
                Toast.makeText(this@GuaGuaActivity, if (s.isNullOrEmpty()) "加载失败" else s, Toast.LENGTH_SHORT).show()
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun loadCollectionResult() {
        if (TextUtils.isEmpty(token)) return
        viewModel.loadGoldData(token, object : ResultCallback {
            override fun onSuccess(o: BaseResponse<*>?) {
                val payload = o?.data
                // A success without data shows nothing, so the activity stays open until the user
                // leaves.
                if (payload != null) {
                    showCollectionResult(payload as CoinCollectionResultBean)
                }
            }

            override fun onError(s: String?) {
                Toast.makeText(this@GuaGuaActivity, if (s.isNullOrEmpty()) "加载失败" else s, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Shows the coin result as NORMAL type, and closing that fragment finishes the activity. The
     * totals are then posted as a sticky PriceCount event, so subscribers that register later
     * still receive the latest value.
     */
    private fun showCollectionResult(data: CoinCollectionResultBean) {
        InterstitialAdManager.enableReaperPending()
        CoinCollectionResultFragment.createFragmentSimple(
            0,
            1,
            "111",
            data,
            CoinCollectionType.NORMAL,
            closeRunnable = Runnable {
                finish()
            }
        ).showIn(this, "刮刮卡")
        EventBus.getDefault().postSticky(PriceCount(data.totalCoins, data.valuation))
    }

    override fun createViewModel(): GuaGuaViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(GuaGuaViewModel::class.java)
    }

    fun bindCardInstance(cardInstance: CardInstance) {
        // update texts
        findViewById<TextView>(R.id.fr_new_scratch_amount).text = cardInstance.rewardText
        findViewById<TextView>(R.id.vw_scratch_bonus_amount).text = cardInstance.secondRewardText
        findViewById<TextView>(R.id.vw_scratch_bonus_unit).text = cardInstance.secondRewardText2
        findViewById<TextView>(R.id.tv_money_number).apply {
            val decimalFormat = DecimalFormat()
            decimalFormat.maximumFractionDigits = 2
            // rmb is divided by 100 and formatted with at most two fractional digits. For example,
            // 1234 becomes 12.34 and 500 becomes 5 before the unit suffix is appended.
            text = decimalFormat.format(cardInstance.rmb / 100.0) + "元"
        }
        findViewById<TextView>(R.id.tv_coin_number).text = cardInstance.gold

        // prepare cells list
        val gameInstances = listOf(
            R.mipmap.gua1,R.mipmap.gua2,R.mipmap.gua3,R.mipmap.gua4,R.mipmap.gua5,R.mipmap.gua6,
            R.mipmap.gua1,R.mipmap.gua2,R.mipmap.gua3,R.mipmap.gua4,R.mipmap.gua5,R.mipmap.gua6,
        )
        // Holds two copies of each of the six non-winning icons in random order, so a filler icon
        // can appear at most twice on the card.
        val shuffledList = mutableListOf<Int>()
        shuffledList.addAll(gameInstances)
        Collections.shuffle(shuffledList)

        // winning icons first, the remaining cells are filled with shuffled non-winning icons
        val finalList = mutableListOf<Int>()
        for (i in 0 until cardInstance.iconCount){
            finalList.add(R.mipmap.wincoins)
        }
        // With iconCount 2, two wincoins entries are added first, and shuffledList[0] to
        // shuffledList[3] fill the other four cells. The shuffle that follows scatters the winning
        // icons across positions. An iconCount above 6 adds no filler, and the loop below reads
        // only the first six entries.
        for (i in 0 until 6 - cardInstance.iconCount) {
            finalList.add(shuffledList[i])
        }
        Collections.shuffle(finalList)


        // Cells map to list positions in row-major order: index 0 is cell 1_1 and index 5 is cell
        // 2_3.
        val ids = intArrayOf(
            R.id.vw_scratch_game_cells_1_1, R.id.vw_scratch_game_cells_1_2, R.id.vw_scratch_game_cells_1_3,
            R.id.vw_scratch_game_cells_2_1, R.id.vw_scratch_game_cells_2_2, R.id.vw_scratch_game_cells_2_3,
        )
        // greys out every cell that is not a winning icon
        val mValueColorMatrix = ColorMatrix()
        // Saturation 0 makes the matrix greyscale. One filter instance is shared by every cell
        // whose icon is not wincoins.
        mValueColorMatrix.setSaturation(0.0f)
        val mColorFilter = ColorMatrixColorFilter(mValueColorMatrix)
        for (i in ids.indices) {
            val vwIv1Child: ImageView = findViewById(ids[i])
            val intValue = finalList[i]
            vwIv1Child.setImageResource(intValue)
            Log.e("intValue",intValue.toString())
            if (intValue!=R.mipmap.wincoins){
                vwIv1Child.colorFilter = mColorFilter
            }
        }
    }

    override fun onBackPressed() {
        // Mirrors the toolbar back button: the screen is left only once both areas have been
        // revealed, and otherwise the same exit dialog with the same play-now action is shown.
        if (bonusRevealed && gameRevealed) {
            super.onBackPressed()
        } else {
            CustomDialog.show(this@GuaGuaActivity, R.layout.dialog_scratcher_stop_exit, object : CustomDialog.OnBindView {
                override fun onBind(b: CustomDialog, view: View?) {
                    if (view != null) {
                        view.findViewById<TextView>(R.id.dlg_welcome_scratcher_flow_play_now)?.setOnClickListener({
                            b.doDismiss()
                            findViewById<ScratchImageView>(R.id.vw_scratch_bonus).openImg()
                            findViewById<ScratchImageView>(R.id.vw_scratch_game_iv).openImg()
                        })
                    }
                }
            })
        }
    }
    override fun reloadData() {}

    override fun onDestroy() {
        // Both scratch views are recycled before super.onDestroy runs.
        findViewById<ScratchImageView>(R.id.vw_scratch_bonus)?.recycle()
        findViewById<ScratchImageView>(R.id.vw_scratch_game_iv)?.recycle()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
