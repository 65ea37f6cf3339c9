/*
 * Maps integer source codes to AdHandlerFactory instances. registerAll fills the map once, and
 * getFactory looks a source up, returning EMPTY_FACTORY for any code that was never registered.
 * The map is concurrent, so lookups can run on several threads during or after registration.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.common.log.AdLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

final class AdHandlerRegistry {
    static Map<Integer,AdHandlerFactory> handlers = new ConcurrentHashMap<>();
    static AtomicBoolean registered = new AtomicBoolean();

    public static void registerAll(){
        AdLog.debug("AHRFCYC","register enter , cr = " + registered.get());
        // compareAndSet lets only the first caller register, even when several threads race; later
        // calls only log.
        if(registered.compareAndSet(false,true)){
            AdLog.debug("AHRFCYC","push to container");
            handlers.put(22,new com.talmetec.sdk.view.handler2.SplashHandlerFactory());
            handlers.put(100,new com.talmetec.sdk.view.handler.source100.Source100AdHandlerFactory());
            handlers.put(101,new com.talmetec.sdk.view.handler.source101.Source101AdHandlerFactory());
            handlers.put(1,new com.talmetec.sdk.view.handler.source1.Source1AdHandlerFactory());
            handlers.put(Integer.MAX_VALUE,new com.talmetec.sdk.view.handler.sourcemax.MaxSourceAdHandlerFactory());
        }
    }

    /**
     * Does not call registerAll itself; entries exist only after AdHandlerFactory's static
     * initializer has run.
     */
    public static AdHandlerFactory getFactory(int source){
        AdHandlerFactory ahf = handlers.get(source);
        ahf = ahf == null ? AdHandlerFactory.EMPTY_FACTORY : ahf;
        return ahf;
    }
}
