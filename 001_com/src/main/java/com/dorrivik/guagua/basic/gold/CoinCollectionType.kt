/*
 * Five constants naming coin collection sources; they carry no data or behavior.
 */
package com.dorrivik.guagua.basic.gold

enum class CoinCollectionType {
    NORMAL,
    SIGN_IN,
    STEP,
    EGG,
    RATE,

}
