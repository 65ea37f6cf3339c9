// Stand-in for the Reaper banner ad space.
package com.fighter.loader.adspace;

public class ReaperBannerPositionAdSpace extends ReaperAdSpace {
    private final AdSize adSize;
    private int width;
    private boolean dislikeView = true;

    public ReaperBannerPositionAdSpace(String adSpaceId, AdSize adSize) {
        super(adSpaceId);
        this.adSize = adSize;
    }

    public void setWidth(int width) { this.width = width; }

    public void showDislikeView(boolean show) { dislikeView = show; }

    public enum AdSize { AD_SIZE_W640xH100 }
}
