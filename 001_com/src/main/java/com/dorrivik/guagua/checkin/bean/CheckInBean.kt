/*
 * Holds one check-in day's number and status, defaulting to day 0, unchecked.
 */
package com.dorrivik.guagua.checkin.bean

import com.dorrivik.guagua.checkin.CheckInStatus

data class CheckInBean(
    //第几天
    var day: Int = 0,
    //打卡状态
    var status: CheckInStatus = CheckInStatus.UNCHECK_IN
)
