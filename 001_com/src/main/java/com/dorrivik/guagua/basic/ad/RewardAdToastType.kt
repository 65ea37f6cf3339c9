/*
 * Fixed toast texts, one for each reward-video case, read through content.
 */
package com.dorrivik.guagua.basic.ad

enum class RewardAdToastType(val content:String) {
    NEW_BEE("看完视频即可领取新手奖励，可直接提现"),
    WITHDRAW("看完视频后自动完成提现"),
    DEFAULT("看完视频后金币自动发放")
}
