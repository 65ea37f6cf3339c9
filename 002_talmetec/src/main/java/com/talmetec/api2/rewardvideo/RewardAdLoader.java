/*
 * Launches RewardActivity for a reward video ad response. handle keeps the response, listener and
 * activity, then reads the first ad group's meta. If that meta has a video URL, it stores the
 * response and listener in ApiAdStore under the request id and starts the activity with that id,
 * which the activity uses for its lookups. A response with no meta or no video URL is reported to
 * the listener as error 50000.
 */
package com.talmetec.api2.rewardvideo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talmetec.api2.click.ErrorNotifier;
import com.talmetec.api2.click.SkipCountDownTimer;
import com.talmetec.api2.common.ApiActivityNullException;
import com.talmetec.api2.common.ApiAdStore;
import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.sdk.client.view.ApiAdUrlDefine;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.support.AdCompatUtils;

public class RewardAdLoader {
    static final String TAG = RewardAdLoader.class.getSimpleName();

    private Activity activity;

    private ApiRewardVideoListener listener;

    private JuHeApiAdResponse adResponse;

    private JuHeApiAdResponse.AdGroup.AdMeta metaBean;

    private ApiAdUrlDefine urlDefine = new ApiAdUrlDefine();
    private SkipCountDownTimer countDownTimer = null;

    public void handle(JuHeApiAdResponse juHeApiAdResponse, ApiRewardVideoListener apiRewardVideoListener) throws ApiActivityNullException {
        AdLog.debug(TAG, "handle   enter");
        this.adResponse = juHeApiAdResponse;
        this.listener = apiRewardVideoListener;
        this.activity = juHeApiAdResponse.getRequestConfig().getActivity();
        JuHeApiAdResponse.AdGroup.AdMeta adMeta = ((JuHeApiAdResponse.AdGroup) juHeApiAdResponse.groups.get(0)).getMeta();
        if (adMeta != null) {
            this.metaBean = adMeta;
            if (!TextUtils.isEmpty(adMeta.getVideoUrl())) {
                Intent intent = new Intent();
                intent.putExtra("requestId", juHeApiAdResponse.getRequestConfig().getRequestId());
                // Both store entries must exist before the activity starts, because RewardActivity
                // finishes when it finds no response for the id.
                ApiAdStore.getInstance().putResponse(juHeApiAdResponse);
                ApiAdStore.getInstance().putRewardListener(juHeApiAdResponse.getRequestConfig().getRequestId(), apiRewardVideoListener);
                AdCompatUtils.startPluginActivity(intent, RewardActivity.class.getName());
                return;
            }
        }
        ErrorNotifier.notifyError(apiRewardVideoListener, new AdError2(50000, "广告数据异常"));
    }
}
