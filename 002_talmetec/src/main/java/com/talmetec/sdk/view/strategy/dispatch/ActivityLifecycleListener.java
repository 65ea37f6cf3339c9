/*
 * Watches lifecycle events and, for the one Activity it was built with, asks the owning
 * InsertionViewStrategy to release its view once that Activity enters the STOPPED or DESTROYED
 * state.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.app.Activity;

import com.talmetec.sdk.common.lifecycle.Lifecycle;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.view.strategy.observer.base.EventObserver;
import com.talmetec.sdk.view.strategy.observer.base.ObserverEvent;

/*package*/ class ActivityLifecycleListener extends EventObserver {
    final InsertionViewStrategy owner;
    final Activity activity;

    ActivityLifecycleListener(InsertionViewStrategy insertionViewStrategy, Activity showAdActivity) {
        this.owner = insertionViewStrategy;
        this.activity = showAdActivity;
    }

    @Override
    public void onEvent(ObserverEvent observerEvent) {
        Activity xxActivity = (Activity) observerEvent.source;
        // Events from every other Activity are ignored, and the match is by reference, not by
        // class.
        if (activity == xxActivity) {
            Lifecycle lifeCycle = (Lifecycle) observerEvent.data;
            AdLog.log("InsertionViewStrategy", "callback enter , activity = " + xxActivity + " , lifecycle = " + lifeCycle);
            Lifecycle.State state = lifeCycle.getState();
            Lifecycle.Stage stage = lifeCycle.getStage();
            // Only the ENTER stage counts, so any other stage of STOPPED or DESTROYED is ignored
            // and does not release again.
            boolean isDestroyed = (Lifecycle.State.DESTROYED == state || Lifecycle.State.STOPPED == state) && stage == Lifecycle.Stage.ENTER;
            if (isDestroyed) {
                owner.releaseView(false);
            }
        }
    }

}
