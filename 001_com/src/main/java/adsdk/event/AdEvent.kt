package adsdk.event

/**
 * 广告事件: posted on EventBus when a reward video ends without an ad view of its own.
 */
class AdEvent
