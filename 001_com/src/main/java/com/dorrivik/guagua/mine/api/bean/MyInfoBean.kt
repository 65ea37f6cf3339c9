package com.dorrivik.guagua.mine.api.bean

/**
 * 我的信息的数据bean类
 */
data class MyInfoBean(
    val avatar: String,

    val nickname: String,

    val phone:String?,
    val phoneBound: Boolean,

    val wechatBound: Boolean,
)
