// Stand-in for the game walls' quick-earn lists that the game tab loads (Xianwan's adwall/api/quickEarnList and
// Duoyou's api/fast_earn, through app.base.tag.EarnApiClient), which can't be had.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The earn lists under /earn; -Dearn.server (set by StandInServer.start()) points EarnApiClient at it, each list at
 * its own path under it. It keeps a few games of each wall and answers a page of them (page, pagesize or size) for
 * a request that names its user, in the fields the app's XianwanItem and DuoyouItem read, each game's icon served
 * under /earn/icon.
 */
public final class EarnEndpoints {
    public static final String PREFIX = "/earn";
    // name, reward in yuan, introduction
    static final String[][] XIANWAN = {{"欢乐消消乐", "1.5", "通关第10关"}, {"成语大师", "2.2", "答对50题"},
            {"疯狂赛车", "3.0", "累计跑完20圈"}, {"开心农场", "1.8", "升到8级"}, {"三国霸业", "5.6", "主城升到6级"},
            {"水果连连看", "1.2", "通关第15关"}, {"球球大作战", "2.5", "胜利5局"}, {"海岛奇兵", "4.0", "占领3座岛"},
            {"填字高手", "0.9", "完成20个谜题"}, {"萌宠乐园", "1.6", "领养3只宠物"}};
    static final String[][] DUOYOU = {{"王者之路", "0.35", "达到20级"}, {"点点三消", "0.5", "通关第30关"},
            {"麻将来了", "0.25", "赢10局"}, {"僵尸快跑", "0.4", "解锁第3张地图"}, {"翻翻乐", "0.3", "连续登录3天"},
            {"深海捕鱼", "0.45", "捕获100条鱼"}};

    private EarnEndpoints() {
    }

    public static void register(HttpServer server) {
        server.createContext(PREFIX + "/", EarnEndpoints::handle);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + PREFIX;
        Map<String, String> q = new LinkedHashMap<>();
        StandInServer.parseForm(ex.getRequestURI().getRawQuery(), q);
        try {
            if (path.equals("/adwall/api/quickEarnList")) {
                JSONObject answer = new JSONObject().put("ptype", StandInServer.intOf(q, "ptype", 2))
                        .put("current_timestamp", String.valueOf(StandInServer.clock.millis() / 1000));
                if (q.getOrDefault("appsign", "").isEmpty()) {
                    answer.put("status", 1).put("msg", "缺少用户标识");
                } else {
                    JSONArray list = new JSONArray();
                    for (int i : page(q, "pagesize", XIANWAN.length)) {
                        String[] g = XIANWAN[i];
                        list.put(new JSONObject().put("adid", String.valueOf(1001 + i)).put("adname", g[0] + "-试玩")
                                .put("adnamecut", g[0]).put("earnmoney", g[1]).put("showmoney", g[1] + "元").put("unit", "元")
                                .put("intro", g[2]).put("imgurl", base + "/icon/x" + i + ".png").put("adtype", 1).put("ustatus", "0")
                                .put("pagename", "com.example.game.x" + i));
                    }
                    answer.put("status", 0).put("msg", "成功").put("list", list);
                }
                AdSdkEndpoints.send(ex, 200, answer.toString(), "application/json");
            } else if (path.equals("/api/fast_earn")) {
                JSONObject answer = new JSONObject();
                if (q.getOrDefault("user_id", "").isEmpty() || q.getOrDefault("media_id", "").isEmpty()) {
                    answer.put("status_code", 400).put("message", "缺少 media_id 或 user_id");
                } else {
                    JSONArray data = new JSONArray();
                    for (int i : page(q, "size", DUOYOU.length)) {
                        String[] g = DUOYOU[i];
                        data.put(new JSONObject().put("advert_id", 2001 + i).put("title", g[0]).put("fast_earn_price", g[1])
                                .put("fast_earn_price_desc", g[2]).put("product_icon", base + "/icon/d" + i + ".png")
                                .put("product_introduction", g[2] + "即可领取奖励").put("line_status", 1).put("cid", 1));
                    }
                    answer.put("status_code", 200).put("message", "成功").put("data", data);
                }
                AdSdkEndpoints.send(ex, 200, answer.toString(), "application/json");
            } else if (path.matches("/icon/[xd]\\d+\\.png")) {
                AdSdkEndpoints.send(ex, 200, PlaceholderMedia.png(path.hashCode() | 0xFF000000, 64, 64), "image/png");
            } else {
                AdSdkEndpoints.send(ex, 404, "{}", "application/json");
            }
        } catch (Exception e) {
            AdSdkEndpoints.send(ex, 500, String.valueOf(e), "text/plain");
        }
    }

    /** The indexes of the asked page (page from 1) of a list of the given length. */
    static int[] page(Map<String, String> q, String sizeKey, int length) {
        int size = Math.max(1, StandInServer.intOf(q, sizeKey, 10)), from = Math.min(length, (Math.max(1, StandInServer.intOf(q, "page", 1)) - 1) * size);
        return java.util.stream.IntStream.range(from, Math.min(length, from + size)).toArray();
    }
}
