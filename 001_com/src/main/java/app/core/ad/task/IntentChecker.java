package app.core.ad.task;

import android.content.Context;
import android.content.Intent;

public class IntentChecker {

    /**
     * True when some activity can handle the intent.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
