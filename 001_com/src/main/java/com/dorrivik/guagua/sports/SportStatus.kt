package com.dorrivik.guagua.sports

// 0 - 没开始 去完成， 1 - 正在进行中， 2 - 已经完成
enum class SportStatus(val status: Int, val desc: String) {
    NOT_START(0, "去完成"),
    RUNNING(1, "进行中"),
    COMPLETED(2, "已完成")
}
