package com.dorrivik.guagua.sports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.interstitial.RewardAdPresenter
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.sports.api.bean.SportsCoinBean
import com.dorrivik.guagua.sports.api.bean.SportsInfoBean
import com.dorrivik.haha.R

/**
 * 运动子页面：运动列表、卡路里进度与运动金币
 */
class SportsFragment : Fragment(), SportsViewModel.SportsListener, SportCoinView.SportCoinListener {

    private lateinit var viewModel: SportsViewModel
    private val adapter = SportsListAdapter()
    private val coinViewIds = intArrayOf(R.id.sport_gold_1, R.id.sport_gold_2, R.id.sport_gold_3, R.id.sport_gold_4,
        R.id.sport_gold_5, R.id.sport_gold_6, R.id.sport_gold_7, R.id.sport_gold_8)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sports, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SportsViewModel::class.java)
        viewModel.attachUi(this)
        val list: RecyclerView = view.findViewById(R.id.sports_list_view)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemChildClickListener { _, _, position ->
            val sport = adapter.getItem(position)
            // Entries 0/100/101 are not sports; a finished or running sport is not started again.
            if (sport.id in Sports.PING_PONG.id..Sports.ARTISTIC.id && sport.status == SportStatus.NOT_START.status) {
                viewModel.startSport(sport.id)
            }
        }
        viewModel.loadSports()
    }

    override fun showSportsInfo(sportsInfoBean: SportsInfoBean) {
        val root = view ?: return
        sportsInfoBean.allSports?.let { adapter.setList(it) }
        root.findViewById<TextView>(R.id.sport_total_calories).text = "${sportsInfoBean.calories}"
        root.findViewById<ProgressBar>(R.id.sport_calories_pg_bar).progress = sportsInfoBean.calories
        val coins = (sportsInfoBean.sportsCoins ?: emptyList()) + (sportsInfoBean.calorieCoins ?: emptyList())
        coinViewIds.forEachIndexed { i, id ->
            val coinView: SportCoinView = root.findViewById(id)
            coinView.resetStatus()
            coins.getOrNull(i)?.let { showCoin(coinView, it) }
        }
    }

    private fun showCoin(coinView: SportCoinView, coin: SportsCoinBean) {
        coinView.coinId = coin.id
        coinView.isNeedVideo = coin.needVideo
        coinView.sportCoinListener = this
        coinView.setCoinText(coin.number, coin.tag)
        coinView.setCoinTimeCount("Sport", coin.millisUntilAvailable ?: coin.availableTime - System.currentTimeMillis())
        coinView.visibility = View.VISIBLE
        coinView.startFloatAnimator()
    }

    override fun onLoadFail() {
    }

    override fun showCoinCollection(it: CoinCollectionResultBean) {
        viewModel.loadSports()
    }

    override fun onCoinCollect(coinId: Long, isNeedVideo: Boolean) {
        if (isNeedVideo) {
            RewardAdPresenter.create(listener = Runnable { viewModel.collectCoin(coinId) }).showAd(requireActivity())
        } else {
            viewModel.collectCoin(coinId)
        }
    }

    override fun onCountdownFinished() {
        viewModel.loadSports()
    }

    override fun onDestroyView() {
        viewModel.detachUi()
        super.onDestroyView()
    }
}
