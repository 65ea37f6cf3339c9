/*
 * Plain holder exposing a public nested Info reference through a getter.
 */
package app.media;

public class InfoHolder {
    public Info mInfo;

    public Info getInfo() {
        return mInfo;
    }

    public static class Info {
        public String getSummary() { throw null; }
    }
}
