package com.xianwan.sdklibrary.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.xianwan.sdklibrary.utils.XWConfigManager;

/** Stand-in for the Xianwan game wall (SDK not served): the wall is a local placeholder page naming what it was asked for. */
public class XWADPage {
    public static void jumpToAD(XWADPageConfig config) {
        Context app = Utils.getApp();
        Intent intent = new Intent(app, XWADActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(XWADActivity.EXTRA_TITLE, config.actionBarTitle);
        intent.putExtra(XWADActivity.EXTRA_BG, config.actionBarBgColor);
        intent.putExtra(XWADActivity.EXTRA_COLOR, config.actionBarTitleColor);
        intent.putExtra(XWADActivity.EXTRA_TEXT, describe(config, null));
        app.startActivity(intent);
    }

    /**
     * Returns a data: URL holding the description as HTML, not an address on Xianwan's servers, so
     * a WebView shows it without a network.
     */
    public static String getADLink(XWADPageConfig config, String deviceId) {
        return "data:text/html;charset=utf-8," + Uri.encode("<html><body><p>" + TextUtils.htmlEncode(describe(config, deviceId)) + "</p></body></html>");
    }

    private static String describe(XWADPageConfig config, String deviceId) {
        return "Xianwan " + (config.pageType == 1 ? "ad " + config.advertID : "list") + " app " + XWConfigManager.getXWAppID()
                + " user " + config.userId + (deviceId == null ? "" : " device " + deviceId);
    }
}
