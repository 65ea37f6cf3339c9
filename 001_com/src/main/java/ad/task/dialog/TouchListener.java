/*
 * Declares a callback that receives a single MotionEvent per call.
 */
package ad.task.dialog;

import android.view.MotionEvent;

public interface TouchListener
{
    void onTouch(MotionEvent event);
}
