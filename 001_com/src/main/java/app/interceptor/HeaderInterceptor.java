package app.interceptor;

import android.os.Build;

import f.c.a.a.w;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取原始请求(Original Request)
        Request originalRequest = chain.request();
        // 添加请求头，重新构建请求
        Request request = originalRequest.newBuilder()
                .header("applicationId", w.c().i("app_application_id"))
                .header("appVersion", w.c().i("app_version_name"))
                .header("appVersionCode", w.c().i("app_version_code"))
                .header("os", "android")
                .header("osVersion", Build.VERSION.RELEASE)
                .header("deviceModel", new String(i.a.a.a.c.a_2.a(null, Build.MODEL.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8))
                .header("deviceBrand", new String(i.a.a.a.c.a_2.a(null, Build.BRAND.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8))
                .header("deviceManufacturer", new String(i.a.a.a.c.a_2.a(null, Build.MANUFACTURER.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8))
                .header("channel", "2")
                .header("pack", "tk:" + w.c().i("app_channel"))
                .header("deviceId", w.c().i("login_device_id"))
                .method(originalRequest.method(), originalRequest.body())
                .build();
        return chain.proceed(request);
    }
}
