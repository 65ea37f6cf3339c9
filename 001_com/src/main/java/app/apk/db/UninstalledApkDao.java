/*
 * Declares Room access to the uninstalled_apk_info table: find one row by package name, list every
 * row, and insert, update or delete single rows.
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
public interface UninstalledApkDao {
    @Query("select * from uninstalled_apk_info where package_name = :pkg")
    UninstalledApkInfo findByPackage(String pkg);

    @Update
    void update(UninstalledApkInfo info);

    /**
     * A conflicting insert is skipped instead of overwriting the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(UninstalledApkInfo info);

    @Delete
    void delete(UninstalledApkInfo info);

    @Query("select * from uninstalled_apk_info")
    List<UninstalledApkInfo> getAll();


}
