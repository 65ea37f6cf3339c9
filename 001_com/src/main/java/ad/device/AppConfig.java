/*
 * Holds shared string constants: key names for configuration and identifier lookups, numeric event
 * codes "0" to "13", and five methods that rebuild a text value from a base-33 number. Every field
 * is public static but not final, so any class can reassign it. The decode methods recompute their
 * result on each call and do not cache it.
 */
package ad.device;

import java.math.BigInteger;

public class AppConfig {

    /**
     * These key names are only declared here; how each one is read or stored is up to the callers.
     */
    public static String taskTitle = "metec_task_title";
    public static String newsTitle = "metec_news_title";
    public static String novelTitle = "metec_novel_title";
    public static String yyzTitle = "metec_yyz_title";
    public static String activityTitle = "mdtec_activity_title";
    public static String activityUrl = "mdtec_activity_url";
    public static String kfUrl = "kfurl";
    public static String cpaH5Url = "cpah5_url";
    public static String newsH5Url = "newsh5_url";
    public static String miniH5Url = "minih5_url";
    public static String novelUrl = "novel_url";
    public static String yyzUrl = "yyz_url";
    public static String kfEnable = "kfenable";
    public static String logUrl = "log_url";
    public static String logTags = "log_tags";
    public static String mdOaid = "md_oaid";
    public static String flowUrl = "flow_url";
    public static String deepCpaDetailUrl = "deepCpaDetail_url";
    public static String deepCpaHistoryUrl = "deepCpaHistory_url";
    public static String adConfigKey = "md_ad_config";
    public static String adImeiKey = "md_ad_imei";
    public static String appIdKey = "app_id";
    /**
     * Event codes are passed around as strings. For example, CommonDialog.show() submits ten when
     * it displays its dialog.
     */
    public static String zero = "0";
    public static String one = "1";
    public static String two = "2";
    public static String three = "3";
    public static String four = "4";
    public static String five = "5";
    public static String six = "6";
    public static String seven = "7";
    public static String eight = "8";
    public static String nine = "9";
    public static String ten = "10";
    public static String eleven = "11";
    public static String twelve = "12";
    // usage-access prompt events: settings page opened, then the user confirms (the next free codes)
    public static String USAGE_SETTINGS_OPENED = twelve;
    /**
     * USAGE_SETTINGS_OPENED copies the value of twelve when the class initialises, so reassigning
     * twelve later does not change it; this code is written as a literal instead.
     */
    public static String USAGE_SETTINGS_CONFIRMED = "13";

    /**
     * Parses the digit string in radix 33 into a BigInteger, takes its big-endian two's-complement
     * bytes and builds a String from them with the platform default charset. A positive value
     * whose top bit is set gains a leading zero byte. The other decode methods follow the same
     * steps with different digits.
     */
    public static String decodeFirst() {
        BigInteger num = new BigInteger("pa0q23l92l3dnrlosdglaq73ep78d0ft8ccapbel4ep81ms1sekwbfk79ua9u6tqrgct", 33);
        return new String(num.toByteArray());
    }

    public static String decodeSecond() {
        BigInteger num = new BigInteger("1t04tltvqg3t4ri9ehlg4s3h0t3f7n2c1jr7kpilvp23s932spcp4pkbn6mmlo6a", 33);
        return new String(num.toByteArray());
    }

    public static String decodeThird() {
        BigInteger num = new BigInteger("1t04tltvqg3t4ri9ehlg4s3h0t3f7n2c1jr7kpilvp23s932spcp4rr3ikatkbf8", 33);
        return new String(num.toByteArray());
    }

    public static String decodeFourth() {
        BigInteger num = new BigInteger("3e2e5qulv46cns6vr15d6f06tg1hiie0uvk0kgqapk0fswei7l72gfts8a49r1hmi80", 33);
        return new String(num.toByteArray());
    }

    public static String decodeFifth() {
        BigInteger num = new BigInteger("4ckvc8194dqk1wvpd1esaca4nddk1aq6srh7atpvdp958kmd1p8cdpje6q8", 33);
        return new String(num.toByteArray());
    }
    /**
     * Further key names; like those above, they are plain values whose meaning is given by the
     * code that reads them.
     */
    public static String userIdKey = "user_id";
    public static String appKeyKey = "app_key";
    public static String accountIdKey = "account_id";
    public static String appImeiKey = "app_imei";
    public static String appVimeiKey = "app_vimei";
    public static String appCimeiKey = "app_cimei";
    public static String bgColorKey = "mdtec_bg_color";
    public static String titleColorKey = "mdtec_title_color";
    public static String backButtonKey = "mdtec_backbutton";
    public static String wechatTitleKey = "metec_wechat_title";
}
