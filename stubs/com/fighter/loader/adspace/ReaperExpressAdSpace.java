// Stand-in for the Reaper express (draw feed) ad space.
package com.fighter.loader.adspace;

public class ReaperExpressAdSpace extends ReaperAdSpace {
    private int width, height;

    public ReaperExpressAdSpace(String adSpaceId) { super(adSpaceId); }

    public void setAdViewWidth(int width) { this.width = width; }

    public void setAdViewHeight(int height) { this.height = height; }
}
