/*
 * Holds one listed entry as a flat record of optional fields, nearly all strings.
 */
package com.dorrivik.guagua.game.bean

/**
 * Every field is nullable and defaults to null, so an instance can be built with no arguments;
 * adtype, longMoney and stoptimsec are the only integers.
 */
data class XianwanItem(
    var adid: String? = null,
    var adlink: String? = null,
    var adname: String? = null,
    var adnamecut: String? = null,
    var adtype: Int? = null,
    var appsize: String? = null,
    var earnmoney: String? = null,
    var first_des: String? = null,
    var imgurl: String? = null,
    var intro: String? = null,
    var issue: String? = null,
    var longMoney: Int? = null,
    var magnitude: String? = null,
    var pagename: String? = null,
    var playinfo: String? = null,
    var playtime: String? = null,
    var showmoney: String? = null,
    var starttime: String? = null,
    var stoptime: String? = null,
    var stoptimsec: Int? = null,
    var trialinfo: String? = null,
    var unit: String? = null,
    var ustatus: String? = null
)
