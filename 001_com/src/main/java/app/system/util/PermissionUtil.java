/*
 * Groups Android permission names into lists and checks them through XXPermissions against the
 * application instance. The storage list gates DeviceIdUtil's read and write of its
 * external-storage file. runtimePermissions is a mutable list filled once in the static block and
 * handed out as a read-only view. calendarPermissions is returned as the fixed-size list itself.
 */
package app.system.util;

import android.Manifest;

import com.hjq.permissions.XXPermissions;
import com.dorrivik.guagua.AppApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PermissionUtil {
    // 可访问的运行时权限集合
    public static final List<String> runtimePermissions = new ArrayList<>();

    // 可访问的日历权限集合
    public static final List<String> calendarPermissions = Arrays.asList(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR);

    // 可访问的存储权限
    public static final List<String> storagePermissions = Arrays.asList(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);

    static {
        //添加运行时权限
        runtimePermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The list mixes storage, phone-state and both location permissions, so
        // hasRuntimePermissions checks all five in one call.
        runtimePermissions.add(Manifest.permission.READ_PHONE_STATE);
        runtimePermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        runtimePermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        runtimePermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Callers get an unmodifiable view, not a copy, so it still reflects any change made to the
     * underlying list.
     */
    public static List<String> getRuntimePermissions() {
        return Collections.unmodifiableList(runtimePermissions);
    }

    /**
     * Arrays.asList gives a fixed-size list: callers cannot add or remove entries but can replace
     * them.
     */
    public static List<String> getCalendarPermissions() {
        return calendarPermissions;
    }

    /**
     * ACTIVITY_RECOGNITION is checked on its own and is not in any of the lists.
     */
    public static boolean hasActivityRecognitionPermission() {
        return XXPermissions.hasPermission(AppApplication.getInstance(), Manifest.permission.ACTIVITY_RECOGNITION);
    }

    //依次校验权限
    public static boolean hasRuntimePermissions() {
        return XXPermissions.hasPermission(AppApplication.getInstance(), runtimePermissions);
    }

    public static boolean hasStoragePermissions() {
        return XXPermissions.hasPermission(AppApplication.getInstance(), storagePermissions);
    }

    public static boolean hasPermission(String permission) {
        return XXPermissions.hasPermission(AppApplication.getInstance(), permission);
    }
}
