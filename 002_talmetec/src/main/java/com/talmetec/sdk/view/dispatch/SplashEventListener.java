/*
 * Forwards splash-ad events to the presenter that owns the load task, casting the first argument
 * to AdRequestContext and the third to Event; other types there raise ClassCastException.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.splash.SplashAdListenerAdapter;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.event.Event;

class SplashEventListener extends SplashAdListenerAdapter {
    final SplashAdLoadTask laodTask;
    SplashEventListener(SplashAdLoadTask task){
        super();
        this.laodTask = task;
    }

    public boolean interceptEvent(String action, Object obj1, Object obj2, Object obj3) {
        AdLog.debug("SLSHADDSPCHER", "concurrent interceptEvent enter , action = " + action);
        laodTask.presenter.handleEvent2(action,(AdRequestContext)obj1,obj2,(Event)obj3);
        // Always reports the event as intercepted, whatever handleEvent2 did.
        return true;
    }
}
