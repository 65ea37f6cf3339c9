// Stand-in for the task-wall SDK's record of the task app being tried.
package com.drabevia.sdk.mduisdk;

import java.util.ArrayList;

public class AppInfo {
    private String packageName = "";
    private String id = "";
    private boolean firstOpen;
    private int duration;
    private ArrayList<String> activities = new ArrayList<>();
    private int isSignTask;
    private String from = "";
    private String type = "";
    private String name = "";
    private String desc = "";
    private String rawDesc = "";
    private String price = "";
    private long topPkgTime;
    private String uPrice = "";
    private String exdw = "";
    private String priceAll = "";
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setId(String id) { this.id = id; }
    public void setFirstOpen(boolean firstOpen) { this.firstOpen = firstOpen; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setActivities(ArrayList<String> activities) { this.activities = activities; }
    public void setIsSignTask(int isSignTask) { this.isSignTask = isSignTask; }
    public void setFrom(String from) { this.from = from; }
    public void setType(String type) { this.type = type; }
    public void setName(String name) { this.name = name; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setRawDesc(String rawDesc) { this.rawDesc = rawDesc; }
    public void setPrice(String price) { this.price = price; }
    public void setTopPkgTime(long topPkgTime) { this.topPkgTime = topPkgTime; }
    public void setuPrice(String uPrice) { this.uPrice = uPrice; }
    public void setExdw(String exdw) { this.exdw = exdw; }
    public void setPriceAll(String priceAll) { this.priceAll = priceAll; }
    public String getPackageName() { return packageName; }
    public long getTopPkgTime() { return topPkgTime; }
    public ArrayList<String> getActivities() { return activities; }
}
