package com.dorrivik.guagua.walk.api.bean

/**
 * One reward ladder step; a null upperBound gives no step ceiling.
 */
data class WalkingReward(
    val stage: Int,//阶梯ID
    val lowerBound: Int,//该阶梯的步数下限
    val upperBound: Int?,//该阶梯的步数上限
    val coinNumber: Int//金币数量
)
