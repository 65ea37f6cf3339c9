/*
 * Fetches the install configuration of one slot and reports it through a Callback2. The request is
 * queued on HttpQueue. The response body is parsed into an InstallConfig, and a parse failure or a
 * transport error each becomes an error result with its own code.
 */
package com.talmetec.sdk.adload;

import android.net.Uri;

import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.common.http.toolbox.HttpQueue;
import com.talmetec.sdk.common.http.toolbox.StringRequest;
import com.talmetec.sdk.config.AdConfigManager;
import com.talmetec.sdk.core.ad.model.InstallConfig;

import org.json.JSONObject;

/**
 * Asks the server for the installer screen's banner and button text of a slot.
 */
public final class InstallDataRequester {
    private InstallDataRequester() {
    }

    public static void requestInstallData(Callback2<InstallConfig, String> callback, String slotId) {
        // String.valueOf turns a null slot id into the text "null" rather than throwing.
        String url = AdConfigManager.getInstance().getServerUrl() + "/install/config?slotId=" + Uri.encode(String.valueOf(slotId));
        HttpQueue.add(new StringRequest(url, body -> {
            InstallConfig config;
            try {
                config = new InstallConfig(new JSONObject(body));
            } catch (Exception e) {
                callback.onError(new Callback2.ErrorResult<>(50000, "bad install config", body));
                return;
            }
            callback.onSuccess(new Callback2.SuccessResult<>(config));
        }, error -> callback.onError(new Callback2.ErrorResult<>(10000, String.valueOf(error.getMessage()), null))));
    }
}
