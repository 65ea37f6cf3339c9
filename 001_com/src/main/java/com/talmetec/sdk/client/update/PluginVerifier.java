/*
 * Decides whether a downloaded plugin jar may be used. verifyPlugin prepares an optimized-dex
 * folder next to the jar and loads the plugin entry class through a DexClassLoader whose parent is
 * this class's loader. It then calls checkPluginInfo, which gets the plugin singleton by
 * reflection and compares the plugin's declared version and package name with the server info, the
 * saved local version and the host package. The static pluginInstance is how checkPluginInfo hands
 * that singleton back to verifyPlugin. Each rejection is logged and reported to ReportManager with
 * a report code, and the method returns false. On success the jar and instance go to
 * PluginController before true is returned.
 */
package com.talmetec.sdk.client.update;

import android.content.Context;
import android.util.Log;

import com.talmetec.sdk.client.plugin.DexDirHelper;
import com.talmetec.sdk.client.plugin.PluginController;
import com.talmetec.sdk.client.plugin.interfaces.AdPlugin;
import com.talmetec.sdk.client.report.ReportManager;
import com.talmetec.sdk.common.log.ClientLogger;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 热更新逻辑校验
 */
public class PluginVerifier {
    /**
     * checkPluginInfo sets this from the plugin's getInstance before any field check, so it may
     * hold an instance whose checks later failed. verifyPlugin reads it only after all checks
     * pass.
     */
    private static AdPlugin pluginInstance;

    /**
     * 验证 Plugin.jar 有效性
     *
     * @param context
     * @param file    Plugin.jar
     * @return 校验是否通过
     */
    public static boolean verifyPlugin(Context context, File file, HotfixInfo info, String packageName) {
        try {
            // The dex folder sits beside the jar; for example, <pluginDir>/205/<jarName> uses
            // <pluginDir>/205/dex.
            File dexOptDir = new File(file.getParent(), "dex");
            if (!dexOptDir.exists()) {
                dexOptDir.mkdirs();
            }
            DexClassLoader dexClassLoader = null;
            try {
                DexDirHelper.prepare(context, dexOptDir);
                // The parent loader is the SDK's own, so shared types such as AdPlugin resolve to
                // the host's classes and the cast in checkPluginInfo can succeed.
                dexClassLoader = new DexClassLoader(file.getPath(),
                        dexOptDir.getAbsolutePath(), null,
                        PluginVerifier.class.getClassLoader());
                // If the entry class is missing, a ClassNotFoundException goes to the catch below,
                // which reports the path, size, dex folder and loader.
                Class cls = dexClassLoader.loadClass(PluginController.PLUGIN_CLASS_NAME);
                ClientLogger.clientLog("JARCHECK", " loadClass success file.length=" + (file == null ? "0" : file.length()));
                //验证 plugin jar 内部包名、版本号信息
                if (checkPluginInfo(context, info, cls, packageName)) {
                    if (pluginInstance != null) {
                        //设置plugin jar
                        PluginController.getInstance(context).setPlugin(file, pluginInstance, info.getUpdateNow());
                    }
                    ClientLogger.clientLog("JARCHECK", " check success ");
                    return true;
                } else {
                    ClientLogger.clientLog("JARCHECK", " check fail 1");
                    ReportManager.getDefault().startReport(context, 198360);
                }
            } catch (ClassNotFoundException e) {
                ClientLogger.clientLog("JARCHECK", " loadClass fail = " + Log.getStackTraceString(e));
                StringBuilder sb = new StringBuilder();
                sb.append(" [file =] ");
                sb.append(file != null ? file.getPath() : "no file");
                sb.append(" [file.length =] ");
                sb.append(file != null ? file.length() : 0);
                sb.append(" [dexOptDir =] ");
                sb.append(dexOptDir.getAbsolutePath());
                sb.append(" [dexClassLoader =] ");
                sb.append(dexClassLoader == null ? "" : dexClassLoader);
                sb.append(" [Exception =] ");
                sb.append(Log.getStackTraceString(e));
                ClientLogger.i("JARCHECK", " [check jar info =]" + sb.toString());
                // This report carries the diagnostic string built above, unlike the plain report
                // code used for the check failures.
                ReportManager.getDefault().startReport(context, 198468, sb.toString());
            }
        } catch (Exception exception) {
            // Any other exception ends here, including one from DexDirHelper.prepare or from
            // creating the loader.
            ClientLogger.clientLog("JARCHECK", " check fail 2 " + Log.getStackTraceString(exception));
            exception.printStackTrace();
            ReportManager.getDefault().startReport(context, 198252, exception);
        }
        // Every failure branch above reaches this return.
        return false;
    }

    /**
     * 验证Plugin.jar 信息
     *
     * @param context
     * @param info
     * @param cls         Plugin.jar 入口类
     * @param packageName 本地应用包名
     * @return 校验是否通过
     */
    private static boolean checkPluginInfo(Context context, HotfixInfo info, Class cls, String packageName) {
        // getInstance must be a declared no-argument method. For a static method, invoke ignores
        // the cls argument. The result must implement AdPlugin, or the cast throws into the outer
        // catch.
        try {
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object object = getInstanceMethod.invoke(cls);
            pluginInstance = (AdPlugin) object;
            //plugin jar 版本信息
            String plgVersionCode = null;
            try {
                // plgVersionCode must be a field declared directly on the entry class. If it is
                // missing the plugin is rejected; a value that is not a String throws
                // ClassCastException into the outer catch.
                Field plgVersionCodeField = cls.getDeclaredField("plgVersionCode");//反射获取字段值.
                plgVersionCodeField.setAccessible(true);
                Object obj = plgVersionCodeField.get(pluginInstance);
                plgVersionCode = (String) obj;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                ClientLogger.clientLog("JARCHECK", " check fail 3");
                ClientLogger.i("JARCHECK", "Exception = " + Log.getStackTraceString(e));
                ReportManager.getDefault().startReport(context, 198378);
                return false;
            }
            //本地插件版本号
            int localVersionCode = UpdateManager.getDefault().getLastPluginVersionCode(context);
            //plugin jar 版本号
            plgVersionCode = plgVersionCode.trim();
            //服务端配置sdk版本信息
            int serverPluginVersion = info.getSdkVersionCode();
            // The local value falls back to the SDK version when no plugin version has been saved.
            ClientLogger.i("JARCHECK", "plgVersionCode= " + plgVersionCode + " /sevSdkVersionCode= " + serverPluginVersion + " /localVersionCode= " + localVersionCode);
            //服务器返回的sdk版本信息 与 plugin jar 版本信息比较
            if (!plgVersionCode.equals("" + serverPluginVersion)) {
                ClientLogger.clientLog("JARCHECK", " check fail 4");
                ReportManager.getDefault().startReport(context, 198378);
                return false;
            }
            //本地版本号 与 服务端版本号比较 (判断是否是新版本)
            if (localVersionCode >= serverPluginVersion) {
                ClientLogger.clientLog("JARCHECK", " check fail 5");
                ReportManager.getDefault().startReport(context, 198378);
                return false;
            } else {
                ClientLogger.clientLog("JARCHECK", "plgVersionCode check success ");
            }
            //plugin jar 包名信息
            String plgPackageName = null;
            try {
                // A missing version field rejects the plugin, but a missing package-name field is
                // only logged. It then reaches the empty check below, which accepts the plugin.
                Field plgPackageName_dex_field = cls.getDeclaredField("plgPackageName");//反射获取字段值.
                plgPackageName_dex_field.setAccessible(true);
                Object obj = plgPackageName_dex_field.get(pluginInstance);
                plgPackageName = (String) obj;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                ClientLogger.clientLog("JARCHECK", "Exception = " + Log.getStackTraceString(e));
            }
            //插件包名信息
            ClientLogger.i("JARCHECK", "plgPackageName= " + plgPackageName + " localPackageName= " + packageName);
            //本地应用包名 与 plugin jar 包名信息比较
            if (plgPackageName == null || plgPackageName.isEmpty())
                return true;
            // A package name that is present and differs from the host package rejects the plugin.
            if (!packageName.equals(plgPackageName)) {
                ClientLogger.clientLog("JARCHECK", " check fail 6");
                ReportManager.getDefault().startReport(context, 198396);
                return false;
            } else {
                ClientLogger.clientLog("JARCHECK", "plgPackageName check success");
            }
            return true;
        } catch (Exception e) {
            // Reflection failures end here, such as a missing getInstance, an invocation error or
            // a failed cast.
            e.printStackTrace();
            ClientLogger.clientLog("JARCHECK", "Exception = " + Log.getStackTraceString(e));
            ReportManager.getDefault().startReport(context, 198414, Log.getStackTraceString((e)));
        }
        return false;
    }
}
