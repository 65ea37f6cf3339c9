// Stand-in for the Reaper ad space (an ad request by space id).
package com.fighter.loader.adspace;

public class ReaperAdSpace {
    private final String adSpaceId;

    public ReaperAdSpace(String adSpaceId) { this.adSpaceId = adSpaceId; }

    public String getAdSpaceId() { return adSpaceId; }
}
