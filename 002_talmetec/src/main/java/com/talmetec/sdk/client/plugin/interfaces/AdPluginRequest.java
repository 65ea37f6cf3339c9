/*
 * A handle for a load started through AdPlugin; recycle reports success as a boolean.
 */
package com.talmetec.sdk.client.plugin.interfaces;

public interface AdPluginRequest {
    boolean recycle();
}
