/*
 * Shows ReasonSelector anchored on a button. It checks that the window is dimmed while the popup
 * is open, that the first reason reports its text to the listener, and that choosing it closes the
 * popup and restores the window.
 */
package app.popup.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The "not interested" popup of a video row: it dims the screen while shown, and choosing the first
 * reason reports exactly "不感兴趣" (what VideoAdapter removes the row on), closes and undims.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ReasonSelectorTest {

    @Test
    public void firstReasonReportsNotInterestedAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        Button anchor = new Button(activity);
        // The anchor gets a fixed 200 by 80 size so that it has bounds once the looper has laid it
        // out, before the popup anchors on it.
        root.addView(anchor, 200, 80);
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        // A one-element array lets the lambda record the reported text.
        String[] reported = new String[1];
        ReasonSelector selector = new ReasonSelector(activity);
        selector.setListener(reasons -> reported[0] = reasons);
        selector.show(anchor);
        ShadowLooper.idleMainLooper();

        assertTrue(selector.popup.isShowing());
        // The dim is the window's alpha at 0.7, checked to within 0.001.
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0.001f);

        selector.reason1View.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("不感兴趣", reported[0]);
        assertFalse(selector.popup.isShowing());
        // Alpha back at 1.0 shows that the dim was undone on close.
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0.001f);
    }
}
