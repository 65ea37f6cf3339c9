package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 后台返回的统一数据结构：code、msg、data
 */

data class BaseResponse<T>(@Expose
                           @SerializedName("code")
                           val code: Int,
                           @Expose
                           @SerializedName("msg")
                           val msg: String?,
                           @Expose
                           @SerializedName("data")
                           val data: T?

)
