/*
 * Routes a query's outcome onto the dialog's activity UI thread: failures post an error task with
 * the message, and a result of "1" posts a status task while any other result posts a taken task.
 */
package ad.device;

public class TaskCallback implements QueryCallback {

    public final TaskDialog taskDialog;
    public final boolean continueExperience;

    public TaskCallback(TaskDialog taskDialog, boolean isInstalled) {
        this.taskDialog = taskDialog;
        this.continueExperience = isInstalled;
    }

    @Override
    public void onFailure(String msg) {
        taskDialog.getActivity().runOnUiThread(new ErrorRunnable(this, msg));
    }

    @Override
    public void onSuccess(String result) {
        // Only an exact match on "1" selects the status branch.
        if (result.equals("1")) {
            taskDialog.getActivity().runOnUiThread(new StatusRunnable(this));
        } else {
            taskDialog.getActivity().runOnUiThread(new TakenRunnable(this));
        }
    }
}
