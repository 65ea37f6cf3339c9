package ad.device.util.device;

import android.os.Build;

/**
 * 手机厂商: the name of the maker's app store, e.g. "华为" for a Huawei phone.
 */
public class DeviceInfo2 {

    public static String getFirmName() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) return "华为";
        if (maker.contains("xiaomi")) return "小米";
        if (maker.contains("oppo")) return "OPPO";
        if (maker.contains("vivo")) return "vivo";
        return Build.BRAND;
    }
}
