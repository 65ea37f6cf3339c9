/*
 * Implements VideoIdDao against a RoomDatabase. A prepared INSERT OR REPLACE adapter binds each
 * entity's id, and getAll runs a plain SELECT and maps each row back into a VideoId.
 */
package app.video.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.video.entity.VideoId;

import java.util.ArrayList;
import java.util.List;

public final class VideoIdDaoImpl implements VideoIdDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VideoId> __insertionAdapterOfVideoId;

  public VideoIdDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds the entity's id to the single placeholder; because of OR REPLACE,
    // inserting an existing id overwrites that row instead of failing.
    this.__insertionAdapterOfVideoId = new EntityInsertionAdapter<VideoId>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `video_id` (`video_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoId value) {
        stmt.bindLong(1, value.getVideoId());
      }
    };
  }

  @Override
  public void insert(VideoId person) {
    // The insert runs inside a transaction that is committed only when setTransactionSuccessful is
    // reached; endTransaction in finally rolls back if the insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoId.insert(person);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoId> getAll() {
    final String _sql = "SELECT `video_id`.`video_id` AS `video_id` FROM video_id";
    // Acquires a pooled statement with zero bind arguments, which is released in finally along
    // with the closed cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<VideoId> _result = new ArrayList<VideoId>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoId _item;
        _item = new VideoId();
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
