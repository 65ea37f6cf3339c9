/*
 * Wraps the analytics and push SDKs behind static helpers. init reads the channel from the
 * manifest, saves it under "app_channel", configures the SDK with automatic page collection and
 * then sets up push. initPush registers the device, saves the returned token under
 * "um_device_token", sends notification custom actions to HomeActivity with the payload's "page"
 * extra, and registers the vendor push channels. The record and sign-in methods forward to
 * MobclickAgent with the application instance from AppApplication, so they rely on the SDK having
 * been configured by init.
 */
package app.apk.channel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivik.guagua.AppApplication;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.utils.umeng.UmengEntity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import app.prefs.PrefUtils;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengHelper {
    /**
     * Cached channel name; null until init or getChannel fills it, and public, so any code may
     * overwrite it.
     */
    public static String channel;

    public static String getChannel() {
        // Lazy fallback for callers that run before init: a null or empty cache triggers a
        // manifest read and re-saves the value to prefs; if the manifest yields an empty value,
        // the read repeats on every call.
        if (TextUtils.isEmpty(channel)) {
            channel = UMUtils.getChannelByXML(AppApplication.getInstance());
            PrefUtils.getInstance().put("app_channel", channel);
        }
        return channel;
    }

    public static void init(Application context) {
        // Reads the manifest again even when a value is cached, so prefs and the SDK get the
        // manifest channel rather than one set earlier by other code.
        channel=UMUtils.getChannelByXML(context);
        PrefUtils.getInstance().put("app_channel", channel);

        // Configured with the application singleton rather than the passed context; the channel
        // read above becomes the attribution channel.
        UMConfigure.init(AppApplication.getInstance(), "YOUR_UMENG_APP_KEY", channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");

        UMConfigure.setLogEnabled(false);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Push setup runs after the common configuration call, so push registration happens with
        // the keys and channel already set.
        initPush(context);

    }


    public static void initPush(Application app){
        PushAgent mPushAgent = PushAgent.getInstance(app);
        mPushAgent.setResourcePackageName("com.dorrivik.guagua");
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("UmPush", "注册成功：deviceToken：-------->  " + deviceToken);
                // Persisted so other code can read the token from prefs under this key; a later
                // successful registration overwrites it.
                PrefUtils.getInstance().put("um_device_token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("UmPush", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // msg.extra is the custom key/value payload; a missing "page" key gives null,
                // which is still passed on as the extra.
                String page = msg.extra.get("page");
                Log.e("UmPush", "page：--------> " + page);
                //打开app的主activity
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("page",page);
                // NEW_TASK is needed because the activity is started from the application, not
                // from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starts through the application captured by initPush, not through the callback's
                // context.
                app.startActivity(intent);
            }
        });

        /**
         * 注册小米推送通道
         */
        MiPushRegistar.register(app, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");


        /**
         * 注册华为推送通道
         */
        HuaWeiRegister.register(app);


        /**
         * 注册oppo推送通道
         */
        OppoRegister.register(app, "YOUR_OPPO_APP_KEY","YOUR_OPPO_APP_SECRET");


        /**
         * 注册vivo推送通道
         */
        VivoRegister.register(app);
    }




    /**
     * 友盟广播事件记录
     *
     * @param label 描述类似what
     */
    public static void recordEventWithLabel(String event, String label) {
        // The label is sent as a single string attribute of the event.
        MobclickAgent.onEvent(AppApplication.getInstance(), event, label);
    }

    /**
     * 友盟广播事件记录
     *
     * @param params k -> v
     */
    public static void recordEventWithMap(String event, Map<String, String> params) {
        // A null or empty map falls back to the plain event, so no empty attribute map is sent.
        if (params == null || params.isEmpty()) {
            onEvent(event);
        } else {
            MobclickAgent.onEvent(AppApplication.getInstance(), event, params);
        }
    }

    /**
     * 友盟广播事件记录
     */
    public static void recordEventWithEntities(String event, UmengEntity... entities) {
        // Entities with the same key overwrite each other and the last one wins; with no entities
        // an empty map is still sent, unlike recordEventWithMap.
        Map<String, String> params = new HashMap<>();
        for (UmengEntity entity : entities) {
            params.put(entity.getKey(), entity.getValue());
        }
        MobclickAgent.onEvent(AppApplication.getInstance(), event, params);
    }

    /**
     * 手机登录后调用统计
     */
    public static void onPhoneLogin(String uid) {
        // Blank ids are ignored, so a profile is never signed in without a user id; the first
        // argument tags the login provider.
        if (StringUtils.isNotEmpty(uid)) {
            MobclickAgent.onProfileSignIn("phone", uid);
        }
    }

    /**
     * 微信登录后调用统计
     */
    public static void onWxLogin(String uid) {
        if (StringUtils.isNotEmpty(uid)) {
            MobclickAgent.onProfileSignIn("WX", uid);
        }
    }

    /**
     * 账号登出调用统计
     */
    public static void onLogout() {
        // Ends the profile started by onPhoneLogin or onWxLogin; it is forwarded even when no
        // sign-in happened.
        MobclickAgent.onProfileSignOff();
    }

    public static void onEvent(String event) {
        MobclickAgent.onEvent(AppApplication.getInstance(), event);
    }
}
