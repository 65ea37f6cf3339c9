/*
 * Room data access for the video_id table: insert stores one id, replacing any row with the same
 * primary key, and getAll returns every stored row.
 */
package app.video.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.video.entity.VideoId;

import java.util.List;

@Dao
public interface VideoIdDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoId person);

    @Query("SELECT * FROM video_id")
    List<VideoId> getAll();
}
