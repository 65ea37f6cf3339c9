/*
 * Wraps FileProvider.getUriForFile; the authority must match a declared provider whose paths cover
 * the file, or the call throws IllegalArgumentException.
 */
package com.talmetec.sdk.common.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileProviderCompat {
    private FileProviderCompat() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
