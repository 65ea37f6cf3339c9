/*
 * Implements the Room database declared by ApkInfoDB. It builds the SQLite open helper, whose
 * delegate creates, drops, validates and opens the two APK tables. It also sets up change tracking
 * on those tables, empties them on request and lazily creates one instance of each DAO. Room
 * drives the delegate while opening the file. onOpen stores the database handle and starts the
 * invalidation tracker, which this instance's DAOs then share.
 */
package com.dorrivik.guagua.money.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.apk.db.InstalledApkDao;
import app.apk.db.InstalledApkDaoImpl;
import app.apk.db.UninstalledApkDao;
import app.apk.db.UninstalledApkDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ApkInfoDB_Impl extends ApkInfoDB {
  /**
   * Each DAO field starts null and is set once by its getter. volatile makes the unlocked first
   * read see an instance that another thread published under the lock.
   */
  public volatile InstalledApkDao uninstalledApkDao;

  public volatile UninstalledApkDao installedApkDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for version 2. The two trailing strings are the identity hash, which
    // is written into room_master_table on create, and the legacy hash. When an existing file is
    // opened, the stored hash is checked against them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // package_name is the primary key of both tables, so one package has at most one row per
        // table. Every column is NOT NULL, matching the notNull flags checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uninstalled_apk_info` (`package_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `app_name` TEXT NOT NULL, `ad_type` INTEGER NOT NULL, `path` TEXT NOT NULL, `going` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `installed_apk_info` (`package_name` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `app_name` TEXT NOT NULL, `going` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        // room_master_table keeps a single row with id 42. INSERT OR REPLACE keeps it to that one
        // row, and its hash lets a later open confirm the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1e94ae8b26870469301e28b7f078a09')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migrations. It drops only the two entity tables and then notifies
        // each registered callback.
        _db.execSQL("DROP TABLE IF EXISTS `uninstalled_apk_info`");
        _db.execSQL("DROP TABLE IF EXISTS `installed_apk_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker is initialized because the tracker and later
        // queries use it. Callbacks run last, so they see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run. This schema declares no
        // FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Rebuilds the expected shape of each table and compares it with what TableInfo.read
        // finds. Each Column gives the name, type, not-null flag, primary-key position (1 only for
        // package_name) and default value.
        final HashMap<String, TableInfo.Column> _columnsUninstalledApkInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsUninstalledApkInfo.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUninstalledApkInfo.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUninstalledApkInfo.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUninstalledApkInfo.put("ad_type", new TableInfo.Column("ad_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUninstalledApkInfo.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUninstalledApkInfo.put("going", new TableInfo.Column("going", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUninstalledApkInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUninstalledApkInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUninstalledApkInfo = new TableInfo("uninstalled_apk_info", _columnsUninstalledApkInfo, _foreignKeysUninstalledApkInfo, _indicesUninstalledApkInfo);
        final TableInfo _existingUninstalledApkInfo = TableInfo.read(_db, "uninstalled_apk_info");
        // TableInfo equality covers columns, foreign keys and indices, so a missing, extra or
        // retyped column fails here. The result carries the expected and found descriptions.
        if (! _infoUninstalledApkInfo.equals(_existingUninstalledApkInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "uninstalled_apk_info(com.dorrivik.guagua.money.db.UninstalledApkInfoEntity).\n"
                  + " Expected:\n" + _infoUninstalledApkInfo + "\n"
                  + " Found:\n" + _existingUninstalledApkInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsInstalledApkInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsInstalledApkInfo.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstalledApkInfo.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstalledApkInfo.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstalledApkInfo.put("going", new TableInfo.Column("going", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstalledApkInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstalledApkInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstalledApkInfo = new TableInfo("installed_apk_info", _columnsInstalledApkInfo, _foreignKeysInstalledApkInfo, _indicesInstalledApkInfo);
        final TableInfo _existingInstalledApkInfo = TableInfo.read(_db, "installed_apk_info");
        if (! _infoInstalledApkInfo.equals(_existingInstalledApkInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "installed_apk_info(com.dorrivik.guagua.money.db.InstalledApkInfoEntity).\n"
                  + " Expected:\n" + _infoInstalledApkInfo + "\n"
                  + " Found:\n" + _existingInstalledApkInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c1e94ae8b26870469301e28b7f078a09", "150817c99e580d31b595efcc7461e3d5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory with this delegate as its callback, and
    // configuration.name names the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the two entity tables are observed. The empty maps mean no shadow tables or views
    // depend on them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "uninstalled_apk_info","installed_apk_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure empties neither table.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `uninstalled_apk_info`");
      _db.execSQL("DELETE FROM `installed_apk_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint flushes the log into the main file, and
      // VACUUM then shrinks it. VACUUM is skipped while an outer transaction is still open,
      // because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InstalledApkDao uninstalledApkDao() {
    // This is double-checked lazy creation. The fast path skips the lock, and the locked recheck
    // stops two racing threads from building two instances.
    if (uninstalledApkDao != null) {
      return uninstalledApkDao;
    } else {
      synchronized(this) {
        if(uninstalledApkDao == null) {
          uninstalledApkDao = new InstalledApkDaoImpl(this);
        }
        return uninstalledApkDao;
      }
    }
  }

  @Override
  public UninstalledApkDao installedApkDao() {
    // Uses the same lazy pattern as the other getter, on the same instance lock.
    if (installedApkDao != null) {
      return installedApkDao;
    } else {
      synchronized(this) {
        if(installedApkDao == null) {
          installedApkDao = new UninstalledApkDaoImpl(this);
        }
        return installedApkDao;
      }
    }
  }
}
