package com.dorrivik.guagua.login.api.bean

import com.google.gson.annotations.SerializedName

/**
 * Answer of WeChat's sns/userinfo.
 */
data class WechatUserInfo(
    @SerializedName("unionid")
    var unionId: String? = null,
    @SerializedName("openid")
    var openId: String? = null,
    @SerializedName("headimgurl")
    var headImgUrl: String? = null,
    var nickname: String? = null,
)
