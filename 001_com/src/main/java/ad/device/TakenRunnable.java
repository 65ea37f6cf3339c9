/*
 * Disables the task dialog's progress bar and shows the task-taken label, so the bar no longer
 * handles clicks.
 */
package ad.device;

public class TakenRunnable implements Runnable {

    public final TaskCallback callback;

    public TakenRunnable(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.taskDialog.getProgressBar().setEnabled(false);
        callback.taskDialog.getProgressText().setText("任务被抢完了");
    }
}
