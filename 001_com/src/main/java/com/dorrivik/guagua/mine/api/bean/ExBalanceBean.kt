package com.dorrivik.guagua.mine.api.bean

/**
 * 余额的数据bean类
 */
data class ExBalanceBean (
    var balance: String?= null,
    var todayWithdraw:String?=null,
    var totalWithdraw: String?= null,
)
