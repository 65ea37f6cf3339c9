/*
 * Holds the status code and the whole body that NetSubmitter.execute read; the body can be read
 * back as UTF-8 text or written to a file.
 */
package com.talmetec.sdk.common.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class NetResponse {
    private final int statusCode;
    private final byte[] data;

    NetResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() throws IOException {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Creates any missing parent directories first, then overwrites an existing file with the full
     * body and returns that file.
     */
    public File saveToFile(String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
