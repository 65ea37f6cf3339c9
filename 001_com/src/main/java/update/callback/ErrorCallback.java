/*
 * Receives an UpdateError when an update step fails.
 */
package update.callback;

import com.dorrivik.guagua.utils.update.UpdateError;

public interface ErrorCallback {
    void onError(UpdateError updateError);
}
