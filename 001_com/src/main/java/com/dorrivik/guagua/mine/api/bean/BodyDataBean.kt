package com.dorrivik.guagua.mine.api.bean

/**
 * Body figures of v1/account/getBodyData and updateBodyData. A null field is left out of an update.
 */
data class BodyDataBean(
    var age: String? = null,
    var gender: String? = null,
    var height: String? = null,
    var weight: String? = null,
    var targetSteps: String? = null
)
