/*
 * Carries four values as public fields with matching getters and setters, two texts, an icon count
 * and a token, with no checks or derived values.
 */
package com.dorrivik.guagua.guagua.bean;

public class GuaDataBean {
    public String lowerCoin;
    /**
     * Reads as 0 when never set, since it is a primitive int.
     */
    public int iconCount;
    public String upperText;
    public String token;

    public String getLowerCoin() {
        return lowerCoin;
    }

    public void setLowerCoin(String lowerCoin) {
        this.lowerCoin = lowerCoin;
    }

    public int getIconCount() {
        return iconCount;
    }

    public void setIconCount(int iconCount) {
        this.iconCount = iconCount;
    }

    public String getUpperText() {
        return upperText;
    }

    public void setUpperText(String upperText) {
        this.upperText = upperText;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
