/*
 * Reward entry ordered only by days, so sorting ignores amount and equal days compare as 0.
 */
package com.dorrivik.guagua.checkin.bean

data class CheckInStatusDailyBean(
    var days: Int = 0,
    var amount: Int = 0
) : Comparable<CheckInStatusDailyBean> {
    override fun compareTo(other: CheckInStatusDailyBean): Int {
        return days.compareTo(other.days)
    }
}
