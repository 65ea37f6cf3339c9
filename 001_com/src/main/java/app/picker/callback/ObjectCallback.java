/*
 * Single-method callback that hands one untyped Object value to its receiver.
 */
package app.picker.callback;

public interface ObjectCallback {
    void accept(Object obj);
}
