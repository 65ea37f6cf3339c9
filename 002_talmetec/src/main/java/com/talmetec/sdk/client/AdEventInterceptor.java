/*
 * Takes an ad event by action name, two arguments and the event object, and returns a boolean.
 */
package com.talmetec.sdk.client;

public interface AdEventInterceptor {
    boolean interceptEvent(String action, Object arg1, Object arg2, Object event);
}
