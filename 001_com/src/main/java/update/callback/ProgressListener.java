/*
 * Reports the start, integer progress and finish of an operation.
 */
package update.callback;

public interface ProgressListener {
    void onProgress(int progress);
    void onFinish();
    void onStart();
}
