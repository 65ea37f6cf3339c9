/*
 * Looks up resources in the host app's package by name; getIdentifier returns 0 when nothing
 * matches, and getColor then also returns 0.
 */
package com.talmetec.sdk.common.runtime;

import android.content.Context;

/**
 * Finds the SDK's resources by name.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getColor(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getColor(id);
    }
}
