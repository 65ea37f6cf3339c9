package com.dorrivik.guagua.checkin.bean

/**
 * All defaults describe a user with no activity: zero counts, no withdrawal, empty reward list.
 */
data class CheckInDataBean(
    //用户累计活跃天数
    var activeDays: Int = 0,

    //用户观看的有效视频数量
    var activeVideoCount: Int = 0,

    //今天观看的有效视频数量
    var watchedVideoCount: Int = 0,

    //今日是否活跃
    var todayActive: Boolean = false,
    //今日是否可以提现
    var canWithdraw: Boolean = false,
    //是否是提现日
    var withdrawDay: Boolean = false,
    //连续活跃 提现 获得的金币
    var withdrawCoins: Int = 0,
    //连续活跃 已经获得的金币
    var earnedWithdrawCoins: Int = 0,
    //可提现金额
    var withdrawAmount: String = "0",
    //连续活跃 奖励列表
    var briskDailyList: List<CheckInStatusDailyBean> = emptyList()
)
