/*
 * Dialog contract: show with a cancel source, or dismiss.
 */
package update.callback;

public interface UpdateDialog {

    void dismiss();

    void show2(CancelSource cancelSource);
}
