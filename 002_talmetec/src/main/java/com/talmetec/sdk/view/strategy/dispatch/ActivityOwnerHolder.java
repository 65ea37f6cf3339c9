package com.talmetec.sdk.view.strategy.dispatch;

import android.app.Activity;

/**
 * The suspended ad together with the activity it floats over.
 */
/*package*/ class ActivityOwnerHolder {
    final InsertionViewStrategy owner;
    final Activity activity;

    ActivityOwnerHolder(InsertionViewStrategy owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
}
