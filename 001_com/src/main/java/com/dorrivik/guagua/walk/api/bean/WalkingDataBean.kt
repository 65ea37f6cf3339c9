package com.dorrivik.guagua.walk.api.bean

/**
 * currentStage matches the stage value of one entry in rewardList.
 */
data class WalkingDataBean(
    val steps: Int,//当前计步
    val collectible: Boolean,//是否可领取，true 表示可领取状态
    val needVideo: Boolean,//是否激励视频领取
    val ladderSteps: Int?,//当前阶梯步数
    val ladderCoins: Int?,//当前阶梯金币数
    val rewardList: List<WalkingReward>,
    val currentStage: Int//待领取阶梯ID
)
