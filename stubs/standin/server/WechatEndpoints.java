// Stand-in for WeChat's open API (the two calls LoginService makes after WeChat hands the app an auth code:
// sns/oauth2/access_token and sns/userinfo), which can't be had.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * WeChat's open API under /wechat; -Dwechat.server (set by StandInServer.start()) points LoginApi at it.
 * sns/oauth2/access_token turns an auth code into an access token and openid: each new code is a WeChat
 * user of its own (openid, unionid, nickname, avatar), kept per code, so the same code answers the same.
 * sns/userinfo answers that user's profile for its access token and openid; the avatar is a placeholder
 * image served under /wechat/headimg/. Errors answer WeChat's errcode and errmsg.
 */
public final class WechatEndpoints {
    public static final String PREFIX = "/wechat";

    static final class User {
        final String accessToken = "at-" + UUID.randomUUID(), openid = "o-" + UUID.randomUUID(),
                unionid = "u-" + UUID.randomUUID(), nickname;

        User(int n) {
            this.nickname = "微信用户" + n;
        }
    }

    static final Map<String, User> BY_CODE = new HashMap<>();
    static final Map<String, User> BY_TOKEN = new HashMap<>();

    private WechatEndpoints() {
    }

    public static void register(HttpServer server) {
        server.createContext(PREFIX + "/", WechatEndpoints::handle);
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> q = new LinkedHashMap<>();
        StandInServer.parseForm(ex.getRequestURI().getRawQuery(), q);
        String base = StandInServer.baseUrl + PREFIX.substring(1);
        try {
            JSONObject answer;
            if (path.equals("/sns/oauth2/access_token")) {
                String code = q.getOrDefault("code", "");
                if (code.isEmpty()) {
                    answer = error(40029, "invalid code");
                } else {
                    User user = BY_CODE.computeIfAbsent(code, c -> new User(BY_CODE.size() + 1));
                    BY_TOKEN.put(user.accessToken, user);
                    answer = new JSONObject().put("access_token", user.accessToken).put("expires_in", 7200)
                            .put("refresh_token", "rt-" + user.accessToken).put("openid", user.openid)
                            .put("scope", "snsapi_userinfo").put("unionid", user.unionid);
                }
            } else if (path.equals("/sns/userinfo")) {
                User user = BY_TOKEN.get(q.getOrDefault("access_token", ""));
                if (user == null || !user.openid.equals(q.get("openid"))) {
                    answer = error(40001, "invalid credential, access_token is invalid or not latest");
                } else {
                    answer = new JSONObject().put("openid", user.openid).put("nickname", user.nickname).put("sex", 0)
                            .put("headimgurl", base + "/headimg/" + user.openid + ".png").put("unionid", user.unionid);
                }
            } else if (path.startsWith("/headimg/")) {
                AdSdkEndpoints.send(ex, 200, AdSdkEndpoints.png(path), "image/png");
                return;
            } else {
                AdSdkEndpoints.send(ex, 404, "{}", "application/json");
                return;
            }
            AdSdkEndpoints.send(ex, 200, answer.toString(), "application/json; charset=utf-8");
        } catch (Exception e) {
            AdSdkEndpoints.send(ex, 500, String.valueOf(e), "text/plain");
        }
    }

    static JSONObject error(int code, String msg) throws Exception {
        return new JSONObject().put("errcode", code).put("errmsg", msg);
    }
}
