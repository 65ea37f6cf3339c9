/*
 * Implements UninstalledApkDao over a RoomDatabase for the uninstalled_apk_info table, whose rows
 * hold package name, icon URL, app name, an integer ad_type, a path and the going flag. The
 * constructor prepares insert, delete and update adapters that bind an UninstalledApkInfo's
 * getters to statement placeholders. Each write method wraps one adapter call in a transaction.
 * The read methods turn cursor rows back into objects through the six-argument constructor,
 * holding the pooled query and cursor only until they return.
 */
package app.apk.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class UninstalledApkDaoImpl implements UninstalledApkDao {
  /**
   * All statements and transactions in this class go through this database.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UninstalledApkInfo> __insertionAdapterOfUninstalledApkInfo;

  public final EntityDeletionOrUpdateAdapter<UninstalledApkInfo> __deletionAdapterOfUninstalledApkInfo;

  public final EntityDeletionOrUpdateAdapter<UninstalledApkInfo> __updateAdapterOfUninstalledApkInfo;

  public UninstalledApkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binding follows the column list, placeholders 1 to 6: package_name, icon_url, app_name,
    // ad_type, path, going.
    this.__insertionAdapterOfUninstalledApkInfo = new EntityInsertionAdapter<UninstalledApkInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `uninstalled_apk_info` (`package_name`,`icon_url`,`app_name`,`ad_type`,`path`,`going`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UninstalledApkInfo value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIconUrl());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
        // ad_type has no null branch, so it is always bound as a number.
        stmt.bindLong(4, value.getAdType());
        // A null path is stored as SQL NULL and read back as null.
        if (value.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPath());
        }
        final int _tmp;
        // going becomes 1 for true and 0 for false, because the column holds an integer.
        _tmp = value.getGoing() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    // Only the package name is bound, so a row is removed whenever its package_name equals the
    // object's, whatever its other fields hold.
    this.__deletionAdapterOfUninstalledApkInfo = new EntityDeletionOrUpdateAdapter<UninstalledApkInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `uninstalled_apk_info` WHERE `package_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UninstalledApkInfo value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    // Seven placeholders: the six new column values, then the package name again for the WHERE
    // clause. OR ABORT turns a constraint conflict into an exception that undoes this statement.
    this.__updateAdapterOfUninstalledApkInfo = new EntityDeletionOrUpdateAdapter<UninstalledApkInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `uninstalled_apk_info` SET `package_name` = ?,`icon_url` = ?,`app_name` = ?,`ad_type` = ?,`path` = ?,`going` = ? WHERE `package_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UninstalledApkInfo value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIconUrl());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
        stmt.bindLong(4, value.getAdType());
        if (value.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPath());
        }
        final int _tmp;
        _tmp = value.getGoing() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Placeholder 7 uses the same getter as placeholder 1, so an update rewrites the stored
        // row of that package and never renames it.
        if (value.getPackageName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPackageName());
        }
      }
    };
  }

  @Override
  public UninstalledApkInfo findByPackage(String pkg) {
    final String _sql = "select `uninstalled_apk_info`.`package_name` AS `package_name`, `uninstalled_apk_info`.`icon_url` AS `icon_url`, `uninstalled_apk_info`.`app_name` AS `app_name`, `uninstalled_apk_info`.`ad_type` AS `ad_type`, `uninstalled_apk_info`.`path` AS `path`, `uninstalled_apk_info`.`going` AS `going` from uninstalled_apk_info where package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With pkg null the query compares package_name = NULL, which SQL never treats as true, so no
    // row matches and null is returned.
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read; a missing column
      // throws.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_type");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfGoing = CursorUtil.getColumnIndexOrThrow(_cursor, "going");
      final UninstalledApkInfo _result;
      // At most one object is built: extra matching rows are ignored, and an empty result gives
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final int _tmpAdType;
        // On Android's SQLite cursor, getInt on a NULL ad_type gives 0.
        _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final boolean _tmpGoing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGoing);
        // Any non-zero stored value reads as true; 0 reads as false.
        _tmpGoing = _tmp != 0;
        _result = new UninstalledApkInfo(_tmpPackageName,_tmpIconUrl,_tmpAppName,_tmpAdType,_tmpPath,_tmpGoing);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the query to Room's pool even if reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(UninstalledApkInfo info) {
    // The update runs alone in a transaction; if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back. The number of changed rows is not returned, so
    // updating a package with no row is a silent no-op.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUninstalledApkInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(UninstalledApkInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // INSERT OR IGNORE skips a conflicting insert and leaves the existing row as it was.
      __insertionAdapterOfUninstalledApkInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UninstalledApkInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removing a package that is not stored is a no-op; any failure rolls the transaction back
      // before the exception leaves this method.
      __deletionAdapterOfUninstalledApkInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UninstalledApkInfo> getAll() {
    final String _sql = "select `uninstalled_apk_info`.`package_name` AS `package_name`, `uninstalled_apk_info`.`icon_url` AS `icon_url`, `uninstalled_apk_info`.`app_name` AS `app_name`, `uninstalled_apk_info`.`ad_type` AS `ad_type`, `uninstalled_apk_info`.`path` AS `path`, `uninstalled_apk_info`.`going` AS `going` from uninstalled_apk_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_type");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfGoing = CursorUtil.getColumnIndexOrThrow(_cursor, "going");
      // Sized from getCount; an empty table returns an empty list.
      final List<UninstalledApkInfo> _result = new ArrayList<UninstalledApkInfo>(_cursor.getCount());
      // Each row becomes one UninstalledApkInfo, appended in cursor order.
      while(_cursor.moveToNext()) {
        final UninstalledApkInfo _item;
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final int _tmpAdType;
        _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final boolean _tmpGoing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGoing);
        _tmpGoing = _tmp != 0;
        _item = new UninstalledApkInfo(_tmpPackageName,_tmpIconUrl,_tmpAppName,_tmpAdType,_tmpPath,_tmpGoing);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
