package com.dorrivik.guagua.login.api.bean

/**
 * Ad settings from v1/system/sc. Platform ids: -1 none, 1 csj, 2 gdt, 3 sigmob, 4 juhe, 5 reaper.
 */
data class AdBean(
    var banner: Int = 0,
    var rewardVideo: Int = 5,
    var splashAd: Int = 5,
    var feedAd: Int = 5,
    var interaction: Int = 2,
    var rewardVideoTurns: List<Int>? = null,
    var feedAdTurns: List<Int>? = null,
    var splashAdTurns: List<Int>? = null,
    var splashConfig: CConfigBean? = null,
    var videoAdConfig: CConfigBean? = null,
    var videoAdPullConfig: CConfigBean? = null,
    var interstitialAdConfig: CConfigBean? = null,
    var coinPopupAdConfig: CConfigBean? = null,
    var adTaskConfig: AConfigBean? = null,
)
