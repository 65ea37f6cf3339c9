/*
 * Keeps process-wide ad settings, plus the counters, timestamps and random sources that decide on
 * each call whether an ad is shown and which one. applyAdConfig copies an AdBean into the
 * companion's fields and resets some counters; until it runs, every config is null and the gate
 * methods refuse. Gates such as canShowInterstitialAd or getVideoAdType check the enabled flag and
 * the allowed ad types, then a minimum gap since the last success, then fixed call counts or a
 * 1..100 percentage roll, and they record the time only on success. The next*Type methods rotate
 * through turn lists when the configured platform is -1, and getAdCode maps a platform name and
 * position to an ad unit code.
 */
package app.navtabs

import android.util.Log
import com.dorrivik.guagua.login.api.bean.AConfigBean
import com.dorrivik.guagua.login.api.bean.AdBean
import com.dorrivik.guagua.login.api.bean.CConfigBean
import com.dorrivik.guagua.basic.ad.SplashAdPresenter
import java.util.Random

class AdConfigHolder private constructor() {
    companion object {
        /**
         * Single shared instance: the companion reaches pickAdTypeFromTurns and getDefaultAdCode
         * through it, and canPullAd needs it because the constructor is private.
         */
        val instance = AdConfigHolder()
        /**
         * Platform name to a map of position to ad code; updateAdCodes replaces it as a whole.
         */
        private val adCodes = mutableMapOf<String, Map<String, String>>()
        var splashConfig: CConfigBean?=null
        var videoAdConfig: CConfigBean?=null
        var videoAdPullConfig: CConfigBean?=null
        var interstitialAdConfig: CConfigBean?=null
        var coinPopupAdConfig: CConfigBean?=null
        var adTaskConfig: AConfigBean?=null

        // 用于跟踪上次广告展示时间(毫秒)
        private var lastCoinPopupTime = 0L
        /**
         * All start at 0, so the first check after launch passes the interval test for any
         * realistic interval.
         */
        private var lastVideoAdTime = 0L
        private var lastSplashTime = 0L
        private var lastPullTime = 0L
        private var lastInterstitialTime = 0L

        @JvmStatic
        fun updateAdCodes(codes: Map<String, Map<String, String>>) {
            // Clearing first drops platforms absent from the new map instead of keeping their old
            // codes.
            adCodes.clear()
            adCodes.putAll(codes)
        }

        @JvmStatic
        fun getAdCode(platform: String, position: String): String {
            // Falls back from the exact position to the platform's "single" entry, then to the
            // built-in default; e.g. codes {gdt:{single:A}} with position feed yield A, and an
            // unknown platform reaches getDefaultAdCode.
            return adCodes[platform]?.get(position)
                ?: adCodes[platform]?.get("single") ?: instance.getDefaultAdCode(platform)
        }

        // 广告平台类型
        private var interactionAdType = 2
        /**
         * Platform codes follow the is*AdType checks below: 1 csj, 2 gdt, 3 sigmob, 4 juhe, 5
         * reaper, -1 none; -1 makes the next*Type methods use their turn lists.
         */
        var rewardVideoType = 5
        //信息流广告类型
        var feedAdType:Int=5
        //开屏广告
        var splashAdType:Int=5

        // 配置的轮询顺序
        var rewardVideoTurns = listOf(5,5) // 激励视频轮询顺序
        var feedAdTurns = listOf(5,5)   // 信息流轮询顺序
        private var splashAdTurns = listOf(5)

        /**
         * These counters index the turn lists and only grow; applyAdConfig resets the reward and
         * feed counters but not splashAdCounter.
         */
        private var rewardVideoCounter = 0 // 激励视频轮询计数器
        private var feedAdCounter = 0   // 信息流轮询计数器
        private var splashAdCounter = 0

        private var videoAdCounter = 0
        private var pullCounter = 0

        /**
         * Number of eligible calls that canShowTaskAd still refuses; resetDisabledCount sets it,
         * and each refused call lowers it by one.
         */
        private var disabledCountRemaining = 0 // 禁用的计数器

        var taskAdCount = 0 // 任务广告计数器

        private var splashCounter = 0

        /**
         * Each feature has its own generator, and each gate rolls nextInt(100)+1, a value in
         * 1..100.
         */
        private var videoRandom = Random()
        private var pullRandom = Random()
        private var splashRandom = Random()
        private var interstitialRandom = Random()
        private var coinPopupRandom = Random()
        private var taskRandom = Random()

        @JvmStatic
        fun isNoAdType(platform: Int): Boolean {
            return platform == -1
        }

        @JvmStatic
        fun isCsjAdType(platform: Int): Boolean {
            return platform == 1
        }
        @JvmStatic
        fun isGdtAdType(platform: Int): Boolean {
            return platform == 2
        }
        @JvmStatic
        fun isJuheAdType(platform: Int): Boolean {
            return platform == 4
        }
        @JvmStatic
        fun isReaperAdType(platform: Int): Boolean {
            return platform == 5
        }
        @JvmStatic
        fun isSigmobAdType(platform: Int): Boolean {
            return platform == 3
        }

        /**
         * Maps a numeric code to its name; -1 and any unlisted code give "none".
         */
        @JvmStatic
        fun getAdPlatformName(platform: Int): String {
            return when {
                isCsjAdType(platform) -> "csj"
                isGdtAdType(platform) -> "gdt"
                isReaperAdType(platform) -> "reaper"
                isSigmobAdType(platform) -> "sigmob"
                isJuheAdType(platform) -> "juhe"
                else -> "none"
            }
        }



        @JvmStatic
        fun getInterstitialShowInterval(): Int {
            // Falls back to 3600 when no interstitial config has been applied.
            return interstitialAdConfig?.showInterval ?: 3600
        }

        // 检查是否可以展示插屏广告
        @JvmStatic
        fun canShowInterstitialAd(): Boolean {
            val config = interstitialAdConfig ?: return false
            if (!config.enabled) return false
            val currentTime = System.currentTimeMillis()
            // The config interval is in seconds; e.g. 30 becomes 30000 ms.
            val intervalMillis = config.interval * 1000 // 转换为毫秒
            if (currentTime - lastInterstitialTime < intervalMillis) {
                return false // 间隔时间未到
            }
            // The 1..100 roll must not exceed probability, so probability 25 passes a quarter of
            // rolls, 0 never passes and 100 always passes.
            if (interstitialRandom.nextInt(100) + 1 > config.probability) {
                return false // 不满足概率条件
            }
            // The timestamp moves only on success, so refused calls don't restart the wait.
            lastInterstitialTime = currentTime
            return true
        }

        // 检查是否可以展示金币弹窗广告
        @JvmStatic
        fun canShowCoinPopupAd(): Boolean {
            // Same interval-then-probability gate as canShowInterstitialAd, with its own timestamp
            // and generator.
            val config = coinPopupAdConfig ?: return false
            if (!config.enabled) return false
            val currentTime = System.currentTimeMillis()
            val intervalMillis = config.interval * 1000 // 转换为毫秒
            if (currentTime - lastCoinPopupTime < intervalMillis) {
                return false // 间隔时间未到
            }
            if (coinPopupRandom.nextInt(100) + 1 > config.probability) {
                return false // 不满足概率条件
            }
            lastCoinPopupTime = currentTime
            return true
        }

        @JvmStatic
        fun getInteractionAdType(): Int {
            // Stays 2 until applyAdConfig copies bean.interaction.
            return interactionAdType
        }

        @JvmStatic
        fun getSplashStartDelay(): Long {
            // Works in 100 ms steps: minStartDelay 500 and maxStartDelay 2000 give 5 +
            // nextInt(15), so 500..1900 ms; with no config it is 0 + nextInt(1), which is 0.
            // nextInt needs a positive bound, so the max must exceed the min by at least 100.
            val maxDelay = splashConfig?.maxStartDelay?.div(100) ?: 1
            val minDelay = splashConfig?.minStartDelay?.div(100) ?: 0
            val delay = minDelay + Random().nextInt(maxDelay - minDelay)
            return delay.times(100).toLong()
        }

        @JvmStatic
        fun nextSplashAdType(): Int {
            // Reads the counter before raising it, so with splashAdType -1 and turns [1,3] the
            // calls return 1, 3, 1, and so on.
            val adType = instance.pickAdTypeFromTurns(splashAdType, splashAdCounter, splashAdTurns)
            splashAdCounter++
            return adType
        }

        @JvmStatic
        fun nextFeedAdType(): Int {
            val adType = instance.pickAdTypeFromTurns(feedAdType, feedAdCounter, feedAdTurns)
            feedAdCounter++
            return adType
        }

        @JvmStatic
        fun nextRewardVideoType(): Int {
            val adType = instance.pickAdTypeFromTurns(rewardVideoType, rewardVideoCounter, rewardVideoTurns)
            rewardVideoCounter++
            return adType
        }

        //激励视频轮询中是否包含sigmob
        @JvmStatic
        fun isRewardVideoThirdTurn(): Boolean {
            // Code 3 is sigmob, per isSigmobAdType.
            val isThirdParty = rewardVideoTurns.contains(3)
            return isThirdParty
        }

        @JvmStatic
        fun applyAdConfig(bean: AdBean?) {
            if (bean == null) return
            bean.banner
            // Platforms change together with the counter resets below, so rotation restarts at the
            // first turn under the new settings.
            this.rewardVideoType = bean.rewardVideo
            this.splashAdType = bean.splashAd
            this.feedAdType = bean.feedAd
            this.interactionAdType = bean.interaction
            this.rewardVideoCounter = 0
            this.feedAdCounter = 0
            this.videoAdCounter = 0
            // A null turn list keeps the previous one, whereas each config below is overwritten
            // even with null, which makes its gate refuse.
            bean.rewardVideoTurns?.let { this.rewardVideoTurns = it }
            bean.feedAdTurns?.let { this.feedAdTurns = it }
            bean.splashAdTurns?.let{this.splashAdTurns=it}
            this.splashConfig = bean.splashConfig
            this.videoAdConfig=bean.videoAdConfig
            this.videoAdPullConfig=bean.videoAdPullConfig
            this.interstitialAdConfig=bean.interstitialAdConfig
            this.coinPopupAdConfig=bean.coinPopupAdConfig
            this.adTaskConfig=bean.adTaskConfig
            // The splash interval is in seconds; integer division into minutes turns 300 into 5
            // and 90 into 1, and a missing config passes null.
            SplashAdPresenter.setIntervalMinutes(bean.splashConfig?.interval?.div(60)?.toLong())
        }

        fun resetDisabledCount() {
            // Starts the refusal countdown for canShowTaskAd; it is 0 when no task config is set.
            disabledCountRemaining = adTaskConfig?.disabledCountAfterCompletion ?: 0
        }

        @JvmStatic
        fun resolveSplashAdType(type:Int): Int {
            // Returns -2 for no splash; on success it returns 2 or 0 from a second roll against
            // probabilityForSplashAuto, e.g. a value of 40 yields 2 on rolls 1..40.
            val config = splashConfig ?: return -2
            if (!config.enabled) return -2
            if (!config.adTypes.contains(type)) {
                return -2 // 不需要展示开屏广告
            }
            val currentTime = System.currentTimeMillis()
            val intervalMillis = config.interval * 1000 // 转换为毫秒
            if (currentTime - lastSplashTime < intervalMillis) {
                return -2 // 当前不在允许了展示时间段内
            }
            splashCounter++
            if (splashRandom.nextInt(100) + 1 <= config.probability) {
                lastSplashTime = currentTime
                return if (splashRandom.nextInt(100) + 1 <= config.probabilityForSplashAuto)2 else 0
            }
            return -2
        }
        fun getCoinNumber():Int{
            // 0 when no task config has been applied.
            return adTaskConfig?.coinNumber?:0
        }

        fun getTaskStartDelay(): Long {
            // Same 100 ms step range as getSplashStartDelay, taken from the task config.
            val maxDelay = adTaskConfig?.maxStartDelay?.div(100) ?: 1
            val minDelay = adTaskConfig?.minStartDelay?.div(100) ?: 0
            val delay = minDelay + Random().nextInt(maxDelay - minDelay)
            return delay.times(100).toLong()
        }

        // 视频广告的随机启动延迟(毫秒)
        fun getVideoStartDelay(): Long {
            // Same 100 ms step range, taken from the video config.
            val maxDelay = videoAdConfig?.maxStartDelay?.div(100) ?: 1
            val minDelay = videoAdConfig?.minStartDelay?.div(100) ?: 0
            val delay = minDelay + Random().nextInt(maxDelay - minDelay)
            return delay.times(100).toLong()
        }

        // 检查是否可以展示任务广告
        fun canShowTaskAd(type:Int): Boolean {
            val cfg = adTaskConfig ?: return false
            if (!cfg.enabled) return false
            if (!cfg.adTypes.contains(type)) return false
            // The count rises before the disabled check, so calls refused during the countdown
            // still advance the number that counts is matched against.
            taskAdCount++
            // 检查禁用计数器
            if (disabledCountRemaining > 0) {
                disabledCountRemaining--
                return false
            }
            // counts lists exact call numbers that show without a roll; e.g. counts [1,5] shows on
            // the 1st and 5th eligible calls unless the countdown is still running.
            if(cfg.counts.contains(taskAdCount)){
                return true
            }
            // 检查概率
            if (taskRandom.nextInt(100) + 1 <= cfg.probability) {
                return true
            }

            return false
        }

        fun getVideoAdType(adType: Int): Int {
            //没有开启
            val config=videoAdConfig?:return -2
            if(!config.enabled) return -2
            //不展示此广告类型
            if (!config.adTypes.contains(adType)) return -2// 不满足广告类型限制
            val currentTime = System.currentTimeMillis()
            val intervalMillis = config.interval * 1000 // 转换为毫秒
            if (currentTime - lastVideoAdTime < intervalMillis) {
                return -2 // 间隔时间未到
            }
            //概率
            var probability=config.probabilitiesForAdType?.get(adType)?:0
            //次数
            videoAdCounter++
            //检查概率或次数
            if(config.counts.contains(videoAdCounter)){
                // A matching count skips the probability roll.
                lastVideoAdTime=currentTime//更新最后展示时间
            }else if(videoRandom.nextInt(100) + 1 > probability){
                return -2  // 不满足概率条件
            }else{
                lastVideoAdTime = currentTime
            }
            // The time is already recorded at this point, so an empty turns list still starts a
            // new interval while returning -2.
            val pos:Int=config.turns.size
            if(pos<1) return -2// 没有可用的广告类型
            // The counter is at least 1 here, so the first pick is turns[1 % size]; e.g. turns
            // [2,3,-1] gives 3, then -1, then 2.
            val index=videoAdCounter%(pos)
            var type= config.turns[index]
            // -1 means a weighted draw over probabilitiesForType: weights {1:30, 2:70} with roll
            // 45 pass 30, reach 100 and pick 2; if the weights sum below the roll, type stays -1.
            if(type==-1){
                //获取随机结果
                val randomResult=videoRandom.nextInt(100)+1
                var cumulativeProbability=0
                for(item in config.probabilitiesForType.entries){
                    cumulativeProbability+=item.value
                    if(randomResult<=cumulativeProbability){
                        type=item.key
                        break
                    }
                }
            }
            return type
        }

        @JvmStatic
        fun isVideoAdTypeZero(adType: Int): Boolean {
            // Each isVideoAdType* method is true only when the video config exists, is enabled and
            // adType equals its number.
            val config = videoAdConfig ?: return false
            if (!config.enabled) return false
            if (adType == 0) return true
            return false
        }
        fun isVideoAdTypeOne(adType: Int): Boolean {
            val config = videoAdConfig ?: return false
            if (!config.enabled) return false
            if (adType == 1) return true
            return false
        }
        @JvmStatic
        fun isVideoAdTypeTwo(adType: Int): Boolean {
            val config = videoAdConfig ?: return false
            if (!config.enabled) return false
            if (adType == 2) return true
            return false
        }

        // 拉取广告的随机启动延迟(毫秒)
        fun getPullStartDelay(): Long {
            // Same 100 ms step range, taken from the pull config.
            val maxDelay = videoAdPullConfig?.maxStartDelay?.div(100) ?: 1
            val minDelay = videoAdPullConfig?.minStartDelay?.div(100) ?: 0
            val delay = minDelay + Random().nextInt(maxDelay - minDelay)
            return delay.times(100).toLong()
        }


    }

    /**
     * Instance method, yet it reads and updates the companion's pull timestamp, counter and
     * generator; it has the same gate shape as getVideoAdType but returns a boolean.
     */
    fun canPullAd(adType: Int): Boolean {
        val config = videoAdPullConfig ?: return false
        if (!config.enabled) return false
        if (!config.adTypes.contains(adType)) return false
        val currentTime = System.currentTimeMillis()
        val intervalMillis = config.interval * 1000 // 转换为毫秒
        if (currentTime - lastPullTime < intervalMillis) {
            return false // 间隔时间未到
        }
        pullCounter++
        if (config.counts.contains(pullCounter)) {
            lastPullTime = currentTime
            return true // 满足次数
        } else {
            // No probability for this ad type means 0, so only counts can allow a pull.
            val probability=config.probabilitiesForAdType?.get(adType)?:0
            if (pullRandom.nextInt(100) + 1 > probability) {
                return false // 不满足概率
            }
            lastPullTime = currentTime
            return true
        }
    }

    /**
     * Only platform -1 uses the turns; e.g. turns [1,2,3] with counter 4 give index 1 and return
     * 2. An empty list yields 1, and any other platform is returned unchanged.
     */
    fun pickAdTypeFromTurns(platformType:Int, counter: Int, turnsSource: List<Int>): Int {
        if(isNoAdType(platformType)){
            val size = turnsSource.size
            if (size == 0) return 1
            val index = counter % size
            return turnsSource[index]
        }
        return platformType
    }

    fun getDefaultAdCode(platform: String): String {
        // getAdCode lands here when it finds neither the position nor a "single" entry.
        Log.d("AdConfigHolder", "get default video ad code: $platform")
        // Unknown platform names get the sigmob code.
        return when (platform) {
            "gdt" -> "YOUR_GDT_AD_CODE"  // 广点通默认
            "csj" -> "YOUR_CSJ_AD_CODE"    // 穿山甲默认
            "sigmob" -> "YOUR_SIGMOB_AD_CODE"    // sigmob默认
            "juhe" -> "YOUR_JUHE_AD_CODE"       // 聚合默认
            "reaper" -> ""
            else -> "YOUR_SIGMOB_AD_CODE"
        }
    }
}
