/*
 * Generic file-download callback used by UpdateManager.downLoad. It stores the response body as
 * fileName inside the given directory. It reports code 1 with the File on success, or code 0 with
 * a message on failure. It calls the callback directly and never touches UpdateManager's fetching
 * flag.
 */
package com.talmetec.sdk.client.update;

import com.talmetec.sdk.common.net.NetRequest;
import com.talmetec.sdk.common.net.NetResponse;
import com.talmetec.sdk.common.net.ResponseCallback;

import java.io.File;
import java.io.IOException;

/**
 * 网络请求回调处理类，下载资源文件
 */
public class FileDownloadHandler implements ResponseCallback {


    public final UpdateManager manager;
    public final UpdateCallback callback;
    public final File file;
    public final String fileName;

    public FileDownloadHandler(UpdateManager manager, File file, String fileName, UpdateCallback callback) {
        this.manager = manager;
        this.file = file;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void onException(Exception e) {
        // Code 0 carries the exception message, which can be null for some exceptions.
        callback.callback(0, e.getMessage());
    }

    @Override
    public void onResponse(NetRequest r, NetResponse response) {
        // The file field is the target directory; the file itself is fileName inside it.
        File f = new File(file, fileName);
        // 目标文件已存在时不再下载
        if (!f.exists()) {
            try {
                File fileTemp = response.saveToFile(f.getAbsolutePath());
                // If the saved file does not exist, no callback is made.
                if (fileTemp.exists()) {
                    callback.callback(1, fileTemp);
                }
            } catch (IOException e) {
                e.printStackTrace();
                callback.callback(0, "downLoad fail");
            }
        } else {
            // An existing file is reported as success without reading the response, so a file of
            // the same name is reused.
            callback.callback(1, f);
        }
    }
}
