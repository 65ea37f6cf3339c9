/*
 * Progress listener that also receives an UpdateError on failure.
 */
package update.callback;

import com.dorrivik.guagua.utils.update.UpdateError;

public interface UpdateListener extends ProgressListener{
    void onError(UpdateError error);
}
