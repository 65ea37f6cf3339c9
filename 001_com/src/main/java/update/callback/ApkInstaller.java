package update.callback;

import java.io.File;

/**
 * APK 安装接口
 */
public interface ApkInstaller {

    /**
     * 安装 APK 文件
     * @param listener 安装进度和结果监听器
     * @param apkFile 待安装的 APK 文件
     */
    void install(UpdateListener listener, String version, File apkFile);
}
