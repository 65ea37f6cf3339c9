/*
 * Basic recycle support: recycle only sets a volatile flag that any thread can read, and always
 * reports success.
 */
package com.talmetec.sdk.common.recycle;

public abstract class AbstractRecycleable implements Recycleable {
    public volatile boolean isRecycled;

    @Override
    public boolean recycle() {
        isRecycled = true;
        return true;
    }

    @Override
    public boolean isRecycled() {
        return isRecycled;
    }
}
