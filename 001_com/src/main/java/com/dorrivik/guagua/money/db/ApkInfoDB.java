/*
 * Declares a Room database at schema version 2 holding the uninstalled and installed APK entities,
 * with abstract DAO getters that Room's generated subclass implements.
 */
package com.dorrivik.guagua.money.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.apk.db.InstalledApkDao;
import app.apk.db.InstalledApkInfo;
import app.apk.db.UninstalledApkDao;
import app.apk.db.UninstalledApkInfo;

@Database(entities = {UninstalledApkInfo.class, InstalledApkInfo.class}, version = 2, exportSchema = false)
public abstract class ApkInfoDB extends RoomDatabase {
    public abstract InstalledApkDao uninstalledApkDao();

    public abstract UninstalledApkDao installedApkDao();
}
