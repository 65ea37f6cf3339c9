package com.xianwan.sdklibrary.constants;

import android.Manifest;

/** Stand-in for the Xianwan SDK's constants (SDK not served). */
public class Constants {
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
