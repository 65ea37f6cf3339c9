/*
 * Carries two flags from a status reply, hasUncollected and hasIncomplete, as public fields with
 * matching getters and setters; both read false when never set.
 */
package com.dorrivik.guagua.home.bean;

import java.io.Serializable;

public class StatusBean implements Serializable {

    public boolean hasUncollected;
    public boolean hasIncomplete;

    public boolean isHasIncomplete() {
        return hasIncomplete;
    }

    public boolean isHasUncollected() {
        return hasUncollected;
    }

    public void setHasIncomplete(boolean hasIncomplete) {
        this.hasIncomplete = hasIncomplete;
    }

    public void setHasUncollected(boolean hasUncollected) {
        this.hasUncollected = hasUncollected;
    }
}
