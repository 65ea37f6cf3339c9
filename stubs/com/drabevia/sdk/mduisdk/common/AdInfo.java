// Stand-in for the task-wall SDK's ad task data, as the task server sends it (Gson fields).
package com.drabevia.sdk.mduisdk.common;

public class AdInfo {
    public static class AdItem {
        private String packageName = "";
        private String id = "";
        private int signDuration;
        private int duration;
        private String activities = "";
        private String from = "";
        private String type = "";
        private String name = "";
        private String desc = "";
        private String subDesc = "";
        private String price = "";
        private String uPrice = "";
        private String exdw = "";
        private String priceAll = "";
        private int state;
        private String url = "";
        private String openType = "";
        private String extra = "";
        public String getPackageName() { return packageName; }
        public String getId() { return id; }
        public int getSignDuration() { return signDuration; }
        public int getDuration() { return duration; }
        public String getActivities() { return activities; }
        public String getFrom() { return from; }
        public String getType() { return type; }
        public String getName() { return name; }
        public String getDesc() { return desc; }
        public String getSubDesc() { return subDesc; }
        public String getPrice() { return price; }
        public String getUPrice() { return uPrice; }
        public String getExdw() { return exdw; }
        public String getPriceAll() { return priceAll; }
        public int getState() { return state; }
        public String getUrl() { return url; }
        public String getOpenType() { return openType; }
        public String getExtra() { return extra; }
    }

    public static class Data extends AdItem {
        private String appName = "";
        private String openPrice = "";
        private String signPrice = "";
        private String taskDesc = "";
        private String description = "";
        private String iconUrl = "";
        private int isAutoDownload;
        private String taskType = "";
        private int is_update_installed;
        private String adId = "";
        private String taskExtra = "";
        private String taskDate = "";
        public String getAppName() { return appName; }
        public String getOpenPrice() { return openPrice; }
        public String getSignPrice() { return signPrice; }
        public String getTaskDesc() { return taskDesc; }
        public String getDescription() { return description; }
        public String getIconUrl() { return iconUrl; }
        public int getIsAutoDownload() { return isAutoDownload; }
        public String getTaskType() { return taskType; }
        public int getIs_update_installed() { return is_update_installed; }
        public String getAdId() { return adId; }
        public String getTaskExtra() { return taskExtra; }
        public String getTaskDate() { return taskDate; }
    }

    public static class AdData extends Data {
        private String taskKey = "";
        public String getTaskKey() { return taskKey; }
    }
}
