package com.duoyou.task.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the Duoyou game wall (SDK not served): opens a local placeholder screen naming the list or ad asked for. */
public class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void jumpAdList(Context context, String userId, int type) {
        open(context, "Duoyou list " + type + " user " + userId);
    }

    public void jumpAdDetail(Context context, String userId, String adId) {
        open(context, "Duoyou ad " + adId + " user " + userId);
    }

    private void open(Context context, String text) {
        if (context == null) return;
        Intent intent = new Intent(context, DyAdActivity.class).putExtra("text", text);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
