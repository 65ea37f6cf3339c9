/*
 * Tags each floating bubble kind with the integer code that EnergyView compares against
 * EnergyViewViewModel.energyType, plus a Chinese label.
 */
package com.dorrivik.guagua.walk.widgets

enum class EnergyType(val type: Int, val desc: String) {
    /***
     * 固定时间气泡
     */
    FIXED_TIME(1, "定时气泡"),

    /***
     * 问号固定时间气泡
     */
    FIXED_TIME_QUESTION_MARK(2, "问号定时气泡"),

    /***
     * 固定步数气泡
     */
    FIXED_STEPS(3, "固定步数气泡"),

    /***
     * 视频气泡
     */
    FIXED_VIDEO(4, "视频气泡")
}
