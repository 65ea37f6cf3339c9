package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the ad SDK's servers (config, ad data, API ad, click, tracking, report, install
 * config and plugin fetch) under /adsdk. The SDK's base URL setting points at
 * http://127.0.0.1:port/adsdk. It serves one reward ad whose video and images it makes itself
 * (plain placeholders) to a code id that a slot set-up or the app's own ad config names, and "no
 * ad" to any other; counts every tracking hit and report, and always answers "no update" to the
 * plugin fetch.
 */
public final class AdSdkEndpoints {
    public static final String PREFIX = "/adsdk";
    static final byte[] PLUGIN_KEY = "plugin-fetch-key".getBytes(StandardCharsets.UTF_8);
    static final Map<String, AtomicInteger> HITS = new ConcurrentHashMap<>();
    static final Map<String, AtomicInteger> FAIL_API = new ConcurrentHashMap<>();
    static final Map<String, JSONObject> REPORTS = new ConcurrentHashMap<>();
    static final Map<String, JSONObject> SLOTS = new ConcurrentHashMap<>();

    private AdSdkEndpoints() {
    }

    public static void register(HttpServer server) {
        server.createContext(PREFIX + "/", AdSdkEndpoints::handle);
    }

    /** Times the path was asked for, e.g. "/track/101000" or "/plugin/fetch". */
    public static int hits(String path) {
        AtomicInteger n = HITS.get(path);
        return n == null ? 0 : n.get();
    }

    /** The next count API ad requests of the code id fail with no ad. */
    public static void failApiAds(String codeId, int count) {
        FAIL_API.put(codeId, new AtomicInteger(count));
    }

    /**
     * Sets up a slot: the source that serves it (22 = the API ads), its source type and feed
     * style (type 9 converts a feed to native ads drawn in the given style); the ad data of the
     * code id carries them.
     */
    public static void configureSlot(String codeId, int source, int sourceType, int slotTypeStyle) {
        configureSlot(codeId, source, sourceType, slotTypeStyle, false);
    }

    /**
     * As above; with download its ad is a download ad: a deep link no app answers, then click type
     * 2, whose click API answers the stand-in's APK.
     */
    public static void configureSlot(String codeId, int source, int sourceType, int slotTypeStyle, boolean download) {
        try {
            SLOTS.put(codeId, new JSONObject().put("source", source).put("source_type", sourceType).put("slot_type_style", slotTypeStyle)
                    .put("download", download));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Whether the app's own ad config names the code id: a juhe code of the stand-in's config
     * (v1/system/sc), the app's built-in juhe code, which it asks for when the config has none, or a
     * slot the app's screens name themselves (the charging screen's coin popup).
     */
    static boolean isAppCode(String codeId) {
        Map<?, ?> config = (Map<?, ?>) StandInServer.routes.get("v1/system/sc").handle(new java.util.HashMap<>(), null);
        Map<?, ?> juhe = (Map<?, ?>) ((Map<?, ?>) config.get("videoAdCodeConfigs")).get("juhe");
        return Arrays.asList("YOUR_JUHE_AD_CODE", "YOUR_AD_SLOT_ID", "YOUR_ALT_AD_SLOT_ID").contains(codeId) || juhe != null && juhe.containsValue(codeId);
    }

    /** The reports received, by report id. */
    public static Map<String, JSONObject> reports() {
        return REPORTS;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + PREFIX;
        HITS.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (path.equals("/sdk/init")) {
                JSONObject slots = new JSONObject();
                JSONObject cfg = new JSONObject().put("data_security", 0).put("debug_log", 1).put("check", 0).put("slots", slots);
                send(ex, 200, encode(cfg.toString()), "text/plain");
            } else if (path.equals("/sdk/ad")) {
                JSONObject params = params(body);
                String codeId = params.optString("channelId");
                JSONObject slot = SLOTS.getOrDefault(codeId, new JSONObject());
                if (!SLOTS.containsKey(codeId) && !isAppCode(codeId)) {
                    send(ex, 200, encode(new JSONObject().put("code", 40004).put("msg", "no ad").toString()), "text/plain");
                    return;
                }
                int source = slot.optInt("source", 22);
                JSONObject data = new JSONObject().put("source", source).put("fallback_api", 1).put("api_retry", 1)
                        .put("source_type", slot.optInt("source_type")).put("slot_type_style", slot.optInt("slot_type_style"))
                        .put("convert_supported", slot.optInt("source_type") == 9 ? 1 : 0)
                        .put("retry_max_count", 1).put("api_or_sdk_ad_type", 1).put("plugin", new JSONObject().put("state", 1))
                        .put("sdk_configs", new JSONArray().put(new JSONObject().put("source", source).put("source_id", String.valueOf(source)).put("slot_id", codeId)));
                send(ex, 200, encode(new JSONObject().put("code", 0).put("msg", "").put("data", data).toString()), "text/plain");
            } else if (path.equals("/api2/ad")) {
                JSONObject params = new JSONObject(body);
                AtomicInteger fail = FAIL_API.get(params.optString("codeId"));
                if (fail != null && fail.getAndDecrement() > 0) {
                    send(ex, 200, new JSONObject().put("code", 40004).put("msg", "no ad").toString(), "application/json");
                } else {
                    boolean download = SLOTS.getOrDefault(params.optString("codeId"), new JSONObject()).optBoolean("download");
                    send(ex, 200, new JSONObject().put("code", 0).put("data", ad(base, download)).toString(), "application/json");
                }
            } else if (path.equals("/click")) {
                String clickId = "c" + hits(path);
                send(ex, 200, new JSONObject().put("data", new JSONObject().put("clickid", clickId).put("dstlink", base + "/app.apk")).toString(), "application/json");
            } else if (path.startsWith("/track/")) {
                ex.sendResponseHeaders(204, -1);
                ex.close();
            } else if (path.equals("/report") || path.equals("/client/report")) {
                JSONObject report = new JSONObject(body);
                REPORTS.put(report.optString("report_id", String.valueOf(REPORTS.size())), report);
                send(ex, 200, "{}", "application/json");
            } else if (path.equals("/report/batch")) {
                JSONArray list = new JSONArray(body);
                for (int i = 0; i < list.length(); i++) {
                    REPORTS.put(list.getJSONObject(i).optString("report_id", "b" + i), list.getJSONObject(i));
                }
                send(ex, 200, "{}", "application/json");
            } else if (path.equals("/install/config")) {
                send(ex, 200, new JSONObject().put("imageUrl", base + "/img/banner.png").put("buttonText", "开始安装").toString(), "application/json");
            } else if (path.equals("/plugin/fetch")) {
                JSONObject params = params(body);
                int version = params.optInt("plg_version", params.optInt("sdk_version"));
                JSONObject answer = new JSONObject().put("sdk_version_code", version).put("task_version_code", version)
                        .put("update_now", 0).put("update_interval", 1440).put("hotfix_jar_url", "").put("task_jar_url", "");
                send(ex, 200, encrypt(answer.toString()), "text/plain");
            } else if (path.startsWith("/img/")) {
                send(ex, 200, png(path), "image/png");
            } else if (path.startsWith("/video/")) {
                send(ex, 200, video(), "video/mp4");
            } else if (path.equals("/app.apk")) {
                send(ex, 200, "placeholder apk".getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
            } else if (path.equals("/page.html")) {
                send(ex, 200, "<html><head><title>广告</title></head><body>landing page</body></html>", "text/html; charset=utf-8");
            } else {
                send(ex, 404, "{}", "application/json");
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e), "text/plain");
        }
    }

    static JSONObject ad(String base, boolean download) throws Exception {
        JSONArray events = new JSONArray();
        for (int type : new int[]{101000, 101002, 101004, 101005, 101006, 101007}) {
            events.put(new JSONObject().put("type", type).put("urls", new JSONArray().put(base + "/track/" + type)));
        }
        JSONObject meta = new JSONObject().put("title", "示例广告").put("video_url", base + "/video/1.mp4")
                .put("images", new JSONArray().put(base + "/img/cover.png")).put("tags", new JSONArray().put("广告"))
                .put("click_urls", new JSONArray().put(base + "/track/click?x=__DOWN_X__&y=__DOWN_Y__"))
                .put("exposure_urls", new JSONArray().put(base + "/track/expose"))
                .put("landing_url", base + "/page.html").put("web_title", "示例广告").put("package_name", "example.app");
        JSONObject item = new JSONObject().put("title", "示例广告").put("images", new JSONArray().put(base + "/img/1.png"))
                .put("icons", new JSONArray().put(base + "/img/icon.png")).put("web_url", base + "/page.html")
                .put("click_urls", new JSONArray().put(base + "/track/click?x=__DOWN_X__")).put("expose_urls", new JSONArray().put(base + "/track/expose"))
                .put("click_type", download ? 2 : 1).put("click_api_url", base + "/click");
        if (download) {
            item.put("download_ad", 1).put("deep_link", "exampleapp://open").put("package_name", "example.app").put("download_url", base + "/app.apk");
            meta.put("download_ad", 1).put("click_api_url", base + "/click");
        }
        return new JSONObject().put("groups", new JSONArray().put(new JSONObject().put("meta", meta).put("track_events", events)))
                .put("items", new JSONArray().put(item));
    }

    static JSONObject params(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        String sec = json.optString("param_sec", null);
        return sec == null ? json : new JSONObject(new String(Base64.getDecoder().decode(sec), StandardCharsets.UTF_8));
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PLUGIN_KEY, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** A solid placeholder image, its colour told by its name. */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = path.contains("cover") ? new Color(0x3F51B5) : path.contains("icon") ? new Color(0x4CAF50) : new Color(0xFF9800);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The start of an MP4 file (an ftyp box): a placeholder, nothing to play. */
    static byte[] video() {
        return new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String body, String type) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8), type.contains("charset") ? type : type + "; charset=utf-8");
    }

    static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
