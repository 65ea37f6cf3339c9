// Stand-in for the app's main API (main-api.example) and video API (browser-api.example), which can't be had:
// one small HTTP server on a loopback port keeping accounts, coins, steps, check-ins, cards, tasks, withdrawals
// and videos in memory. Protocol as the app speaks it: POST form field "params" (com.dorrivik.guagua.utils.net.s),
// signed; main-API POST answers {"data": hex of the UTF-8 envelope}; GET and video calls answer the plain envelope.
package standin.server;

import com.dorrivik.guagua.utils.net.s;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StandInServer {
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String APP_VERSION = "3.0.1";
    static final int[] SIGN_COINS = {100, 200, 300, 400, 500, 600, 1000};
    static final int[] FIXED_STEPS = {500, 1000, 3000, 5000, 8000, 10000};
    static final int[] FIXED_HOURS = {7, 11, 17, 21};
    /** The server's time: the system clock; a test may set another to reach a time of day or a timer's end. */
    public static Clock clock = Clock.systemDefaultZone();
    static final String[] CATEGORIES = {"推荐", "搞笑", "美食", "旅行", "运动"};
    // source, title, coins, dailyRepeats, category; the sources are the ones the make-money tab dispatches on
    // (2 ad video, 22 reminder, 26/12 red pack/treasure, 6 share, 30 install, 28 air quality, 31 open, 29 weather)
    static final Object[][] QUESTS = {
            {2, "观看视频", 200, 5, "daily"}, {22, "开启提醒", 300, 1, "newbie"}, {26, "领取红包", 100, 3, "daily"},
            {12, "寻宝", 150, 3, "daily"}, {13, "开启通知", 300, 1, "newbie"}, {6, "分享好友", 200, 2, "daily"},
            {30, "安装应用", 500, 1, "daily"}, {28, "查看空气质量", 50, 1, "daily"}, {31, "打开应用", 300, 1, "daily"},
            {29, "查看天气", 50, 1, "daily"}, {11, "完成广告任务", 400, 3, "daily"}};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static HttpServer server;
    static String baseUrl;
    static final Random random = new Random();
    static final Map<String, Account> byToken = new HashMap<>();
    static final Map<String, Account> byDevice = new HashMap<>();
    static final Map<String, Account> byPhone = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final List<Map<String, Object>> winners = new ArrayList<>();
    static final List<Map<String, Object>> feedback = new ArrayList<>();
    static long nextUserId = 10001, nextCoinId = 1;
    /** The release that checkUpdate offers and media/app.apk serves; publishRelease replaces it. */
    static String latestVersion = APP_VERSION;
    static byte[] releaseApk = new byte[0];

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Account {
        long userId = nextUserId++;
        String token, deviceToken, phone, unionId, nickname, avatar = "";
        boolean tourist = true, newBeeCollected, rateCollected;
        int coins, cumulativeCoins, todayCoins, steps, ladderStepsPaid, signDays, lastSignCoins, chargeBonus;
        int rounds, activeDays, watchedVideos, watchSeconds, withdrawnCoins, todayWithdrawCoins, calories;
        String day = "", lastSignDay = "", lastActiveDay = "", chargeStatus = "0";
        long chargeTime, cardCooldownUntil, sportRunning = -1, sportStart;
        boolean signMultiplied, checkinWithdrawn;
        final Set<String> collected = new HashSet<>();
        final Map<Integer, Integer> questDone = new HashMap<>(), questCollected = new HashMap<>();
        final Map<Long, Integer> awards = new HashMap<>();
        final Map<String, String> cards = new HashMap<>();
        final Map<String, Object> body = new LinkedHashMap<>();
        final TreeMap<String, Integer> stepHistory = new TreeMap<>();
        final List<Map<String, Object>> withdrawLogs = new ArrayList<>();
    }

    interface Endpoint {
        Object handle(Map<String, String> f, Account a);
    }

    static final Map<String, Endpoint> routes = new HashMap<>();
    static final Set<String> open = new HashSet<>(Arrays.asList("v1/account/init", "v1/account/code/sms",
            "v1/account/login/phone", "v1/account/login/wechat", "v1/system/checkUpdate", "v1/system/sc",
            "v1/system/ac", "v1/system/activate", "v1/stat/ad/video", "v1/video/categoryList", "v1/video/list",
            "v1/video/smallVideoList", "v1/video/recommendList", "v1/video/detail"));

    public static synchronized String start() throws IOException {
        if (server != null) return baseUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.getInteger("standin.port", 0)), 0);
        server.createContext("/", StandInServer::serve);
        server.createContext("/media/app.apk", StandInServer::serveApk);
        server.createContext("/media/video/", StandInServer::serveMedia);
        server.createContext("/media/cover/", StandInServer::serveMedia);
        AdSdkEndpoints.register(server);
        TaskEndpoints.register(server);
        WechatEndpoints.register(server);
        EarnEndpoints.register(server);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("api.base.url", baseUrl);
        System.setProperty("adsdk.server", baseUrl + "adsdk");
        System.setProperty("task.server", baseUrl + "tasksrv/");
        System.setProperty("wechat.server", baseUrl + "wechat/");
        System.setProperty("earn.server", baseUrl + "earn");
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server at " + start());
    }

    /** Publishes a release: older versions are offered it by checkUpdate and download it from media/app.apk. */
    public static synchronized void publishRelease(String version, byte[] apk) {
        latestVersion = version;
        releaseApk = apk.clone();
    }

    /** The release's bytes; a "Range: bytes=N-" request gets the rest from N (206). */
    static void serveApk(HttpExchange ex) throws IOException {
        byte[] apk;
        synchronized (StandInServer.class) {
            apk = releaseApk;
        }
        serveBytes(ex, "application/vnd.android.package-archive", apk);
    }

    /**
     * A video's placeholder: media/video/N.mp4, a still video as long as the video's videoTime, and media/cover/N.png,
     * its picture; the colour is the video's own.
     */
    static void serveMedia(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceFirst(".*/", "");
        Map<String, Object> video = null;
        for (Map<String, Object> v : videos) if (name.matches(v.get("videoId") + "\\.(mp4|png)")) video = v;
        if (video == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        int id = (Integer) video.get("videoId"), rgb = Color.HSBtoRGB(id * 0.137f, 0.6f, 0.8f);
        String[] time = ((String) video.get("videoTime")).split(":");
        if (name.endsWith(".png")) serveBytes(ex, "image/png", PlaceholderMedia.png(rgb, 96, 160));
        else serveBytes(ex, "video/mp4", PlaceholderMedia.mp4(rgb, 96, 160, Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1])));
    }

    /** The bytes; a "Range: bytes=N-" request gets the rest from N (206). */
    static void serveBytes(HttpExchange ex, String type, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        from = Math.min(from, data.length);
        ex.getResponseHeaders().set("Content-Type", type);
        if (range != null) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        ex.sendResponseHeaders(range != null ? 206 : 200, data.length - from == 0 ? -1 : data.length - from);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data, from, data.length - from);
        }
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code the stand-in "sent" by SMS to a phone (it is also printed). */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> f = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), f);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), f);
        boolean encoded = f.containsKey("params");
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        try {
            if (encoded) {
                String inner = f.remove("params");
                parseForm(inner, f);
                String sign = f.remove("sign");
                if (sign == null || !sign.equals(s.sss(signString(f), SIGN_KEY))) throw new ApiError(1007, "签名错误");
            }
            String device = ex.getRequestHeaders().getFirst("deviceId"); // the video API's viewer
            if (device != null) f.putIfAbsent("deviceId", device);
            Endpoint e = routes.get(path);
            if (e == null) {
                status = 404;
                throw new ApiError(404, "not found: " + path);
            }
            Object data;
            synchronized (StandInServer.class) {
                Account a = byToken.get(f.getOrDefault("token", ""));
                if (a == null && !open.contains(path)) throw new ApiError(401, "请先登录");
                if (a != null) newDay(a);
                data = e.handle(f, a);
            }
            envelope.put("code", 0);
            envelope.put("msg", "ok");
            envelope.put("data", data);
        } catch (ApiError err) {
            envelope.put("code", err.code);
            envelope.put("msg", err.getMessage());
        }
        String json = GSON.toJson(envelope);
        if (encoded && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
            StringBuilder hex = new StringBuilder();
            for (byte b : json.getBytes(StandardCharsets.UTF_8)) hex.append(String.format("%02x", b));
            json = GSON.toJson(Collections.singletonMap("data", hex.toString()));
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static String signString(Map<String, String> f) {
        List<String> keys = new ArrayList<>(f.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(f.get(k));
        return sb.toString();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String today() {
        return LocalDate.now(clock).toString();
    }

    static double valuation(int coins) {
        return Math.round(coins / 100.0) / 100.0;
    }

    static int intOf(Map<String, String> f, String key, int def) {
        try {
            return Integer.parseInt(f.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static long longOf(Map<String, String> f, String key) {
        try {
            return Long.parseLong(f.get(key));
        } catch (RuntimeException e) {
            throw new ApiError(1008, "参数错误: " + key);
        }
    }

    static void newDay(Account a) {
        if (today().equals(a.day)) return;
        if (!a.day.isEmpty()) a.stepHistory.put(a.day, a.steps);
        a.day = today();
        a.todayCoins = a.steps = a.ladderStepsPaid = a.watchedVideos = a.todayWithdrawCoins = a.rounds = 0;
        a.signMultiplied = a.checkinWithdrawn = false;
        a.collected.clear();
        a.questDone.clear();
        a.questCollected.clear();
    }

    static Map<String, Object> award(Account a, int coins) {
        a.coins += coins;
        a.cumulativeCoins += coins;
        a.todayCoins += coins;
        long id = nextCoinId++;
        a.awards.put(id, coins);
        return m("coinId", id, "coins", coins, "totalCoins", a.coins, "valuation", valuation(a.coins),
                "multipliable", true, "multiplicationNeedsVideo", true, "continuousSignNumber", a.signDays,
                "steps", a.steps, "bonuses", a.chargeBonus, "times", 1);
    }

    static void once(Account a, String key) {
        if (!a.collected.add(key)) throw new ApiError(2001, "已经领取过了");
    }

    static Account login(Map<String, String> f, Account a, boolean tourist) {
        if (a.token != null) byToken.remove(a.token);
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.tourist = tourist;
        byToken.put(a.token, a);
        String device = f.getOrDefault("deviceToken", "");
        if (!device.isEmpty()) {
            a.deviceToken = device;
            byDevice.put(device, a);
        }
        newDay(a);
        return a;
    }

    static Map<String, Object> loginData(Account a) {
        return m("userId", a.userId, "token", a.token, "status", 0, "tourist", a.tourist,
                "deviceId", a.deviceToken == null ? "" : a.deviceToken, "giftedCoinCollected", a.newBeeCollected,
                "showGuide", a.cumulativeCoins == 0);
    }

    // ---- coins that become available during the day ----
    static List<Map<String, Object>> fixedTimeCoins(Account a, String kind, int coins) {
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now(clock);
        for (int i = 0; i < FIXED_HOURS.length; i++) {
            String key = kind + i;
            if (a.collected.contains(key)) continue;
            LocalDateTime at = LocalDate.now(clock).atTime(LocalTime.of(FIXED_HOURS[i], 0));
            long availableAt = at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            list.add(m("id", coinId(kind, i), "number", coins, "needVideo", i % 2 == 1, "totalCoins", a.coins,
                    "valuation", valuation(a.coins), "showQuestionMark", false, "availableTime", availableAt,
                    "millisUntilAvailable", millisUntil(availableAt),
                    "tag", kind, "thresholdSteps", 0));
            if (now.isBefore(at)) break;
        }
        return list;
    }

    /** The wait until a coin is due, or null (no wait) for one that is due now. */
    static Long millisUntil(long availableAt) {
        long wait = availableAt - clock.millis();
        return wait > 0 ? wait : null;
    }

    static long coinId(String kind, int i) {
        return (LocalDate.now(clock).toEpochDay() * 100 + Math.abs(kind.hashCode() % 10) * 10 + i);
    }

    static Map<String, Object> collectFixedTime(Account a, String kind, int coins, long id) {
        for (int i = 0; i < FIXED_HOURS.length; i++) {
            if (coinId(kind, i) != id) continue;
            if (LocalTime.now(clock).isBefore(LocalTime.of(FIXED_HOURS[i], 0))) throw new ApiError(2002, "还没到时间哦");
            once(a, kind + i);
            return award(a, coins);
        }
        throw new ApiError(2003, "金币不存在");
    }

    // ---- walking ----
    static Map<String, Object> walkingInfo(Account a) {
        List<Map<String, Object>> fixedSteps = new ArrayList<>(), rewards = new ArrayList<>();
        // the walk tab has one step bubble (fixed_steps_view): the next step coin, or else the next video coin;
        // its three other bubbles show the time coins
        for (int i = 0; i < FIXED_STEPS.length; i++) {
            if (a.collected.contains("steps" + FIXED_STEPS[i])) continue;
            if (fixedSteps.isEmpty()) fixedSteps.add(m("id", (long) FIXED_STEPS[i], "number", FIXED_STEPS[i] / 50, "needVideo", false,
                    "thresholdSteps", FIXED_STEPS[i], "totalCoins", a.coins, "valuation", valuation(a.coins),
                    "showQuestionMark", a.steps < FIXED_STEPS[i]));
            rewards.add(m("stage", i, "lowerBound", i == 0 ? 0 : FIXED_STEPS[i - 1], "upperBound", FIXED_STEPS[i],
                    "coinNumber", FIXED_STEPS[i] / 50));
        }
        int ladder = (a.steps - a.ladderStepsPaid) / 100;
        int stage = 0;
        while (stage < FIXED_STEPS.length && a.steps >= FIXED_STEPS[stage]) stage++;
        List<Map<String, Object>> video = fixedTimeCoins(a, "video", 50);
        return m("videoFixedTime", video.subList(0, Math.min(1, video.size())), "fixedSteps", fixedSteps,
                "fixedTime", fixedTimeCoins(a, "account", 100),
                "walkingData", m("steps", a.steps, "collectible", ladder > 0, "needVideo", false,
                        "ladderSteps", a.steps - a.ladderStepsPaid, "ladderCoins", ladder, "rewardList", rewards,
                        "currentStage", stage));
    }

    // ---- quests ----
    static List<Map<String, Object>> quests(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] q : QUESTS) {
            int src = (Integer) q[0], done = a.questDone.getOrDefault(src, 0), got = a.questCollected.getOrDefault(src, 0);
            list.add(m("category", q[4], "coins", q[2], "collectionNeedVideo", false, "completionTimes", done,
                    "dailyRepeats", q[3], "imgUrl", "", "introduction", q[1] + "可得" + q[2] + "金币", "source", src,
                    "status", got >= (Integer) q[3] ? 2 : done > got ? 1 : 0, "steps", a.steps, "targetSteps", 0,
                    "title", q[1]));
        }
        return list;
    }

    static Object[] quest(int source) {
        for (Object[] q : QUESTS) if ((Integer) q[0] == source) return q;
        throw new ApiError(2004, "任务不存在");
    }

    static void completeQuest(Account a, int source) {
        Object[] q = quest(source);
        int done = a.questDone.getOrDefault(source, 0);
        if (done >= (Integer) q[3]) throw new ApiError(2005, "今日任务已完成");
        a.questDone.put(source, done + 1);
    }

    static Endpoint questReward(int source) {
        return (f, a) -> {
            completeQuest(a, source);
            a.questCollected.merge(source, 1, Integer::sum);
            return award(a, (Integer) quest(source)[2]);
        };
    }

    static Endpoint questMark(int source) {
        return (f, a) -> {
            completeQuest(a, source);
            return null;
        };
    }

    static Map<String, Object> signInfo(Account a) {
        boolean signedToday = today().equals(a.lastSignDay);
        boolean continuing = signedToday || LocalDate.now(clock).minusDays(1).toString().equals(a.lastSignDay);
        int days = continuing ? a.signDays : 0;
        List<Map<String, Object>> all7 = new ArrayList<>();
        int inCycle = days == 0 ? 0 : (days - 1) % 7 + 1;
        int todayIndex = signedToday ? inCycle - 1 : inCycle % 7;
        for (int i = 0; i < 7; i++)
            all7.add(m("coins", SIGN_COINS[i], "multipleCollected", i == todayIndex && a.signMultiplied,
                    "signed", i < inCycle, "times", 2, "today", i == todayIndex));
        return m("canSignIn", !signedToday, "coinThreshold", 0, "continuousSignNumber", days,
                "prerogativeCoin", m("id", "p" + today(), "number", 300, "needVideo", true),
                "showWithdrawTips", a.coins >= 3000, "totalCoins", a.coins, "valuation", valuation(a.coins),
                "all7Signs", all7);
    }

    // ---- videos ----
    static final List<Map<String, Object>> videos = new ArrayList<>();
    /** Where each viewer's feed goes on: the next video's place in the category's list, by viewer and category. */
    static final Map<String, Integer> feedPlaces = new HashMap<>();

    static {
        for (int c = 0; c < CATEGORIES.length; c++)
            for (int i = 0; i < 24; i++) {
                int id = c * 100 + i + 1;
                videos.add(m("isAd", false, "isAutoPlay", i == 0, "videoId", id, "title", CATEGORIES[c] + "视频 " + (i + 1),
                        "catId", c + 1, "catName", CATEGORIES[c], "videoUrl", "media/video/" + id + ".mp4",
                        "coverUrl", "media/cover/" + id + ".png", "collectionCount", (id * 7) % 50,
                        "loveCount", (id * 13) % 300, "commentCount", (id * 3) % 40, "watchCount", 1000.0 + id * 37,
                        "videoAuthor", "作者" + (id % 9 + 1), "videoTime", String.format("00:%02d", 15 + id % 45),
                        "authorAvatarUrl", "", "createdAt", "2026-01-0" + (1 + id % 9), "isLikeAdded", false));
            }
    }

    /**
     * The next page of a category's videos (all of them for catId 0) for the viewer (the deviceId header): each call,
     * whichever feed endpoint asks, goes on where the viewer's last call for that category ended, round the list,
     * leaving out the excluded ids.
     */
    static List<Map<String, Object>> videoList(Map<String, String> f, int catId, int size) {
        Set<String> excluded = new HashSet<>(Arrays.asList(f.getOrDefault("excludedIdList", "").split(",")));
        List<Map<String, Object>> all = new ArrayList<>(), out = new ArrayList<>();
        for (Map<String, Object> v : videos) if (catId == 0 || v.get("catId").equals(catId)) all.add(v);
        String key = f.getOrDefault("deviceId", "") + "/" + catId;
        int place = feedPlaces.getOrDefault(key, 0), n = 0;
        for (; n < all.size() && out.size() < size; n++) {
            Map<String, Object> v = all.get((place + n) % all.size());
            if (!excluded.contains(String.valueOf(v.get("videoId")))) out.add(withMedia(v));
        }
        if (!all.isEmpty()) feedPlaces.put(key, (place + n) % all.size());
        return out;
    }

    /** The video with absolute URLs of the placeholder video and cover that serveMedia makes. */
    static Map<String, Object> withMedia(Map<String, Object> v) {
        Map<String, Object> copy = new LinkedHashMap<>(v);
        copy.put("videoUrl", baseUrl + v.get("videoUrl"));
        copy.put("coverUrl", baseUrl + v.get("coverUrl"));
        return copy;
    }

    static {
        // account and login
        routes.put("v1/account/init", (f, a) -> {
            Account acc = byDevice.get(f.getOrDefault("deviceToken", ""));
            if (acc == null) acc = new Account();
            if (acc.nickname == null) acc.nickname = "游客" + acc.userId;
            return loginData(login(f, acc, acc.phone == null && acc.unionId == null));
        });
        routes.put("v1/account/code/sms", (f, a) -> {
            String phone = f.getOrDefault("phone", "");
            if (!phone.matches("1\\d{10}")) throw new ApiError(1101, "手机号格式不正确");
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone, code);
            // The code goes only to standard output here and no text message reaches the phone,
            // unlike the real service, which sends the code to that number by SMS; a test reads it
            // back through smsCode.
            System.out.println("stand-in SMS to " + phone + ": " + code);
            return null;
        });
        routes.put("v1/account/login/phone", (f, a) -> {
            String phone = f.getOrDefault("phone", "");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(f.get("code"))) throw new ApiError(1102, "验证码错误");
            smsCodes.remove(phone);
            Account acc = byPhone.get(phone);
            if (acc == null) {
                acc = a != null && a.phone == null ? a : byDevice.getOrDefault(f.getOrDefault("deviceToken", ""), new Account());
                if (acc.phone != null) acc = new Account();
                acc.phone = phone;
                acc.nickname = "用户" + phone.substring(7);
                byPhone.put(phone, acc);
            }
            return loginData(login(f, acc, false));
        });
        routes.put("v1/account/login/wechat", (f, a) -> {
            String unionId = f.getOrDefault("unionId", "");
            if (unionId.isEmpty()) throw new ApiError(1103, "微信授权失败");
            Account acc = null;
            for (Account x : byToken.values()) if (unionId.equals(x.unionId)) acc = x;
            if (acc == null) acc = a != null && a.unionId == null ? a : new Account();
            acc.unionId = unionId;
            acc.nickname = f.getOrDefault("nickname", acc.nickname);
            acc.avatar = f.getOrDefault("avatar", acc.avatar);
            return loginData(login(f, acc, false));
        });
        routes.put("v1/account/logout", (f, a) -> {
            byToken.remove(a.token);
            a.token = null;
            return null;
        });
        routes.put("v1/account/getInfo", (f, a) -> m("avatar", a.avatar, "nickname", a.nickname, "phone", a.phone,
                "phoneBound", a.phone != null, "wechatBound", a.unionId != null));
        routes.put("v1/account/getBalance", (f, a) -> m("cumulativeCoins", a.cumulativeCoins, "todayCoins", a.todayCoins,
                "totalCoins", a.coins, "valuation", valuation(a.coins), "withdrawable", a.coins >= 3000));
        routes.put("v1/account/exBalance", (f, a) -> m("balance", String.valueOf(valuation(a.coins)),
                "todayWithdraw", String.valueOf(valuation(a.todayWithdrawCoins)),
                "totalWithdraw", String.valueOf(valuation(a.withdrawnCoins))));
        routes.put("v1/account/getBodyData", (f, a) -> a.body);
        routes.put("v1/account/updateBodyData", (f, a) -> {
            for (String k : new String[]{"age", "gender", "height", "weight", "targetSteps"})
                if (f.containsKey(k)) a.body.put(k, k.equals("gender") ? f.get(k) : intOf(f, k, 0));
            return a.body;
        });
        routes.put("v1/account/checkNewBeeCoin", (f, a) -> m("canBeCollected", !a.newBeeCollected,
                "needVideo", Boolean.getBoolean("standin.newbee.video"), "collected", a.newBeeCollected));
        routes.put("v1/account/collectNewBeeCoin", (f, a) -> {
            if (a.newBeeCollected) throw new ApiError(2001, "已经领取过了");
            a.newBeeCollected = true;
            return award(a, 3000);
        });
        routes.put("v1/account/getFixedTimeCoins", (f, a) -> m("videoFixedTime", fixedTimeCoins(a, "video", 50),
                "fixedTime", fixedTimeCoins(a, "account", 100)));
        routes.put("v1/account/collectCoins/fixedTime", (f, a) -> {
            long id = longOf(f, "coinId");
            try {
                return collectFixedTime(a, "account", 100, id);
            } catch (ApiError e) {
                if (e.code != 2003) throw e;
                return collectFixedTime(a, "video", 50, id);
            }
        });
        routes.put("v1/account/getSmallVideoFixedCoin", (f, a) -> fixedTimeCoins(a, "video", 50));
        routes.put("v1/account/updateWatching", (f, a) -> {
            a.watchSeconds += intOf(f, "length", 0);
            return m("watchSeconds", a.watchSeconds);
        });
        routes.put("v1/account/guideTasks", (f, a) -> m("guides", Arrays.asList(
                // the types GuideDialogFragment acts on: 1 the withdraw page, 2 the short-video tab, 3 the card tab
                m("title", "新人提现", "desc", "满" + valuation(3000) + "元即可提现", "coin", "", "money", String.valueOf(valuation(3000)),
                        "button", "去提现", "progress", Math.min(100, a.coins * 100 / 3000), "type", "1"),
                m("title", "看视频领金币", "desc", "看满5分钟", "coin", String.valueOf(quest(2)[2]), "money", "",
                        "button", "去看视频", "progress", Math.min(100, a.watchSeconds * 100 / 300), "type", "2"),
                m("title", "刮刮卡", "desc", "刮开赢金币", "coin", "3000", "money", "", "button", "去刮卡",
                        "progress", (int) a.collected.stream().filter(k -> k.startsWith("card")).count() * 100 / 6, "type", "3"))));
        // system
        routes.put("v1/system/checkUpdate", (f, a) -> m("currentVersion", f.getOrDefault("current", ""),
                "downloadUrl", baseUrl + "media/app.apk", "latestVersion", latestVersion, "packageMd5", md5Hex(releaseApk),
                "updateDetail", "", "force", false, "hasNew", f.getOrDefault("current", "").compareTo(latestVersion) < 0));
        routes.put("v1/system/feedback", (f, a) -> {
            feedback.add(m("userId", a.userId, "content", f.get("content"), "picture", f.get("picture")));
            return null;
        });
        routes.put("v1/system/sc", (f, a) -> m("tabs", Arrays.asList(System.getProperty("standin.tabs",
                        "short_video,small_video,walk,card,money,mine").split(",")),
                "defaultTabName", System.getProperty("standin.tab", "walk"), "videoAdCodeConfigs", new HashMap<>(), "entryList", new ArrayList<>(),
                "coinsForGoodRate", 1600, "adConfigs", m("adTaskConfig", m("enabled", true, "adTypes", Arrays.asList(1, 2, 3, 4, 5),
                        "counts", new ArrayList<>(), "probability", 100, "disabledCountAfterCompletion", 1, "coinNumber", 400,
                        "minStartDelay", 1000, "maxStartDelay", 3000))));
        routes.put("v1/system/ac", (f, a) -> m("banner", 0, "rewardVideo", 0, "splashAd", 0, "feedAd", 0,
                "interaction", 0, "rewardVideoTurns", new ArrayList<>(), "feedAdTurns", new ArrayList<>(),
                "splashAdTurns", new ArrayList<>()));
        routes.put("v1/system/activate", (f, a) -> m("activated", true));
        routes.put("v1/stat/ad/video", (f, a) -> m("pos", f.get("pos"), "code", f.get("code")));
        // gold
        routes.put("v1/gold/collectRateCoin", (f, a) -> {
            if (a.rateCollected) throw new ApiError(2001, "已经领取过了");
            a.rateCollected = true;
            return award(a, 1600);
        });
        routes.put("v1/gold/collectMultipleCoin", (f, a) -> {
            long id = longOf(f, "coinId");
            Integer coins = a.awards.remove(id);
            if (coins == null) throw new ApiError(2001, "已经翻倍过了");
            Map<String, Object> r = award(a, coins);
            r.put("times", 2);
            r.put("multipliable", false);
            a.awards.remove((Long) r.get("coinId"));
            return r;
        });
        routes.put("v1/gold/imWithdrawRecords", (f, a) -> {
            int page = Math.max(1, intOf(f, "pageNum", 1)), size = Math.max(1, intOf(f, "pageSize", 10));
            List<Map<String, Object>> logs = a.withdrawLogs;
            int from = Math.min(logs.size(), (page - 1) * size), to = Math.min(logs.size(), from + size);
            return m("balance", String.valueOf(valuation(a.coins)), "name", a.nickname, "note", "",
                    "logs", new ArrayList<>(logs.subList(from, to)), "more", to < logs.size());
        });
        // immediate withdraw, asked for by the withdraw page: the coins leave the balance once per requestId
        routes.put("v1/gold/imWithdraw", (f, a) -> {
            int coins = intOf(f, "coins", 0);
            String request = "imWithdraw:" + f.getOrDefault("requestId", UUID.randomUUID().toString());
            if (a.collected.contains(request)) return m("result", 1, "balance", String.valueOf(valuation(a.coins)));
            if (coins <= 0) throw new ApiError(2015, "提现金额无效");
            if (coins > a.coins) throw new ApiError(2012, "金币不足");
            a.collected.add(request);
            a.coins -= coins;
            a.withdrawnCoins += coins;
            a.todayWithdrawCoins += coins;
            a.withdrawLogs.add(0, m("amount", coins, "amountText", String.valueOf(valuation(coins)), "createTime",
                    LocalDateTime.now(clock).withNano(0).toString().replace('T', ' '), "desc", "立即提现"));
            return m("result", 1, "balance", String.valueOf(valuation(a.coins)));
        });
        // charging
        routes.put("v1/charging/sync", (f, a) -> {
            String status = f.getOrDefault("status", "0");
            // a point per half second of charging on the server's clock, as the charging screen counts them (one a
            // CHARGE_STATE tick); its exchange sends the login state and the user id as status and percentage
            long now = clock.millis(), points = "1".equals(a.chargeStatus) ? Math.max(0, now - a.chargeTime) / 500 : 0;
            a.chargeBonus = (int) Math.min(5000, a.chargeBonus + points);
            a.chargeTime = "1".equals(a.chargeStatus) ? a.chargeTime + points * 500 : now;
            if (!String.valueOf(a.userId).equals(f.get("percentage"))) a.chargeStatus = status;
            return m("status", status, "dailyMaxBonuses", "5000", "dailyMaxRedeemedBonuses", 5000,
                    "dailyMaxRedeemedBonusesAchieved", false, "dailyMaxBonusesAchieved", a.chargeBonus >= 5000,
                    "bonus", a.chargeBonus, "needVideo", a.chargeBonus >= 500, "minBonuses", 100,
                    "videoThresholdBonuses", 500);
        });
        routes.put("v1/charging/getBubbles", (f, a) -> fixedTimeCoins(a, "charge", 80));
        routes.put("v1/charging/collectCoins/fixedTime", (f, a) -> collectFixedTime(a, "charge", 80, longOf(f, "coinId")));
        routes.put("v1/charging/collectCoins/bonus", (f, a) -> {
            int bonus = Math.min(intOf(f, "bonus", 0), a.chargeBonus);
            if (bonus < 100) throw new ApiError(2006, "电量金币不足");
            a.chargeBonus -= bonus;
            Map<String, Object> result = award(a, bonus);
            result.put("bonuses", bonus); // the points this exchange used: ChargeActivity takes them off its count
            return result;
        });
        // timer (reading egg)
        Endpoint readState = (f, a) -> m("duration", 30, "rounds", a.rounds, "pos", a.rounds % 4,
                "amount", 20, "openEgg", a.rounds > 0 && a.rounds % 4 == 0, "openEggAfterVideo", true, "showEgg", a.rounds >= 4);
        routes.put("v1/timer/readState", readState);
        routes.put("v1/timer/report", (f, a) -> {
            a.rounds++;
            Map<String, Object> r = (Map<String, Object>) readState.handle(f, a);
            r.put("collectionResult", award(a, (Integer) r.get("amount")));
            return r;
        });
        routes.put("v1/timer/reportEggAward", (f, a) -> {
            if (a.rounds < 4) throw new ApiError(2002, "还没到时间哦");
            Map<String, Object> r = (Map<String, Object>) readState.handle(f, a);
            a.rounds -= 4;
            r.put("collectionResult", award(a, 200));
            return r;
        });
        routes.put("v1/timer/collectCoin", (f, a) -> collectFixedTime(a, "timer", 60, longOf(f, "coinId")));
        routes.put("v1/achievement/getStatus", (f, a) -> {
            boolean uncollected = false, incomplete = false;
            for (Map<String, Object> q : quests(a)) {
                uncollected |= q.get("status").equals(1);
                incomplete |= q.get("status").equals(0);
            }
            return m("hasUncollected", uncollected, "hasIncomplete", incomplete);
        });
        // walking
        routes.put("v1/walking/steps/sync", (f, a) -> {
            a.steps = Math.max(a.steps, intOf(f, "steps", 0));
            a.calories = a.steps / 25;
            return walkingInfo(a);
        });
        routes.put("v1/walking/collectCoins/fixedSteps", (f, a) -> {
            int number = intOf(f, "number", -1);
            for (int s : FIXED_STEPS)
                if (s == number || s / 50 == number) {
                    if (a.steps < s) throw new ApiError(2007, "步数不够哦");
                    once(a, "steps" + s);
                    return award(a, s / 50);
                }
            throw new ApiError(2003, "金币不存在");
        });
        routes.put("v1/walking/collectCoins/ladderSteps", (f, a) -> {
            int coins = (a.steps - a.ladderStepsPaid) / 100;
            if (coins <= 0) throw new ApiError(2007, "步数不够哦");
            a.ladderStepsPaid += coins * 100;
            return award(a, coins);
        });
        routes.put("v1/walking/collectCoins/fixedTime", (f, a) -> collectFixedTime(a, "account", 100, longOf(f, "coinId")));
        routes.put("v1/walking/getShareData", (f, a) -> m("apkUrl", baseUrl + "media/app.apk", "currentSteps", a.steps,
                "walkingDays", a.stepHistory.size() + 1));
        routes.put("v1/walking/getHistoricSteps", (f, a) -> {
            List<Map<String, Object>> all = new ArrayList<>();
            all.add(m("date", today(), "steps", a.steps));
            for (String d : a.stepHistory.descendingKeySet()) all.add(m("date", d, "steps", a.stepHistory.get(d)));
            int page = Math.max(1, intOf(f, "pageNum", 1)), size = Math.max(1, intOf(f, "pageSize", 10));
            int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
            return m("list", new ArrayList<>(all.subList(from, to)), "more", to < all.size());
        });
        routes.put("v1/water/getAllInfo", (f, a) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            long now = clock.millis(), dayStart = LocalDate.now(clock).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (int i = 0; i < 8; i++) {
                long start = dayStart + (7 + 2L * i) * 3600_000L;
                list.add(m("stage", i + 1, "notDrank", !a.collected.contains("water" + i), "desc", "第" + (i + 1) + "杯水",
                        "startTime", start, "currentTime", now, "endTime", start + 2 * 3600_000L, "coins", 20));
            }
            return list;
        });
        // quests
        routes.put("v1/quests/getAll", (f, a) -> quests(a));
        routes.put("v1/quests/getSignInfo", (f, a) -> signInfo(a));
        routes.put("v1/quests/signIn", (f, a) -> {
            if (today().equals(a.lastSignDay)) throw new ApiError(2008, "今天已经签到过了");
            a.signDays = LocalDate.now(clock).minusDays(1).toString().equals(a.lastSignDay) ? a.signDays + 1 : 1;
            a.lastSignDay = today();
            a.lastSignCoins = SIGN_COINS[(a.signDays - 1) % 7];
            return award(a, a.lastSignCoins);
        });
        routes.put("v1/quests/collectMultipleSignCoin", (f, a) -> {
            if (!today().equals(a.lastSignDay) || a.signMultiplied) throw new ApiError(2001, "已经领取过了");
            a.signMultiplied = true;
            return award(a, a.lastSignCoins);
        });
        routes.put("v1/quests/collectPrerogativeCoin", (f, a) -> {
            if (!("p" + today()).equals(f.get("coinId"))) throw new ApiError(2003, "金币不存在");
            once(a, "prerogative");
            return award(a, 300);
        });
        routes.put("v1/quests/collectQuestCoin", (f, a) -> {
            int source = intOf(f, "source", -1);
            Object[] q = quest(source);
            if (a.questDone.getOrDefault(source, 0) <= a.questCollected.getOrDefault(source, 0))
                throw new ApiError(2009, "任务还没完成");
            a.questCollected.merge(source, 1, Integer::sum);
            return award(a, (Integer) q[2]);
        });
        routes.put("v1/quests/completeWatching", questReward(2));
        routes.put("v1/quests/completeDailyInstallApk", questReward(30));
        routes.put("v1/quests/completeDailyAqi", questReward(28));
        routes.put("v1/quests/completeDailyOpenApk", questReward(31));
        routes.put("v1/quests/completeDailyWeather", questReward(29));
        routes.put("v1/quests/finishAdTask", questReward(11));
        routes.put("v1/quests/completeOpeningReminder", questMark(22));
        routes.put("v1/quests/completeRedPack", questMark(26));
        routes.put("v1/quests/completeTreasureHunting", questMark(12));
        routes.put("v1/quests/completeNotification", questMark(13));
        routes.put("v1/quests/completeSharing", questMark(6));
        routes.put("v1/quests/completeQuest", (f, a) -> questMark(intOf(f, "source", -1)).handle(f, a));
        // check-in (active days, then withdraw)
        routes.put("v1/checkin/getCheckInData", (f, a) -> {
            boolean active = today().equals(a.lastActiveDay);
            List<Map<String, Object>> brisk = new ArrayList<>();
            for (int d : new int[]{3, 7, 15, 30}) brisk.add(m("days", d, "amount", d * 10));
            return m("activeDays", a.activeDays, "activeVideoCount", 5, "watchedVideoCount", a.watchedVideos,
                    "todayActive", active, "canWithdraw", active && !a.checkinWithdrawn && a.activeDays >= 3,
                    "withdrawDay", a.activeDays >= 3, "withdrawCoins", 3000, "earnedWithdrawCoins", Math.min(a.coins, 3000),
                    "withdrawAmount", String.valueOf(valuation(3000)), "briskDailyList", brisk);
        });
        routes.put("v1/checkin/watchVideo", (f, a) -> {
            a.watchedVideos++;
            if (a.watchedVideos >= 5 && !today().equals(a.lastActiveDay)) {
                a.lastActiveDay = today();
                a.activeDays++;
            }
            return m("watchedVideoCount", a.watchedVideos, "activeDays", a.activeDays);
        });
        routes.put("v1/checkin/withdraw", (f, a) -> {
            if (a.checkinWithdrawn) throw new ApiError(2010, "今日已经提现过了");
            if (a.activeDays < 3 || !today().equals(a.lastActiveDay)) throw new ApiError(2011, "打卡天数不足");
            if (a.coins < 3000) throw new ApiError(2012, "金币不足");
            a.checkinWithdrawn = true;
            a.coins -= 3000;
            a.withdrawnCoins += 3000;
            a.todayWithdrawCoins += 3000;
            a.withdrawLogs.add(0, m("amount", 3000, "amountText", valuation(3000) + "元", "createTime",
                    LocalDateTime.now(clock).withNano(0).toString().replace('T', ' '), "desc", "打卡提现"));
            return m("result", 1, "showRateDialog", !a.rateCollected);
        });
        // scratch cards
        routes.put("v1/guagua/cards", (f, a) -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (int i = 1; i <= 6; i++)
                cards.add(m("image", "media/card/" + i + ".png", "reward", "最高" + (i * 500) + "金币",
                        "state", a.collected.contains("card" + i) ? "已刮" : "可刮", "type", String.valueOf(i)));
            long countdown = Math.max(0, (a.cardCooldownUntil - clock.millis() + 999) / 1000); // seconds
            return m("countdown", countdown, "locked", countdown > 0, "showAd", false, "cards", cards,
                    "totalCoins", a.coins, "valuation", valuation(a.coins));
        });
        routes.put("v1/guagua/instance", (f, a) -> {
            if (a.cardCooldownUntil > clock.millis()) throw new ApiError(2013, "刮刮卡冷却中");
            int type = Math.max(1, Math.min(6, intOf(f, "type", 1)));
            String token = UUID.randomUUID().toString().replace("-", "");
            a.cards.put(token, String.valueOf(type));
            return m("lowerCoin", String.valueOf(type * 50), "iconCount", 3 + random.nextInt(3),
                    "upperText", "最高" + (type * 500) + "金币", "token", token);
        });
        routes.put("v1/guagua/win", (f, a) -> {
            String type = a.cards.remove(f.getOrDefault("cardToken", ""));
            if (type == null) throw new ApiError(2014, "刮刮卡无效");
            a.collected.add("card" + type);
            a.cardCooldownUntil = clock.millis() + 10 * 60_000L;
            int coins = Integer.parseInt(type) * 50 + random.nextInt(Integer.parseInt(type) * 450 + 1);
            winners.add(0, m("nickname", a.nickname, "amount", coins, "cash", false, "avatar", a.avatar));
            if (winners.size() > 20) winners.remove(20);
            return award(a, coins);
        });
        routes.put("v1/guagua/winners", (f, a) -> new ArrayList<>(winners));
        // sports
        Endpoint sports = (f, a) -> {
            List<Map<String, Object>> all = new ArrayList<>();
            String[] titles = {"跳绳", "俯卧撑", "深蹲", "慢跑"};
            for (int i = 0; i < titles.length; i++) {
                boolean running = a.sportRunning == i + 1;
                boolean done = a.collected.contains("sport" + (i + 1));
                all.add(m("id", (long) (i + 1), "coins", 100 + i * 50, "calories", 30 + i * 20, "duration", 5 + i * 5,
                        "title", titles[i], "imgUrl", "", "status", done ? 2 : running ? 1 : 0));
            }
            List<Map<String, Object>> sportsCoins = new ArrayList<>();
            if (a.sportRunning > 0) {
                long end = a.sportStart + (5 + (a.sportRunning - 1) * 5) * 60_000L;
                sportsCoins.add(m("id", a.sportRunning, "number", 100 + (a.sportRunning - 1) * 50, "needVideo", false,
                        "availableTime", end, "millisUntilAvailable", millisUntil(end), "tag", "sport"));
            }
            return m("allSports", all, "sportsCoins", sportsCoins, "calorieCoins", new ArrayList<>(),
                    "calories", a.calories, "giftedCoins", 0);
        };
        routes.put("v1/sports/refresh", sports);
        routes.put("v1/sports/start", (f, a) -> {
            long id = f.containsKey("sportId") ? longOf(f, "sportId") : 1;
            if (id < 1 || id > 4) throw new ApiError(2015, "运动不存在");
            if (a.sportRunning > 0) throw new ApiError(2016, "当前的运动还没有结束呢~");
            if (a.collected.contains("sport" + id)) throw new ApiError(2001, "今天已经完成过了");
            a.sportRunning = id;
            a.sportStart = clock.millis();
            return sports.handle(f, a);
        });
        routes.put("v1/sports/collectCoins", (f, a) -> {
            long id = longOf(f, "coinId");
            if (id != a.sportRunning) throw new ApiError(2003, "金币不存在");
            if (clock.millis() < a.sportStart + (5 + (id - 1) * 5) * 60_000L)
                throw new ApiError(2016, "当前的运动还没有结束呢~");
            once(a, "sport" + id);
            a.sportRunning = -1;
            a.calories += 30 + (int) (id - 1) * 20;
            return award(a, 100 + (int) (id - 1) * 50);
        });
        // video host
        routes.put("v1/video/categoryList", (f, a) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int c = 0; c < CATEGORIES.length; c++) list.add(m("id", c + 1, "name", CATEGORIES[c], "select", c == 0));
            return list;
        });
        routes.put("v1/video/list", (f, a) -> videoList(f, intOf(f, "catId", 0), 8));
        routes.put("v1/video/smallVideoList", (f, a) -> videoList(f, 0, 6));
        routes.put("v1/video/recommendList", (f, a) -> videoList(f, 1, 8));
        routes.put("v1/video/detail", (f, a) -> {
            int id = intOf(f, "videoId", -1);
            for (Map<String, Object> v : videos) if (v.get("videoId").equals(id)) return withMedia(v);
            throw new ApiError(3001, "视频不存在");
        });
    }
}
