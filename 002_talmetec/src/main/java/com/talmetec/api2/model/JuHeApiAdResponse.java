/*
 * Parses the ad server's data JSON once, at construction, into reward groups (data.groups) and
 * native items (data.items). It also keeps the request it came from and an ApiRequestConfig built
 * from that request. Each nested class copies a few common fields into finals and keeps its
 * JSONObject, so the other getters read it again on every call. Missing arrays give empty lists
 * and missing strings give empty strings through the opt* methods; AdGroup.getMeta is the one
 * getter that can return null.
 */
package com.talmetec.api2.model;

import com.talmetec.api2.core.ApiRequestConfig;
import com.talmetec.api2.request.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The API ad server's answer: native items (data.items) and reward groups (data.groups).
 */
public class JuHeApiAdResponse {
    private final ApiRequest request;
    private final ApiRequestConfig requestConfig;
    public final List<AdGroup> groups = new ArrayList<>();
    public final AdResponse response;
    /**
     * Not read or written anywhere in this class.
     */
    public Object payload;

    public JuHeApiAdResponse(ApiRequest request, JSONObject data) {
        this.request = request;
        // Built eagerly here, so getRequestConfig returns the same instance on every call.
        this.requestConfig = new ApiRequestConfig(request);
        JSONArray list = data.optJSONArray("groups");
        // The null check sits in the loop condition, so an absent groups key just leaves the list
        // empty.
        for (int i = 0; list != null && i < list.length(); i++) {
            groups.add(new AdGroup(list.optJSONObject(i)));
        }
        response = new AdResponse(data);
    }

    public ApiRequest getRequest() {
        return request;
    }

    public ApiRequestConfig getRequestConfig() {
        return requestConfig;
    }

    /**
     * True only when both lists are empty. A response with groups but no items, or items but no
     * groups, counts as non-empty.
     */
    public boolean isEmpty() {
        return groups.isEmpty() && response.items.isEmpty();
    }

    /**
     * Shared by all nested classes: copies the string array under key into a new list. A missing
     * key gives an empty list, and non-string elements go through optString, so [1, "a"] becomes
     * ["1", "a"].
     */
    static List<String> strings(JSONObject json, String key) {
        List<String> out = new ArrayList<>();
        JSONArray a = json.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optString(i));
        }
        return out;
    }

    public static class AdResponse {
        private final boolean autoOpen;
        public final List<AdItem> items = new ArrayList<>();

        AdResponse(JSONObject data) {
            // Only the value 1 turns auto-open on; an absent key or any other value leaves it off.
            autoOpen = data.optInt("auto_open") == 1;
            JSONArray list = data.optJSONArray("items");
            for (int i = 0; list != null && i < list.length(); i++) {
                items.add(new AdItem(list.optJSONObject(i)));
            }
        }

        public boolean isAutoOpen() {
            return autoOpen;
        }

        public static class AdItem {
            public final String title;
            public final String webUrl;
            public final String packageName;
            public final List<String> clickUrls;
            public final List<String> exposeUrls;
            private final JSONObject json;

            AdItem(JSONObject json) {
                // The raw object is kept so the getters below can read it again. Lists from those
                // getters are rebuilt on every call, so changing one does not affect the item.
                this.json = json;
                title = json.optString("title");
                webUrl = json.optString("web_url");
                packageName = json.optString("package_name");
                clickUrls = strings(json, "click_urls");
                exposeUrls = strings(json, "expose_urls");
            }

            public String getDeepLink() {
                return json.optString("deep_link");
            }

            public boolean isDownloadAd() {
                return json.optInt("download_ad") == 1;
            }

            /**
             * Alias of isDownloadAd; both read the same download_ad flag.
             */
            public boolean isAppAd() {
                return isDownloadAd();
            }

            public String getPackageName() {
                return packageName;
            }

            public String getClickApiUrl() {
                return json.optString("click_api_url");
            }

            /**
             * Alias of getClickApiUrl, which reads click_api_url.
             */
            public String getClickRequestUrl() {
                return getClickApiUrl();
            }

            public String getLandingUrl() {
                // Falls back to web_url only when landing_url is absent; {web_url: "a"} gives "a".
                // An empty landing_url string is returned as it is.
                return json.optString("landing_url", webUrl);
            }

            public List<String> getImageList() {
                return strings(json, "images");
            }

            public List<String> getIconList() {
                return strings(json, "icons");
            }

            public List<String> getVideoList() {
                return strings(json, "videos");
            }

            public int getClickType() {
                // Defaults to 1 when click_type is missing or not a number.
                return json.optInt("click_type", 1);
            }

            public int getInteractionType() {
                // Same value as getClickType.
                return getClickType();
            }

            public String getDownloadUrl() {
                return json.optString("download_url");
            }
        }
    }

    public static class AdGroup {
        private final AdMeta meta;
        private final List<TrackEvent> trackEvents = new ArrayList<>();

        AdGroup(JSONObject json) {
            JSONObject m = json.optJSONObject("meta");
            // Meta stays null when the group has no meta object, so callers of getMeta must check
            // for null.
            meta = m == null ? null : new AdMeta(m);
            JSONArray list = json.optJSONArray("track_events");
            for (int i = 0; list != null && i < list.length(); i++) {
                trackEvents.add(new TrackEvent(list.optJSONObject(i)));
            }
        }

        public AdMeta getMeta() {
            return meta;
        }

        /**
         * Returns the group's own list, not a copy.
         */
        public List<TrackEvent> getTrackEvents() {
            return trackEvents;
        }

        public static class TrackEvent {
            private final int type;
            private final List<String> urls;

            TrackEvent(JSONObject json) {
                // Type defaults to 0 when absent.
                type = json.optInt("type");
                urls = strings(json, "urls");
            }

            public int getType() {
                return type;
            }

            public List<String> getUrls() {
                return urls;
            }
        }

        public static class AdMeta {
            public final String packageName;
            public final String landingUrl;
            public final String webTitle;
            private final JSONObject json;

            AdMeta(JSONObject json) {
                this.json = json;
                packageName = json.optString("package_name");
                landingUrl = json.optString("landing_url");
                webTitle = json.optString("web_title");
            }

            public String getVideoUrl() {
                return json.optString("video_url");
            }

            public String getFirstImageUrl() {
                List<String> images = strings(json, "images");
                // Returns an empty string when there are no images, so the caller needs no index
                // check.
                return images.isEmpty() ? "" : images.get(0);
            }

            public String getTitle() {
                return json.optString("title");
            }

            public List<String> getTags() {
                return strings(json, "tags");
            }

            public List<String> getClickUrls() {
                // Group meta uses the same click_urls key as items, but exposures use
                // exposure_urls here where AdItem uses expose_urls.
                return strings(json, "click_urls");
            }

            public boolean isDownloadAd() {
                return json.optInt("download_ad") == 1;
            }

            public String getClickApiUrl() {
                return json.optString("click_api_url");
            }

            public List<String> getExposureUrls() {
                return strings(json, "exposure_urls");
            }

            public List<String> getStartDownloadUrls() {
                return strings(json, "start_download_urls");
            }

            public List<String> getDownloadCompletedUrls() {
                return strings(json, "download_completed_urls");
            }

            public List<String> getStartInstallUrls() {
                return strings(json, "start_install_urls");
            }

            public List<String> getInstalledUrls() {
                return strings(json, "installed_urls");
            }
        }
    }
}
