/*
 * Holds the scheme and host strings that IntentUtils compares links against.
 */
package f.p.a.t.webview;

public class SchemeConfig {

    public static String scheme = "scheme";

    public static String host = "com.dorrivik.haha";

}
