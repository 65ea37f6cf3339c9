package com.dorrivik.guagua.mine.api.bean

/**
 * One page of v1/walking/getHistoricSteps: the days' steps, newest first.
 */
data class HistoryStepBean(
    val list: List<HistoricStepsBean>?,
    val more: Boolean
)
