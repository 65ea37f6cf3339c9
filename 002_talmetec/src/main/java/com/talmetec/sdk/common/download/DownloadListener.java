/*
 * Download callbacks: connect and start-of-read are optional no-ops, while completion and error
 * must be implemented.
 */
package com.talmetec.sdk.common.download;

import java.io.File;

public abstract class DownloadListener {
    public void onConnectSuccess() {
    }

    public void onStartReadBytes() {
    }

    public abstract void onCompleted(File file);

    public abstract void onError(int code, String message);
}
