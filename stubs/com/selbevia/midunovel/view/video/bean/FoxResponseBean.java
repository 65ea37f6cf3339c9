// Stand-in for the Fox/Tuia ad response bean.
package com.selbevia.midunovel.view.video.bean;

public class FoxResponseBean {
    public static class DataBean {
        private String activityUrl;

        public String getActivityUrl() { return activityUrl; }
    }
}
