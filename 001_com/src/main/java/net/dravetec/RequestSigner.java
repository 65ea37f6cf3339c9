/*
 * Builds signed form parameters. sign copies the caller's map, adds commonParams, the login token,
 * a timestamp, user and device ids and a random request id, passes the sorted key=value string
 * with a fixed key to s.sss and adds the result as sign. toFormBody then form-encodes everything,
 * passes the text through s.set and returns a map whose only key is "params". Values from
 * addCommonParams reach sign only if it ran first.
 */
package net.dravetec;



import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.HmacUtils;
import android.util.Pair;

import app.network.ParamsProvider;

import com.dorrivik.guagua.utils.net.s;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import okhttp3.FormBody;

import okio.Buffer;

import org.apache.commons.codec.digest.HmacAlgorithms;

public class RequestSigner {

    /**
     * Shared by all calls and never cleared; filled only by addCommonParams, and the keys sign
     * puts afterwards override any same-named entry.
     */
    public static final Map<String,String>commonParams=new HashMap<>();

    public static Map<String, String> sign(Map<String, String> params) {
        Map<String, String> paramsToSign = new HashMap<String, String>(params);
        //添加公共参数
        paramsToSign.putAll(commonParams);
        paramsToSign.put("token", SPUtils.getInstance().getString("login_token"));
        paramsToSign.put("timestamp", String.valueOf(System.currentTimeMillis()));
        paramsToSign.put("customerId", SPUtils.getInstance().getString("login_user_id"));//用户id
        String customerDeviceId = SPUtils.getInstance().getString("login_device_id");
        String localDeviceId = SPUtils.getInstance().getString("device_id"); //当前设备id
        paramsToSign.put("customerDeviceId", customerDeviceId);//用户设备id
        paramsToSign.put("localDeviceId", localDeviceId); //当前设备id
        // MD5 hex of a random UUID plus a random int, so each call gets its own request id.
        paramsToSign.put("requestId",EncryptUtils.encryptMD5ToString(UUID.randomUUID().toString()+new Random().nextInt()));
        // Computed before sign is put, so the signature is not part of its own input.
        String sign = md5Sign(paramsToSign);
        paramsToSign.put("sign", sign);
        return toFormBody(paramsToSign);
    }


    /**
     * 使用 HMAC-SHA1 签名方法对参数进行签名。
     *
     * @return 签名结果字符串。
     */
    public static String hmacSha1(Map<String, String> paramsToSign) {
        // Signs the buildSignString text, which leaves out "sign", and returns the HMAC-SHA1
        // digest as lowercase hex.
        String signString = buildSignString(paramsToSign);
        HmacAlgorithms algorithm = HmacAlgorithms.HMAC_SHA_1;
        HmacUtils hmac = new HmacUtils(algorithm, "YOUR_HMAC_KEY");
        String hex = new String(Hex.encodeHex(hmac.hmac(signString)));
        return hex;
    }


    public static String buildSignString(Map<String, String> params) {
        StringBuilder check = new StringBuilder();

        List<String> sortedKeys = new ArrayList<String>(params.keySet());
        Collections.sort(sortedKeys);
        for (int i = 0; i < sortedKeys.size(); i++) {
            String key = sortedKeys.get(i);
            // Keys are sorted in String order and a null value still appears as key=; for keys
            // a=1, b=2 and sign the result is "a=1&b=2".
            if("sign".equals(key)){
                //continue后需要处理一下i的值, 避免后面不一致
                continue;
            }
            String value = params.get(key);
            if (value != null) {
                if (i != 0) {
                    check.append("&");
                }
                check.append(key).append("=").append(value);
            } else {
                if (i != 0) {
                    check.append("&");
                }
                check.append(key).append("=");
            }
        }
        return check.toString();
    }

    /**
     * Entries are added in the HashMap's iteration order, not the sorted order used for signing.
     */
    public static Map<String, String> toFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            builder.add(entry.getKey(), entry.getValue());
        }
        FormBody formBody = builder.build();
        Buffer buffer = new Buffer();
        try {
            // Serializes the form into an in-memory Buffer, which readUtf8 then returns as one
            // string.
            formBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

       return  MapUtils.newHashMap(Pair.create("params", s.set(buffer.readUtf8())));
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Unlike buildSignString, every key is included and a null value is written as "null"; for
     * {b=2, a=1} the text "a=1&b=2" goes to s.sss with the fixed key.
     */
    public static String md5Sign(Map<String, String> paramsToSign) {
        List<String> sortedKeys = new ArrayList<String>(paramsToSign.keySet());
        Collections.sort(sortedKeys);

        StringBuilder check = new StringBuilder();
        for (int i = 0; i < sortedKeys.size(); i++) {
            String key = sortedKeys.get(i);
            check.append(key).append("=").append(paramsToSign.get(key));
            //最后一个不加&
            if(i != sortedKeys.size()-1){
                check.append("&");
            }
        }
        String sign = s.sss(check.toString(), "YOUR_SIGN_KEY");
        return sign;
    }

    /**
     * Merges only a non-null, non-empty map; later calls add to earlier entries and overwrite the
     * same keys.
     */
    public static void addCommonParams(ParamsProvider paramsProvider) {
        HashMap<String, String> params = paramsProvider.getParams();
        if (MapUtils.isNotEmpty(params)) {
            commonParams.putAll(params);
        }

    }
}
