/*
 * Disables the task dialog's progress bar and shows msg on its label; a null msg appears as the
 * text null.
 */
package ad.device;

public class ErrorRunnable implements Runnable {

    public final TaskCallback callback;
    public final String msg;

    public ErrorRunnable(TaskCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.taskDialog.getProgressBar().setEnabled(false);
        callback.taskDialog.getProgressText().setText("" + msg);
    }

}
