package com.dorrivik.guagua.login.api.bean

import com.google.gson.annotations.SerializedName

/**
 * Answer of WeChat's sns/oauth2/access_token.
 */
data class WechatTokenInfo(
    @SerializedName("access_token")
    var accessToken: String? = null,
    var openid: String? = null,
)
