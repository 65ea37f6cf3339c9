/*
 * An object that can be released and then asked whether it was released.
 */
package com.talmetec.sdk.common.recycle;

public interface Recycleable {
    boolean recycle();

    boolean isRecycled();
}
