// Stand-in for the task-wall SDK's package install/remove receiver: it notes the last package event.
package com.drabevia.sdk.mduisdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {
    public static String lastAction, lastPackage;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastAction = intent.getAction();
        lastPackage = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
    }
}
