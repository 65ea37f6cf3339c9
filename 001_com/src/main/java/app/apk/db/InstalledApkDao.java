/*
 * Declares Room access to the installed_apk_info table: lookup of one row by package name, a full
 * listing, and single-row insert, update and delete.
 */
package app.apk.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface InstalledApkDao {
    @Query("select * from installed_apk_info where package_name = :pkg")
    InstalledApkInfo findByPackage(String pkg);

    @Update
    void update(InstalledApkInfo info);

    /**
     * An insert that conflicts with a stored row is skipped silently instead of replacing it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(InstalledApkInfo info);

    @Delete
    void delete(InstalledApkInfo info);

    @Query("select * from installed_apk_info")
    List<InstalledApkInfo> getAll();


}
