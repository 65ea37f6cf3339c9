/*
 * OkHttp interceptor that rebuilds every request with fixed client headers: app id and version
 * values read from SPUtils, OS and device fields from Build, a constant channel, a pack value
 * prefixed "tk:" and the stored login device id.
 */
package app.interceptor;


import org.apache.commons.codec.net.URLCodec;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * header() replaces any earlier value of the same name; model, brand and manufacturer are
     * URL-encoded from UTF-8 bytes, so a model "Pixel 7" is sent as "Pixel+7" and non-ASCII text
     * becomes percent escapes.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取原始请求(Original Request)
        Request originalRequest = chain.request();
        // 添加请求头，重新构建请求
        Request request = originalRequest.newBuilder()
                .header("applicationId", SPUtils.getInstance().getString("app_application_id"))
                .header("appVersion", SPUtils.getInstance().getString("app_version_name"))
                .header("appVersionCode", SPUtils.getInstance().getString("app_version_code"))
                .header("os", "android")
                .header("osVersion", Build.VERSION.RELEASE)
                .header("deviceModel", new String(URLCodec.encodeUrl(null, Build.MODEL.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8))
                .header("deviceBrand", new String(URLCodec.encodeUrl(null, Build.BRAND.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8))
                .header("deviceManufacturer", new String(URLCodec.encodeUrl(null, Build.MANUFACTURER.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8))
                .header("channel", "2")
                .header("pack", "tk:" + SPUtils.getInstance().getString("app_channel"))
                .header("deviceId", SPUtils.getInstance().getString("login_device_id"))
                .method(originalRequest.method(), originalRequest.body())
                .build();
        // Method and body are copied from the original request, so only the headers differ.
        return chain.proceed(request);
    }
}
