/*
 * Single callback invoked when an operation is cancelled.
 */
package update.callback;

public interface Cancelable {
    void onCancel();
}
