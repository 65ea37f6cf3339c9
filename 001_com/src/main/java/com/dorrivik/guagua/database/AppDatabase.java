/*
 * Holds one lazily built Room database of VideoId rows, plus static helpers that reach its
 * VideoIdDao through getInstance for inserts and full reads, so callers never build or pass the
 * database themselves.
 */
package com.dorrivik.guagua.database;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dorrivik.guagua.AppApplication;

import app.video.dao.VideoIdDao;
import app.video.entity.VideoId;

import java.util.List;

@Database(entities = {VideoId.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {



    public abstract VideoIdDao getVideoIdDao();
    public static AppDatabase instance;

    public static void insertVideoId(VideoId id) {
        getInstance().getVideoIdDao().insert(id);
    }
    public static List<VideoId> getAllVideoIds() {
        return getInstance().getVideoIdDao().getAll();
    }


    // Builds the database on the first call with the AppApplication instance as context, so that
    // instance must already exist; later calls return the same object. Queries may run on the main
    // thread, and a version change with no migration path drops and recreates the tables.
    public static AppDatabase getInstance(){
        if(instance==null) {
            instance = Room.databaseBuilder(AppApplication.getInstance(), AppDatabase.class,"micro_sport.db")
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return instance;
    }
    // Migration 1 -> 2; it is created but never added to the database builder.
    static {
        new Migration(1, 2) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                database.execSQL("create table likeImMsg (userId TEXT primary key NOT NULL,timeIndex INTEGER DEFAULT 0)");
            }
        };
    }
}
