/*
 * Builds, once per instance, a fixed map of app and device fields that it hands out as request
 * parameters through the ParamsProvider interface.
 */
package app.util2;


import org.apache.commons.codec.net.URLCodec;
import android.os.Build;

import app.apk.channel.UmengHelper;
import app.network.ParamsProvider;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class DeviceInfo2 implements ParamsProvider {
  public final HashMap<String, String> params = new HashMap<>();

  public DeviceInfo2() {
    params.put("applicationId", "com.dorrivik.haha");
    params.put("appVersion", "3.0.1");
    params.put("appVersionCode", String.valueOf(3000001));
    params.put("os", "android");
    params.put("osVersion", Build.VERSION.RELEASE);
    params.put("channel", UmengHelper.getChannel());
    // Model, brand and manufacturer are URL-encoded from their UTF-8 bytes and then turned back
    // into a String, so spaces and non-ASCII characters can travel as parameter values.
    params.put("deviceModel", new String(URLCodec.encodeUrl(null, Build.MODEL.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
    params.put("deviceBrand", new String(URLCodec.encodeUrl(null, Build.BRAND.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
    params.put("deviceManufacturer", new String(URLCodec.encodeUrl(null, Build.MANUFACTURER.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
  }

  @Override
  public HashMap<String, String> getParams() {
    // Returns the live map rather than a copy, so a caller's edits show up in later calls on this
    // instance.
    return params;
  }
}
