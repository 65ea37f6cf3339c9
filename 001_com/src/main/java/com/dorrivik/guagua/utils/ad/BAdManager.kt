package com.dorrivik.guagua.utils.ad

/**
 * 广告管理: keeps the reward ad each platform loaded last and which one is showing or done.
 * Platform numbers are those of RewardAdPresenter.
 */
object BAdManager {
    private val loadedAds = HashMap<Int, Any?>()
    var showingType = 0
        private set
    var completedType = 0
        private set

    @JvmStatic
    fun initialize() {
        loadedAds.clear()
        showingType = 0
        completedType = 0
    }

    @JvmStatic
    fun loadTask(type: Int, ad: Any?) {
        loadedAds[type] = ad
    }

    @JvmStatic
    fun showAd(type: Int) {
        showingType = type
    }

    @JvmStatic
    fun onVideoComplete(type: Int) {
        completedType = type
    }

    // 奖励已发放: the ad that showed is used up
    @JvmStatic
    fun dismissDialog() {
        loadedAds.remove(showingType)
    }

    @JvmStatic
    fun release() {
        initialize()
    }
}
