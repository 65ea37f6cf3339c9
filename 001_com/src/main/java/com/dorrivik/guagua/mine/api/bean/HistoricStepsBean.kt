/*
 * Carries one historic step count as a non-null Int.
 */
package com.dorrivik.guagua.mine.api.bean

data class HistoricStepsBean(
    val steps: Int
)
