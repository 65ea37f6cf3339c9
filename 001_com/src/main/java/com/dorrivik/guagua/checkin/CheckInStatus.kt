package com.dorrivik.guagua.checkin

/**
 * State of one day cell in the check-in grid.
 */
enum class CheckInStatus {
    //未打卡
    UNCHECK_IN,
    //已打卡
    CHECK_IN,
    //今日未打卡
    TODAY_UNCHECK_IN,
    //红包日
    RED_ENVELOPE,
    //今日是红包日且未打卡
    RED_ENVELOPE_TODAY_UNCHECK_IN,
    //可提现
    WITHDRAW
}
