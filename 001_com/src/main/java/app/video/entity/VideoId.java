/*
 * Room entity for the table video_id, holding one int column that is also the primary key and is
 * exposed through a getter and setter.
 */
package app.video.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "video_id")
public class VideoId {
  @NonNull
  @PrimaryKey
  public int video_id;

  public int getVideoId() {
    return video_id;
  }

  public void setVideoId(int video_id) {
    this.video_id = video_id;
  }
}
