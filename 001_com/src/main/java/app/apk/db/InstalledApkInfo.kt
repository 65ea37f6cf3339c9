/*
 * A Room entity for the installed_apk_info table, keyed by package name, with an icon URL, an app
 * name and a going flag. fromUninstalled builds one from an UninstalledApkInfo row: it copies the
 * three shared fields, drops adType and path, and sets going to false. The no-argument constructor
 * fills every field with an empty string or false. equals and hashCode both cover all four fields,
 * so two rows with the same key but a different going value are not equal.
 */
package app.apk.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "installed_apk_info")
class InstalledApkInfo(
    @PrimaryKey
    @ColumnInfo(name = "package_name")
    var packageName: String,
    @ColumnInfo(name = "icon_url")
    var iconUrl: String,
    @ColumnInfo(name = "app_name")
    var appName: String,

    @ColumnInfo(name = "going")
    var going: Boolean,
) {

    companion object {
        fun fromUninstalled(apk: UninstalledApkInfo): InstalledApkInfo {
            return InstalledApkInfo(
                packageName = apk.packageName,
                iconUrl = apk.iconUrl,
                appName = apk.appName,
                going = false,
            )
        }
    }

    constructor() : this(
        packageName = "",
        iconUrl = "",
        appName = "",
        going = false,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstalledApkInfo) return false
        return packageName == other.packageName &&
                iconUrl == other.iconUrl &&
                appName == other.appName &&
                going == other.going

    }

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + appName.hashCode()
        // going adds 1 or 0 to the hash, which agrees with the plain Boolean comparison in equals.
        result = 31 * result + (if (going) 1 else 0)

        return result
    }

    override fun toString(): String {
        return "InstalledApkInfoEntity(" +
                "packageName=$packageName, " +
                "iconUrl=$iconUrl, " +
                "appName=$appName, " +
                "going=$going" +
                ")"
    }
}
