/*
 * Concrete Room database behind AppDatabase. It opens SQLite through an open helper whose callback
 * creates, drops and checks the single video_id table, tracks that table for invalidation, empties
 * it on request and hands out one shared VideoIdDao. Room calls createOpenHelper and
 * createInvalidationTracker while building the database. The callback then runs on open, creation
 * or migration, and onOpen stores the open connection before any callback sees it.
 */
package com.dorrivik.guagua.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.video.dao.VideoIdDao;
import app.video.dao.VideoIdDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO. It is volatile so the unlocked fast path in getVideoIdDao sees an instance fully
  // published by another thread.
  public volatile VideoIdDao _videoIdDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate's 1 is the schema version. The two hash strings after the delegate are what
    // RoomOpenHelper compares with the hash stored in room_master_table to decide whether an
    // existing database matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_id` (`video_id` INTEGER NOT NULL, PRIMARY KEY(`video_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records this schema's identity hash in Room's master table so later opens can compare
        // it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b386080352df8c4799393b9705afdbc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `video_id`");
        // Runs only when tables are dropped for a destructive migration, letting each registered
        // callback react after video_id is gone.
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
        // Set before the invalidation tracker starts and before callbacks run, so both work
        // against the open connection.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of video_id: one non-null INTEGER column at primary-key position 1, with
        // no foreign keys or indices. Any difference from what TableInfo.read finds fails
        // validation, and the message carries both descriptions.
        final HashMap<String, TableInfo.Column> _columnsVideoId = new HashMap<String, TableInfo.Column>(1);
        _columnsVideoId.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoId = new TableInfo("video_id", _columnsVideoId, _foreignKeysVideoId, _indicesVideoId);
        final TableInfo _existingVideoId = TableInfo.read(_db, "video_id");
        if (! _infoVideoId.equals(_existingVideoId)) {
          return new RoomOpenHelper.ValidationResult(false, "video_id(com.dorrivik.guagua.database.entity.VideoIdBean).\n"
                  + " Expected:\n" + _infoVideoId + "\n"
                  + " Found:\n" + _existingVideoId);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b386080352df8c4799393b9705afdbc", "b759d358168a735e6c65be99b7efcc69");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_id");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread. The delete runs in a transaction; afterwards a full WAL
    // checkpoint runs, and if no outer transaction is still open, VACUUM reclaims the freed space.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_id`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VideoIdDao getVideoIdDao() {
    // Double-checked locking: the first check skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from creating two instances.
    if (_videoIdDao != null) {
      return _videoIdDao;
    } else {
      synchronized(this) {
        if(_videoIdDao == null) {
          _videoIdDao = new VideoIdDaoImpl(this);
        }
        return _videoIdDao;
      }
    }
  }
}
