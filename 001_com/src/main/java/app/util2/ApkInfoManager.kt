/*
 * Tracks app packages tied to ad tasks in a Room database with two tables, one for
 * UninstalledApkInfo rows and one for InstalledApkInfo rows, plus a single "current" record of
 * each kind. The current record is remembered by package name in MMKV and cached in memory, and
 * the getters fall back from cache to MMKV to database. init must run first, because it builds the
 * database that every DAO call uses and then prunes stale rows on an IO thread. In every method,
 * UninstalledApkInfo rows go through installedApkDao() and InstalledApkInfo rows go through
 * uninstalledApkDao().
 */
package app.util2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.text.TextUtils
import android.util.Log

import androidx.room.Room

import app.apk.db.InstalledApkInfo
import app.apk.db.UninstalledApkInfo

import app.util.AppContext

import ad.task.dialog.AdClickHelper
import ad.task.dialog.TaskInfo2

import com.dorrivik.guagua.money.db.ApkInfoDB
import com.tencent.mmkv.MMKV

import com.blankj.utilcode.util.CollectionUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

object ApkInfoManager {
    /**
     * Set only by init; a DAO call before init throws UninitializedPropertyAccessException, which
     * the methods below catch and log, returning null or an empty list.
     */
    private lateinit var apkInfoDB: ApkInfoDB

    // 缓存数据
    private var uninstalledApkCache: UninstalledApkInfo? = null
    /**
     * In-memory copies of the current records; null means not loaded, so the getters consult MMKV
     * and the database.
     */
    private var installedApkCache: InstalledApkInfo? = null

    fun init(context: Context) {
        // 清理缓存
        installedApkCache = null
        uninstalledApkCache = null

        // 初始化数据库
        apkInfoDB =
            Room.databaseBuilder(context, ApkInfoDB::class.java, "apkinfo")
                .allowMainThreadQueries()
                .build()

        // Cleanup runs on an IO thread after the database is built; init returns without waiting,
        // so early reads may still see stale rows.
        Observable.fromCallable(ApkCleanupTask)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    object ApkCleanupTask : Callable<Unit> {
        override fun call(): Unit {
            cleanApkRecords()
        }
    }

    /**
     * 清理已安装和已经被卸载但是数据库中残留的数据
     */
    private fun cleanApkRecords() {
        val uninstalledApkList = getUninstalledApkList()
        for (apkInfo in uninstalledApkList) {
            // A blank path is rebuilt from the ad type and package name, and the update below
            // stores this derived path.
            if (apkInfo.path.isBlank()) {
                apkInfo.path =
                    AdClickHelper.getInstance().getDownloadApkPath(apkInfo.adType, apkInfo.packageName)
            }
            // A pending row is kept when its path is valid and the package is either still not
            // installed or marked going; for example, a valid path with the package now installed
            // and going false deletes the row.
            if (AdClickHelper.getInstance().isValidApkPath(apkInfo.path) && (!isPackageInstalled(apkInfo.packageName) || apkInfo.going))
                apkInfoDB.installedApkDao().update(apkInfo)
            else deleteUninstalledApk(apkInfo.packageName)
        }

        val installedApkList = getInstalledApkList()
        for (apkInfo in installedApkList) {
            // Installed rows are removed once the package is gone from the device, unless going is
            // set.
            if (!isPackageInstalled(apkInfo.packageName) && !apkInfo.going) {
                deleteInstalledApk(apkInfo.packageName)
                Log.d("appUtil", "$apkInfo deleted")
            }
        }
    }

    fun saveInstalledApk(taskInfo: UninstalledApkInfo?) {
        if (taskInfo == null) return
        @kotlin.Suppress("TooGenericExceptionCaught")
        try {
            // The pending record is converted with fromUninstalled before insertion; a null
            // argument is ignored and any failure is only logged.
            val apkInfo = InstalledApkInfo.fromUninstalled(taskInfo)
            apkInfoDB.uninstalledApkDao().insert(apkInfo)
        } catch (e: Exception) {
            Log.e("AppUtil", "saveInstalledApk error", e)
        }
    }

    /**
     * 记录已安装的 apk 信息
     *
     * @param taskInfo 任务信息
     */
    @kotlin.Suppress("TooGenericExceptionCaught")
    fun recordInstalledApk(taskInfo: TaskInfo2) {
        try {
            // 每个包每天最多记录一次，总共最多两次
            val key = "installed_apk_" + taskInfo.appPackage + "-" + DateUtils.getTodayString()
            // Two MMKV counters gate the insert: a per-day key and a lifetime key. On the first
            // call the day count is 0 and the total is 0, so both become 1 and a row is inserted.
            // A second call the same day returns at count > 0. On the next day the total is 1, not
            // > 1, so it becomes 2 and a second row is inserted. From then on a total of 2 blocks
            // every call.
            var count = MMKV.defaultMMKV().getLong(key, 0L)
            if (count > 0) return
            val key2 = "installed_apk_" + taskInfo.appPackage
            val totalCount = MMKV.defaultMMKV().getLong(key2, 0L)
            if (totalCount > 1) return
            count++
            MMKV.defaultMMKV().putLong(key, count)
            MMKV.defaultMMKV().putLong(key2, totalCount + 1)
            val apkInfo = InstalledApkInfo(taskInfo.appPackage, taskInfo.appLogo, taskInfo.appName, false)
            apkInfoDB.uninstalledApkDao()
                .insert(apkInfo)
        } catch (e: Exception) {
            Log.e("AppUtil", "saveInstalledApk error", e)
        }
    }

    @kotlin.Suppress("TooGenericExceptionCaught")
    fun recordUninstalledApk(taskInfo: TaskInfo2) {
        try {
            // 每个包只记录一次
            val key = "uninstalled_apk_" + taskInfo.appPackage
            val count = MMKV.defaultMMKV().getLong(key, 0L)
            // The uninstalled_apk_ flag is not reset anywhere in this object, so a package gets a
            // pending row at most once per MMKV store.
            if (count > 0) return
            MMKV.defaultMMKV().putLong(key, count + 1)
            val apkInfo = UninstalledApkInfo(
                taskInfo.appPackage, taskInfo.appLogo, taskInfo.appName, taskInfo.adFrom,
                taskInfo.path, false
            )
            apkInfoDB.installedApkDao().insert(apkInfo)
        } catch (e: Exception) {
            Log.e("AppUtil", "saveUninstalledApk error", e)
        }
    }

    /**
     * 检查是否安装了某个应用
     *
     * @param packageName 要检查安装的包名
     * @return 该应用是否安装
     */
    fun isPackageInstalled(packageName: String?): Boolean {
        // Null or empty names count as not installed; otherwise the package list is queried afresh
        // on every call, so calling this in a loop repeats that query.
        if (TextUtils.isEmpty(packageName)) return false
        for (packageInfo in getInstalledPackages2()) {
            if (TextUtils.equals(packageInfo.packageName, packageName)) return true
        }
        return false
    }

    fun getInstalledPackages2(): List<PackageInfo> {
        val context = AppContext.getContext()
        val packageManager = context.packageManager
        val oldList = packageManager.getInstalledPackages(0)
        if (CollectionUtils.isEmpty(oldList)) return emptyList()
        val newList = mutableListOf<PackageInfo>()
        for (packageInfo in oldList) {
            // Apps with FLAG_SYSTEM are skipped, so a preinstalled system package counts as not
            // installed in isPackageInstalled.
            if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) continue
            newList.add(packageInfo)
        }
        return newList.toList()
    }

    /**
     * 保存当前未安装应用信息
     */
    fun saveCurrentUninstalledApk(taskInfo: UninstalledApkInfo?) {
        @kotlin.Suppress("TooGenericExceptionCaught")
        try {
            MMKV.defaultMMKV().putString("current_uninstalled_apk_for_task", taskInfo?.packageName)
            // Passing null clears the in-memory cache and skips the database update.
            uninstalledApkCache = taskInfo
            if (taskInfo != null) {
                apkInfoDB.installedApkDao().update(taskInfo)
            }
        } catch (e: Exception) {
            Log.e("AppUtil", "saveCurrentUninstalledApkForTask error", e)
        }
    }

    /**
     * 保存当前已安装应用信息
     */
    fun saveCurrentInstalledApk(taskInfo: InstalledApkInfo?) {
        @kotlin.Suppress("TooGenericExceptionCaught")
        try {
            MMKV.defaultMMKV().putString("current_installed_apk_for_task", taskInfo?.packageName)
            installedApkCache = taskInfo
            if (taskInfo != null) {
                apkInfoDB.uninstalledApkDao().update(taskInfo)
            }
        } catch (e: Exception) {
            Log.e("AppUtil", "saveCurrentInstalledApkForTask error", e)
        }
    }

    /**
     * 取出当前未安装的应用
     *
     * @return 保存的数据
     */
    fun getCurrentUninstalledApk(): UninstalledApkInfo? {
        @kotlin.Suppress("TooGenericExceptionCaught")
        try {
            // The lookup order is cache, then the package name saved in MMKV, then the database
            // row; a blank saved name returns null, and a database hit is cached for later calls.
            if (uninstalledApkCache != null) return uninstalledApkCache
            val packageName = MMKV.defaultMMKV().getString("current_uninstalled_apk_for_task", "")
            if (packageName.isNullOrBlank()) return uninstalledApkCache
            uninstalledApkCache = apkInfoDB.installedApkDao().findByPackage(packageName)
            return uninstalledApkCache
        } catch (e: Exception) {
            Log.e("AppUtil", "currentUninstalledApkForTask error", e)
        }
        return null
    }

    /**
     * 取出当前已安装的应用
     *
     * @return 保存的数据
     */
    fun getCurrentInstalledApk(): InstalledApkInfo? {
        @kotlin.Suppress("TooGenericExceptionCaught")
        try {
            if (installedApkCache != null) return installedApkCache
            val packageName = MMKV.defaultMMKV().getString("current_installed_apk_for_task", "")
            if (packageName.isNullOrBlank()) return installedApkCache
            installedApkCache = apkInfoDB.uninstalledApkDao().findByPackage(packageName)
            return installedApkCache
        } catch (e: Exception) {
            Log.e("AppUtil", "currentInstalledApkForTask error", e)
        }
        return null
    }

    /**
     * 删除某个应用的记录
     *
     * @param packageName 应用包名
     */
    fun deleteUninstalledApk(packageName: String) {
        @kotlin.Suppress("TooGenericExceptionCaught")
        try {
            // Only packageName is filled in on the entity handed to delete; its other fields keep
            // their defaults.
            apkInfoDB.installedApkDao().delete(UninstalledApkInfo().also { it.packageName = packageName })
        } catch (e: Exception) {
            Log.e("AppUtil", "deleteUninstalledApk error", e)
        }
    }

    /**
     * 删除某个应用的记录
     *
     * @param packageName 应用包名
     */
    fun deleteInstalledApk(packageName: String) {
        @kotlin.Suppress("TooGenericExceptionCaught")
        try {
            apkInfoDB.uninstalledApkDao().delete(InstalledApkInfo().also { it.packageName = packageName })
        } catch (e: Exception) {
            Log.e("AppUtil", "deleteInstalledApk error", e)
        }
    }

    /**
     * 获取未安装的应用列表
     *
     * @return 未安装的应用列表
     */
    fun getUninstalledApkList(): List<UninstalledApkInfo> {
        @kotlin.Suppress("TooGenericExceptionCaught")
        try {
            // Failures return an empty list, so cleanApkRecords then leaves that table untouched.
            return apkInfoDB.installedApkDao().getAll()
        } catch (e: Exception) {
            Log.e("AppUtil", "getUninstalledApkList error", e)
        }
        return emptyList()
    }

    /**
     * 获取已安装的应用列表
     *
     * @return 已安装的应用列表
     */
    fun getInstalledApkList(): List<InstalledApkInfo> {
        @kotlin.Suppress("TooGenericExceptionCaught")
        try {
            return apkInfoDB.uninstalledApkDao().getAll()
        } catch (e: Exception) {
            Log.e("AppUtil", "getInstalledApkList error", e)
        }
        return emptyList()
    }

}
