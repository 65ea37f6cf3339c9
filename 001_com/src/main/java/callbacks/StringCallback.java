/*
 * Declares a callback that hands a single String to its implementer.
 */
package callbacks;

public interface StringCallback {
    public void onValue(String value);
}
