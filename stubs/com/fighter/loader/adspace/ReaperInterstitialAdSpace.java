// Stand-in for the Reaper interstitial ad space.
package com.fighter.loader.adspace;

public class ReaperInterstitialAdSpace extends ReaperAdSpace {
    public ReaperInterstitialAdSpace(String adSpaceId) { super(adSpaceId); }
}
