/*
 * Lists sports, with total calories as text and as a progress bar, and up to eight floating coin
 * views. SportsViewModel loads everything into one SportsInfoBean, delivered to showSportsInfo,
 * which refills the list and the coin slots. Starting a sport, collecting a coin or a coin's
 * countdown running out each lead to loadSports again, so the page is always rebuilt from a fresh
 * result. A coin that needs a video is collected only from a reward ad's listener.
 */
package com.dorrivik.guagua.sports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ad.interstitial.RewardAdPresenter
import com.dorrivik.guagua.databinding.FragmentSportsBinding
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.sports.api.bean.SportsCoinBean
import com.dorrivik.guagua.sports.api.bean.SportsInfoBean
import com.dorrivik.haha.R

/**
 * 运动子页面：运动列表、卡路里进度与运动金币
 */
class SportsFragment : Fragment(), SportsViewModel.SportsListener, SportCoinView.SportCoinListener {

    private lateinit var binding: FragmentSportsBinding
    private lateinit var viewModel: SportsViewModel
    /**
     * The adapter belongs to the fragment rather than to its view, so it lives across view
     * recreation and is attached again in onViewCreated.
     */
    private val adapter = SportsListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sports, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SportsViewModel::class.java)
        // attachUi registers this fragment for the SportsListener callbacks; onDestroyView
        // detaches it before the view goes away.
        viewModel.attachUi(this)
        binding.sportsListView.layoutManager = LinearLayoutManager(context)
        binding.sportsListView.adapter = adapter
        adapter.setOnItemChildClickListener { _, _, position ->
            val sport = adapter.getItem(position)
            // Entries 0/100/101 are not sports; a finished or running sport is not started again.
            if (sport.id in Sports.PING_PONG.id..Sports.ARTISTIC.id && sport.status == SportStatus.NOT_START.status) {
                viewModel.startSport(sport.id)
            }
        }
        // The result arrives through showSportsInfo.
        viewModel.loadSports()
    }

    override fun showSportsInfo(sportsInfoBean: SportsInfoBean) {
        // Skips the update when the fragment has no view at the moment, because the binding's
        // views would not be on screen.
        if (view == null) return
        // A null sports list leaves the current list as it is; the calorie and coin parts still
        // update.
        sportsInfoBean.allSports?.let { adapter.setList(it) }
        binding.sportTotalCalories.text = "${sportsInfoBean.calories}"
        binding.sportCaloriesPgBar.progress = sportsInfoBean.calories
        // Sport coins fill the slots first, then calorie coins; a null list counts as empty.
        val coins = (sportsInfoBean.sportsCoins ?: emptyList()) + (sportsInfoBean.calorieCoins ?: emptyList())
        val coinViews = arrayOf(binding.sportGold1, binding.sportGold2, binding.sportGold3, binding.sportGold4,
            binding.sportGold5, binding.sportGold6, binding.sportGold7, binding.sportGold8)
        // Every slot is reset before filling. For example, 3 sport coins and 2 calorie coins fill
        // slots 1–5 and leave slots 6–8 only reset. Coins past the eighth are not shown.
        coinViews.forEachIndexed { i, coinView ->
            coinView.resetStatus()
            coins.getOrNull(i)?.let { showCoin(coinView, it) }
        }
    }

    private fun showCoin(coinView: SportCoinView, coin: SportsCoinBean) {
        coinView.coinId = coin.id
        coinView.isNeedVideo = coin.needVideo
        coinView.sportCoinListener = this
        coinView.setCoinText(coin.number, coin.tag)
        // Elvis binds looser than minus, so a null millisUntilAvailable falls back to
        // availableTime minus now. For example, an availableTime 5000 ms ahead gives a 5000 ms
        // countdown.
        coinView.setCoinTimeCount("Sport", coin.millisUntilAvailable ?: coin.availableTime - System.currentTimeMillis())
        coinView.visibility = View.VISIBLE
        coinView.startFloatAnimator()
    }

    override fun onLoadFail() {
    }

    override fun showCoinCollection(it: CoinCollectionResultBean) {
        // Reloads after a collection so the list and the coin slots reflect it.
        viewModel.loadSports()
    }

    override fun onCoinCollect(coinId: Long, isNeedVideo: Boolean) {
        if (isNeedVideo) {
            // The coin is collected only from the ad's listener, not at the moment the ad is asked
            // to show.
            RewardAdPresenter.create(listener = Runnable { viewModel.collectCoin(coinId) }).showAd(requireActivity())
        } else {
            viewModel.collectCoin(coinId)
        }
    }

    override fun onCountdownFinished() {
        // Reloads so the coin whose time has come shows in its new state.
        viewModel.loadSports()
    }

    override fun onDestroyView() {
        viewModel.detachUi()
        super.onDestroyView()
    }
}
