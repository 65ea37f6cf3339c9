package com.xianwan.sdklibrary.helper;

/** Stand-in for the Xianwan game wall's page settings (SDK not served). */
public class XWADPageConfig {
    public String userId, actionBarBgColor, actionBarTitle, actionBarTitleColor, msaOAID, advertID;
    public int actionBarBackImageRes, pageType;

    public static class Builder {
        private final XWADPageConfig config = new XWADPageConfig();

        public Builder(String userId) {
            config.userId = userId;
        }

        public Builder actionBarBgColor(String color) {
            config.actionBarBgColor = color;
            return this;
        }

        public Builder actionBarTitle(String title) {
            config.actionBarTitle = title;
            return this;
        }

        public Builder actionBarTitleColor(String color) {
            config.actionBarTitleColor = color;
            return this;
        }

        public Builder actionBarBackImageRes(int res) {
            config.actionBarBackImageRes = res;
            return this;
        }

        public Builder msaOAID(String oaid) {
            config.msaOAID = oaid;
            return this;
        }

        public Builder advertID(String id) {
            config.advertID = id;
            return this;
        }

        public Builder pageType(int type) {
            config.pageType = type;
            return this;
        }

        public XWADPageConfig build() {
            return config;
        }
    }
}
