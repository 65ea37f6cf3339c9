/*
 * Lists the ad formats, each with a numeric code from 1 to 7 and a lowercase name; for example,
 * REWARD_VIDEO maps to 5 and reward_video.
 */
package com.talmetec.sdk.client;

public enum AdType {
    SPLASH(1, "splash"),
    INFORMATION_FLOW(2, "information_flow"),
    INTERSTITIAL(3, "interstitial"),
    BANNER(4, "banner"),
    REWARD_VIDEO(5, "reward_video"),
    REWARD_VIDEO_DOWNLOAD(6, "reward_video_download"),
    FULL_SCREEN_VIDEO(7, "full_screen_video");

    private final int intValue;
    private final String stringValue;

    AdType(int intValue, String stringValue) {
        this.intValue = intValue;
        this.stringValue = stringValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
