/*
 * Base event listener bound to a single client request. onEvent passes to the subclass's
 * handleEvent only those events whose AdRequestContext carries the same request id. recycle
 * detaches the request, so later events are refused.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.common.recycle.AbstractRecycleable;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventListener;

public abstract class AdRequestEventListener extends AbstractRecycleable implements EventListener {
    static final String TAG = AdRequestEventListener.class.getSimpleName();
    public AdClientRequest request;

    public AdRequestEventListener(AdClientRequest r){
        super();
        request = r;
    }

    @Override
    public boolean onEvent(Event event) {
        boolean result = false;
        // After recycle, request is null and every event returns false unhandled.
        if(request == null){
            AdLog.debug(TAG,"AdRequestEventListener recycled");
            result = false;
        }
        else {
            String action = event.getAction();
            // Assumes the event's first argument is an AdRequestContext; anything else throws
            // ClassCastException, and a null one throws NullPointerException below.
            AdRequestContext adContext = (AdRequestContext)event.getArg1();
            Object arg1 = event.getArg2();

            AdClientRequest req = adContext.getRequest();
            if(req.getRequestId().equals(request.getRequestId())){
                // 同一个请求对象.
                result =dispatchEvent(action,adContext,arg1,event);
            }
            else{
                 // Events for other requests are not handled but still return true.
                 result = true;
            }
        }
        return result;
    }

    /**
     * Package-level hook between the id check and handleEvent; by default it adds nothing.
     */
    boolean dispatchEvent(String action,AdRequestContext adContext,Object arg1,Event event){
        return handleEvent(action,adContext,arg1,event);
    }

    public abstract boolean handleEvent(String action,AdRequestContext adContext,Object arg1,Event event) ;

    @Override
    public boolean recycle() {
        super.recycle();
        // Clearing request is what the null check in onEvent relies on.
        request = null;
        return true;
    }
}
