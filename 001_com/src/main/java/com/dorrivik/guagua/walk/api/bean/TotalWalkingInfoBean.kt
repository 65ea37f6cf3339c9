package com.dorrivik.guagua.walk.api.bean

//获取金币信息返回数据
data class TotalWalkingInfoBean(
    val videoFixedTime: List<WalkingCoinBean>?,//视频定时任务
    val fixedSteps: List<WalkingCoinBean>?,//免费定步任务
    val fixedTime: List<WalkingCoinBean>?,//免费定时任务
    val walkingData: WalkingDataBean?,//步数奖励
)
