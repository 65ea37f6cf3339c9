/*
 * A Room entity for the uninstalled_apk_info table, keyed by package name, holding the fields
 * InstalledApkInfo copies plus adType and path. equals compares all six fields, and hashCode folds
 * them in the same order with the factor 31, so equal objects always hash alike.
 */
package app.apk.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "uninstalled_apk_info")
class UninstalledApkInfo(
    @PrimaryKey
    @ColumnInfo(name = "package_name")
    var packageName: String,
    @ColumnInfo(name = "icon_url")
    var iconUrl: String,
    @ColumnInfo(name = "app_name")
    var appName: String,
    @ColumnInfo(name = "ad_type")
    var adType: Int,
    @ColumnInfo(name = "path")
    var path: String,

    @ColumnInfo(name = "going")
    var going: Boolean,
) {

    constructor() : this(
        packageName = "",
        iconUrl = "",
        appName = "",
        adType = -1,
        path = "",
        going = false,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UninstalledApkInfo) return false
        return packageName == other.packageName &&
                iconUrl == other.iconUrl &&
                appName == other.appName &&
                adType == other.adType &&
                path == other.path &&
                going == other.going
    }

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + appName.hashCode()
        // adType is an Int, so it is added directly; any overflow in the running sum wraps
        // silently, which still gives a valid hash.
        result = 31 * result + adType
        result = 31 * result + path.hashCode()
        result = 31 * result + (if (going) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UninstalledApkInfoEntity(" +
                "packageName=$packageName, " +
                "iconUrl=$iconUrl, " +
                "appName=$appName, " +
                "adType=$adType, " +
                "path=$path, " +
                "going=$going" +
                ")"
    }
}
