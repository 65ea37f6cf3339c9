/*
 * Floats a GifView over an activity. show picks the host, a window when no container is given and
 * the container otherwise, builds a SuspendedLoadTask with the activity and posts it on the main
 * looper. It also registers an activity lifecycle listener on the application. showFloatWindow and
 * showInContainer attach the view once to the chosen host. releaseView undoes all of this: it
 * removes the posted task, unregisters the callbacks and detaches the view. show must run before
 * the other methods, since they use the view, task and host it sets.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talmetec.sdk.common.lifecycle.Lifecycle;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.view.strategy.observer.base.EventObserver;
import com.talmetec.sdk.view.strategy.observer.base.ObserverEvent;

import java.util.List;

/**
 * The suspended ad: an image or GIF floating over an activity, in a window of its own or in a
 * container of the activity, changed every few seconds (SuspendedLoadTask). A tap reports
 * suspended_click and removes it; it goes away when the activity stops.
 */
public class InsertionViewStrategy {
    final AdRequestContext context;
    final List<FloatItem> floatItems;
    boolean useWindowManager;
    WindowManager windowManager;
    ViewGroup container;
    int floatIndex;
    /**
     * Bound to the main looper, so the posted task runs on the UI thread whichever thread calls
     * show.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    Runnable task;
    GifView gifView;
    Application application;
    Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public InsertionViewStrategy(AdRequestContext context, List<FloatItem> floatItems) {
        this.context = context;
        this.floatItems = floatItems;
    }

    /**
     * Shows the items over the activity, in the container when one is given, else in a window;
     * rotateSeconds 0 shows the first item only.
     */
    public void show(Activity activity, ViewGroup container, int rotateSeconds) {
        this.container = container;
        // A null container selects the window path, and the window manager stays null on the
        // container path; releaseView picks the removal by this.
        useWindowManager = container == null;
        windowManager = useWindowManager ? activity.getWindowManager() : null;
        gifView = new GifView(activity);
        task = new SuspendedLoadTask(new ActivityOwnerHolder(this, activity), rotateSeconds);
        observe(activity, new ActivityLifecycleListener(this, activity));
        handler.post(task);
    }

    /** Tells the observer when the activity stops or is destroyed. */
    void observe(Activity activity, EventObserver observer) {
        // The callbacks go on the application, so they fire for every activity; each event carries
        // the activity it came from.
        application = activity.getApplication();
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
                // Only stop and destroy are passed on; the other callbacks are empty.
                observer.onEvent(new ObserverEvent(a, new Lifecycle(Lifecycle.State.STOPPED, Lifecycle.Stage.ENTER)));
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                observer.onEvent(new ObserverEvent(a, new Lifecycle(Lifecycle.State.DESTROYED, Lifecycle.Stage.ENTER)));
            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    void showFloatWindow(Activity activity, int index) {
        AdLog.log("InsertionViewStrategy", "showFloatWindow index = " + index);
        // Adds the view only when it has no parent, so calls for later indexes reuse the view
        // already shown.
        if (gifView.getParent() == null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Right edge, centered vertically.
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            lp.token = activity.getWindow().getDecorView().getWindowToken();
            windowManager.addView(gifView, lp);
        }
    }

    void showInContainer(Activity activity, int index) {
        AdLog.log("InsertionViewStrategy", "showInContainer index = " + index);
        if (gifView.getParent() == null) {
            // In the container it sits at the bottom right, wrapped to its content.
            container.addView(gifView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        }
    }

    /** Stops the rotation and removes the ad; immediate removes its window at once. */
    public void releaseView(boolean immediate) {
        // Removing the task first keeps it from running again while the view is taken down.
        handler.removeCallbacks(task);
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // Cleared so a second release does not unregister again.
            application = null;
        }
        try {
            // The view is detached only when attached, and from the host show chose, since
            // windowManager is set only on the window path.
            if (gifView != null && gifView.getParent() != null) {
                if (windowManager != null) {
                    if (immediate) {
                        // Immediate removal takes the window away before the call returns; the
                        // other form leaves the window manager to remove it.
                        windowManager.removeViewImmediate(gifView);
                    } else {
                        windowManager.removeView(gifView);
                    }
                } else if (container != null) {
                    container.removeView(gifView);
                }
            }
        } catch (Exception e) {
            // A failure to remove is printed and swallowed, so release does not throw from here.
            e.printStackTrace();
        }
    }

    /** One image of the suspended ad. */
    public static class FloatItem {
        final String imageUrl;
        final String imageCode;

        public FloatItem(String imageUrl, String imageCode) {
            this.imageUrl = imageUrl;
            this.imageCode = imageCode;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImageCode() {
            return imageCode;
        }
    }
}
