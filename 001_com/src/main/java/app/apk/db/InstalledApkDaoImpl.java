/*
 * Implements InstalledApkDao against a RoomDatabase. Three statement adapters are built once in
 * the constructor and turn an InstalledApkInfo into bound SQL for insert, delete and update. The
 * two read methods map cursor rows back into InstalledApkInfo objects. Each write runs in its own
 * transaction, and each read acquires a pooled query, reads it through a cursor, then closes the
 * cursor and releases the query. The boolean going is stored as the integer 1 or 0 and read back
 * as true for any non-zero value.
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

public final class InstalledApkDaoImpl implements InstalledApkDao {
  /**
   * Every statement and transaction in this class runs on this database.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<InstalledApkInfo> __insertionAdapterOfInstalledApkInfo;

  public final EntityDeletionOrUpdateAdapter<InstalledApkInfo> __deletionAdapterOfInstalledApkInfo;

  public final EntityDeletionOrUpdateAdapter<InstalledApkInfo> __updateAdapterOfInstalledApkInfo;

  public InstalledApkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders are bound in column-list order: 1 package_name, 2 icon_url, 3 app_name, 4
    // going; a null string is bound as SQL NULL.
    this.__insertionAdapterOfInstalledApkInfo = new EntityInsertionAdapter<InstalledApkInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `installed_apk_info` (`package_name`,`icon_url`,`app_name`,`going`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstalledApkInfo value) {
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
        final int _tmp;
        // For example, going true binds 1 and false binds 0.
        _tmp = value.getGoing() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // The delete matches on package_name alone, so the object's other fields do not affect which
    // row is removed.
    this.__deletionAdapterOfInstalledApkInfo = new EntityDeletionOrUpdateAdapter<InstalledApkInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `installed_apk_info` WHERE `package_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstalledApkInfo value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    // Placeholder 5 repeats the package name for the WHERE clause, so the row updated is the one
    // already stored under that name, and an update can never rename a package. With OR ABORT, a
    // constraint conflict fails the statement with an exception.
    this.__updateAdapterOfInstalledApkInfo = new EntityDeletionOrUpdateAdapter<InstalledApkInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `installed_apk_info` SET `package_name` = ?,`icon_url` = ?,`app_name` = ?,`going` = ? WHERE `package_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstalledApkInfo value) {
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
        final int _tmp;
        _tmp = value.getGoing() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getPackageName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPackageName());
        }
      }
    };
  }

  @Override
  public InstalledApkInfo findByPackage(String pkg) {
    final String _sql = "select `installed_apk_info`.`package_name` AS `package_name`, `installed_apk_info`.`icon_url` AS `icon_url`, `installed_apk_info`.`app_name` AS `app_name`, `installed_apk_info`.`going` AS `going` from installed_apk_info where package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pkg is bound as NULL; since package_name = NULL is never true in SQL, the lookup then
    // returns null.
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the cursor lacks any expected column.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfGoing = CursorUtil.getColumnIndexOrThrow(_cursor, "going");
      final InstalledApkInfo _result;
      // Only the first matching row is read; with no match the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final boolean _tmpGoing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGoing);
        _tmpGoing = _tmp != 0;
        _result = new InstalledApkInfo(_tmpPackageName,_tmpIconUrl,_tmpAppName,_tmpGoing);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement here gives the pooled query back even when
      // mapping throws; the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(InstalledApkInfo info) {
    // The begin, mark-successful and end calls bracket the write: if the adapter throws, success
    // is never marked and endTransaction rolls the change back. The affected-row count is
    // discarded, so updating a package that has no row does nothing and reports nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfInstalledApkInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(InstalledApkInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR IGNORE a conflicting row is dropped without an exception, leaving the
      // stored row unchanged.
      __insertionAdapterOfInstalledApkInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(InstalledApkInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a package with no stored row changes nothing and raises no error.
      __deletionAdapterOfInstalledApkInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<InstalledApkInfo> getAll() {
    final String _sql = "select `installed_apk_info`.`package_name` AS `package_name`, `installed_apk_info`.`icon_url` AS `icon_url`, `installed_apk_info`.`app_name` AS `app_name`, `installed_apk_info`.`going` AS `going` from installed_apk_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfGoing = CursorUtil.getColumnIndexOrThrow(_cursor, "going");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<InstalledApkInfo> _result = new ArrayList<InstalledApkInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once, in
      // cursor order.
      while(_cursor.moveToNext()) {
        final InstalledApkInfo _item;
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final boolean _tmpGoing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGoing);
        _tmpGoing = _tmp != 0;
        _item = new InstalledApkInfo(_tmpPackageName,_tmpIconUrl,_tmpAppName,_tmpGoing);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
