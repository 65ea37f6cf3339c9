// Stand-in for the task wall's own task server (the one ad.device.api.ApiUrls builds URLs on: task/state,
// task/report and the task/list pages), which can't be had.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The task server under /tasksrv; -Dtask.server (set by StandInServer.start()) points ApiUrls at it.
 * It keeps a few app tasks, each with a number of places. A user's "download started" report (code 2)
 * for a task takes one of its places, once per user; task/state answers code 1 while places are left
 * and code 2 (taken) once all are taken. Every report is recorded; task/list is a plain HTML list.
 */
public final class TaskEndpoints {
    public static final String PREFIX = "/tasksrv";
    static final String CODE_DOWNLOAD_STARTED = "2";

    static final class Task {
        final String id, adId, key, packageName, name, price;
        final int places;
        final Set<String> takers = new HashSet<>();

        Task(String id, String adId, String key, String packageName, String name, String price, int places) {
            this.id = id;
            this.adId = adId;
            this.key = key;
            this.packageName = packageName;
            this.name = name;
            this.price = price;
            this.places = places;
        }

        boolean open() {
            return takers.size() < places;
        }
    }

    static final Map<String, Task> TASKS = new LinkedHashMap<>();
    static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<>());

    static {
        add(new Task("301", "301", "k301", "com.example.notes", "示例笔记", "0.5元", 1));
        add(new Task("302", "302", "k302", "com.example.reader", "示例阅读", "1.2元", 50));
        add(new Task("303", "303", "k303", "com.example.weather", "示例天气", "0.8元", 200));
    }

    private TaskEndpoints() {
    }

    static void add(Task task) {
        TASKS.put(task.id, task);
    }

    public static void register(HttpServer server) {
        server.createContext(PREFIX + "/", TaskEndpoints::handle);
    }

    /** The reports received, in order: each one's query parameters (code, id, sdkId, userId, ...). */
    public static List<Map<String, String>> reports() {
        return REPORTS;
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> q = new LinkedHashMap<>();
        StandInServer.parseForm(ex.getRequestURI().getRawQuery(), q);
        try {
            if (path.equals("/task/state")) {
                Task task = null;
                for (Task t : TASKS.values()) {
                    if (t.adId.equals(q.get("sdkId")) && t.key.equals(q.get("key"))) task = t;
                }
                JSONObject answer = task == null ? new JSONObject().put("code", 0).put("msg", "no such task")
                        : task.open() ? new JSONObject().put("code", 1).put("msg", "open").put("left", task.places - task.takers.size())
                        : new JSONObject().put("code", 2).put("msg", "taken");
                AdSdkEndpoints.send(ex, 200, answer.toString(), "application/json");
            } else if (path.equals("/task/report")) {
                REPORTS.add(q);
                Task task = TASKS.get(q.get("id"));
                if (task != null && CODE_DOWNLOAD_STARTED.equals(q.get("code")) && task.open()) {
                    task.takers.add(q.getOrDefault("userId", ""));
                }
                AdSdkEndpoints.send(ex, 200, new JSONObject().put("code", 1).put("msg", "ok").toString(), "application/json");
            } else if (path.equals("/task/list")) {
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>任务列表</title></head><body><ul>");
                for (Task t : TASKS.values()) {
                    html.append("<li data-id=\"").append(t.id).append("\">").append(t.name).append(" +").append(t.price)
                            .append(t.open() ? " 剩余" + (t.places - t.takers.size()) : " 已抢完").append("</li>");
                }
                AdSdkEndpoints.send(ex, 200, html.append("</ul></body></html>").toString(), "text/html; charset=utf-8");
            } else {
                AdSdkEndpoints.send(ex, 404, "{}", "application/json");
            }
        } catch (Exception e) {
            AdSdkEndpoints.send(ex, 500, String.valueOf(e), "text/plain");
        }
    }
}
