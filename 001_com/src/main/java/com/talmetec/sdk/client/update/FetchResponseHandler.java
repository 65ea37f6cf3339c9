/*
 * Handles the server's reply to the update query posted by UpdateManager.startFetch. A 200 reply
 * body is decrypted with ClientAes, parsed into a HotfixInfo and passed to
 * UpdateManager.handleUpdateInfo, which decides whether to roll back, stop or download. Every
 * other outcome ends the fetch through onFetchEnd with its own code: 101 (request exception), 102
 * (non-200 status), 103 (I/O), 104 (bad JSON), 105 (decryption failure) and 106 (empty content).
 * On the success path this handler leaves the fetching flag alone. handleUpdateInfo or the later
 * download handler clears it through onFetchEnd.
 */
package com.talmetec.sdk.client.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talmetec.sdk.client.ClientAes;
import com.talmetec.sdk.common.log.ClientLogger;
import com.talmetec.sdk.common.net.NetRequest;
import com.talmetec.sdk.common.net.NetResponse;
import com.talmetec.sdk.common.net.ResponseCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求回调处理，访问服务器更新信息
 *
 */
public class FetchResponseHandler implements ResponseCallback {

    public final UpdateManager manager;
    public final UpdateCallback callback;
    public final Context context;

    public FetchResponseHandler(UpdateManager manager, Context context, UpdateCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onException(Exception e) {
        ClientLogger.clientLog(UpdateManager.TAG, "onException = %s", Log.getStackTraceString(e));
        manager.onFetchEnd(101, callback, null);
        manager.fetching.set(false);
    }

    @Override
    public void onResponse(NetRequest r, NetResponse response) {
        ClientLogger.clientLog(UpdateManager.TAG, "Response status code = %s , tid = %s", response.getStatusCode(), Thread.currentThread().getId());
        // Only status 200 is parsed. Any other status, such as 304 or 500, ends with code 102 and
        // the body is never read.
        if (response.getStatusCode() == 200) {
            String decodeContent = null;
            try {
                // An IOException from reading or decoding the body ends with code 103, and a
                // ClientAes.AESDecodeException ends with 105.
                decodeContent = ClientAes.decode(response.getBody());
                // Null or empty decrypted text ends the fetch with code 106 and nothing is parsed.
                if (!TextUtils.isEmpty(decodeContent)) {
                    ClientLogger.clientLog(UpdateManager.TAG, "onResponse decodeContent = " + decodeContent);
                    JSONObject joRet = new JSONObject(decodeContent);
                    // Keys missing from the reply keep the HotfixInfo defaults, so a reply without
                    // sdk_version_code yields version code -1.
                    HotfixInfo hotfixInfo = HotfixInfo.parse(joRet);
                    ClientLogger.clientLog("Resp = {sdkVersionCode: " + hotfixInfo.getSdkVersionCode() + ", updateNow: " + hotfixInfo.getUpdateNow() + "}");
                    // From here handleUpdateInfo owns the callback and ending the fetch.
                    manager.handleUpdateInfo(context, hotfixInfo, callback);
                } else {
                    manager.onFetchEnd(106, callback, null);
                    ClientLogger.clientLog(UpdateManager.TAG, "onResponse not found content");
                }
            } catch (IOException e) {
                e.printStackTrace();
                manager.onFetchEnd(103, callback, null);
                ClientLogger.clientLog(UpdateManager.TAG, "onResponse IOException = %s", Log.getStackTraceString(e));
            } catch (JSONException e) {
                e.printStackTrace();
                manager.onFetchEnd(104, callback, null);
                ClientLogger.clientLog(UpdateManager.TAG, "onResponse JSONException = %s", Log.getStackTraceString(e));
            } catch (ClientAes.AESDecodeException e) {
                e.printStackTrace();
                manager.onFetchEnd(105, callback, null);
                ClientLogger.clientLog(UpdateManager.TAG, "onResponse DecodeException = %s", Log.getStackTraceString(e));
            }
        } else {
            manager.onFetchEnd(102, callback, null);
        }
    }


}
