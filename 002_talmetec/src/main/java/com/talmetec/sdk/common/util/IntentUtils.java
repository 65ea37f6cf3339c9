/*
 * Builds VIEW intents for URLs, flagged NEW_TASK so a non-Activity context can start them;
 * canResolve returns false for a null or empty URL, or when no activity handles the intent.
 */
package com.talmetec.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {
    private IntentUtils() {
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean canResolve(Context context, String url) {
        return url != null && !url.isEmpty() && createIntent(context, url).resolveActivity(context.getPackageManager()) != null;
    }
}
