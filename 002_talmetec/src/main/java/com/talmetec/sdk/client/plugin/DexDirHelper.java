/*
 * Readies a folder for dex output by creating it if needed and deleting what it holds.
 */
package com.talmetec.sdk.client.plugin;

import android.content.Context;

import java.io.File;

public final class DexDirHelper {
    private DexDirHelper() {
    }

    /** Creates the dex output folder and empties it. */
    public static void prepare(Context context, File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // listFiles gives null when the folder could not be read or made; subfolders go only if
        // empty, since delete is not recursive.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
