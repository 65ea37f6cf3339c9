/*
 * Keeps one OkHttp client, which DownloadService also uses for blocking downloads, and a
 * main-looper Handler. get enqueues a GET on OkHttp's own threads and posts each outcome, success
 * or failure, back to the main thread through that Handler. isNetworkAvailable is a separate
 * connectivity check.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import ad.device.QueryCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求: asynchronous GET of a text body; the callback runs on the main thread.
 */
public class HttpClient {

    public static final OkHttpClient client = new OkHttpClient();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String url, final QueryCallback callback) {
        Request request;
        try {
            // A malformed URL throws here and is reported through the callback on the main thread
            // instead.
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            mainHandler.post(() -> callback.onFailure(e.getMessage()));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Body, status and code are copied before close, so the posted lambda needs no
                // open stream. A non-2xx reply reports just "HTTP " plus the code, for example
                // HTTP 404.
                final String body = response.body() == null ? null : response.body().string();
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                response.close();
                mainHandler.post(() -> {
                    if (ok) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailure("HTTP " + code);
                    }
                });
            }
        });
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null) counts as unavailable, and so does a network that is not yet
        // connected.
        return info != null && info.isConnected();
    }
}
