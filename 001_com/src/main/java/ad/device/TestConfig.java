/*
 * Holds a test host name, a test key, a colour key name equal to AppConfig.bgColorKey, and three
 * methods that turn base-33 digit strings into text the same way as AppConfig's decoders.
 */
package ad.device;

import java.math.BigInteger;

/**
 * Android Platform Test config
 *
 */
public class TestConfig {

    public static String testHost = "test.adhost.example";
    public static String testKey = "0123456789abcdef";
    public static String bgColorKey = "mdtec_bg_color";

    public static String decodeFirst() {
        BigInteger num = new BigInteger("34noerhnwp487i3qlq8nruooc0gddu8i", 33);
        return new String(num.toByteArray());
    }

    public static String decodeSecond() {
        BigInteger num = new BigInteger("3k0ws", 33);
        return new String(num.toByteArray());
    }

    public static String decodeThird() {
        // The leading minus makes the number negative, so toByteArray returns the bytes of its
        // two's-complement form.
        BigInteger num = new BigInteger("-2g23t9ewie64euub8iewig9i0urnlibr9uanrp8o0oe2ho7wksgdvd", 33);
        return new String(num.toByteArray());
    }
}
