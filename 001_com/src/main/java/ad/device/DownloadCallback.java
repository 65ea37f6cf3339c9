package ad.device;

/**
 * 下载回调接口
 */
public interface DownloadCallback {

    // 进度更新
    void onProgress(String appName, int progress); // 用于更新下载进度

    // 下载成功
    void onDownloadSuccess(String appName); // 用于通知下载完成

}
