/*
 * Provides the Cancelable that UpdateDialog.show2 receives through this source.
 */
package update.callback;

public interface CancelSource {
    Cancelable getCancelable();
}
