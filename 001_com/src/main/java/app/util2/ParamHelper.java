package app.util2;

import com.dorrivik.guagua.database.AppDatabase;

import app.video.entity.VideoId;

/**
 * The "excludedIdList" form value: ids of the videos already watched, comma separated.
 */
public class ParamHelper {

    public static String getParams() {
        StringBuilder ids = new StringBuilder();
        for (VideoId id : AppDatabase.getAllVideoIds()) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(id.getVideoId());
        }
        return ids.toString();
    }
}
