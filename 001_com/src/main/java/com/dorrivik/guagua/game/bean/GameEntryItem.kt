/*
 * Holds five nullable string fields for one entry, all defaulting to null.
 */
package com.dorrivik.guagua.game.bean

data class GameEntryItem(
    var name:String?=null,
    var imgUrl:String?=null,
    var money:String?=null,
    var adId:String?=null,
    var type:String?=null,
)
