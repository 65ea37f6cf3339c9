// Stand-in for the Sigmob reward info handed over on close.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) { this.complete = complete; }

    public boolean isComplete() { return complete; }

    @Override
    public String toString() { return "complete=" + complete; }
}
