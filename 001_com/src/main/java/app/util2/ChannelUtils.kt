/*
 * Classifies the channel string from UmengHelper against the numbers 1 to 20, either bare or after
 * a "bobo:" or "wt:" prefix.
 */
package app.util2

import app.apk.channel.UmengHelper

object ChannelUtils {

    // 渠道号 1 ~ 20
    private val CHANNEL_NUMBERS: List<String> = (1..20).map { it.toString() }


    /**
     * 检查 UmengHelper.getChannel() 是否包含 CHANNEL_NUMBERS 中的任意一个数字
     * @return 如果包含 1 ~ 20 中的任意一个数字，则返回 true；否则返回 false
     */
    @JvmStatic
    fun containsNumberedChannel(): Boolean {
        val channel = UmengHelper.getChannel()
        // This is a substring match: "10" contains "1", and any digit from 1 to 9 anywhere
        // matches, so "v3" is true while "0" is false.
        return CHANNEL_NUMBERS.any { channel.contains(it) }
    }

    /**
     * 检查 UmengHelper.getChannel() 是否等于 CHANNEL_NUMBERS 中的数字
     * @return 如果等于 1 到 20 中的任意一个数字，则返回 true；否则返回 false
     */
    @JvmStatic
    fun isInChannelList(): Boolean {
        val channel = UmengHelper.getChannel()
        return channel in CHANNEL_NUMBERS
    }

    @JvmStatic
    fun isBoboChannel(): Boolean {
        // replace strips every "bobo:", not only the prefix, so "bobo:5" is true while "bobo:21"
        // and "bobo:05" are false.
        return hasBoboPrefix() && UmengHelper.getChannel().replace("bobo:", "") in CHANNEL_NUMBERS

    }

    @JvmStatic
    fun hasBoboPrefix(): Boolean {
        return UmengHelper.getChannel().startsWith("bobo:")
    }

    @JvmStatic
    fun isWtChannel(): Boolean {
        return hasWtPrefix() && UmengHelper.getChannel().replace("wt:", "") in CHANNEL_NUMBERS
    }

    @JvmStatic
    fun hasWtPrefix(): Boolean {
        return UmengHelper.getChannel().startsWith("wt:")
    }

}
