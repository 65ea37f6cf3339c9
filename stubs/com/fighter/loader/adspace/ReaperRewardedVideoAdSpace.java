// Stand-in for the Reaper reward video ad space.
package com.fighter.loader.adspace;

public class ReaperRewardedVideoAdSpace extends ReaperAdSpace {
    private String rewardName = "";
    private int rewardAmount;
    private String userID = "";
    private int orientation;

    public ReaperRewardedVideoAdSpace(String adSpaceId) { super(adSpaceId); }

    public ReaperRewardedVideoAdSpace setOrientation(int orientation) { this.orientation = orientation; return this; }
    public ReaperRewardedVideoAdSpace setRewardName(String name) { rewardName = name; return this; }
    public ReaperRewardedVideoAdSpace setRewardAmount(int amount) { rewardAmount = amount; return this; }
    public ReaperRewardedVideoAdSpace setUserID(String userID) { this.userID = userID; return this; }

    public String getRewardName() { return rewardName; }
    public int getRewardAmount() { return rewardAmount; }
}
