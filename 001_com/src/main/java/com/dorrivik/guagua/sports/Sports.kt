/*
 * Sport and task kinds, keyed by the numeric id that list items carry.
 */
package com.dorrivik.guagua.sports

enum class Sports(val id: Long, val desc: String) {
    TUIAAD(0, "广告"),
    PING_PONG(1, "乒乓球"),
    FOOTBALL(2, "足球"),
    BASKETBALL(3, "篮球"),
    RUNNING(4, "跑步"),
    ARTISTIC(5, "健身操"),
    ZHB(100, "种红包"),
    WYX(101, "玩游戏")
}
