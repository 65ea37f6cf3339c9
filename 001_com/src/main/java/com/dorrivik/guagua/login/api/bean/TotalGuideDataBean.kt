/*
 * Wraps a list of guide entries in a single object.
 */
package com.dorrivik.guagua.login.api.bean

data class TotalGuideDataBean(
    val guides: List<GuideDataBean>
)
