/*
 * Maps app details from snake_case JSON keys through Gson SerializedName, and all fields default
 * to empty strings.
 */
package ad.task.dialog

import com.google.gson.annotations.SerializedName

data class AppInfoCSJ(
  @SerializedName("app_name") var appName:String = "",       //应用名称
  @SerializedName("package_name") var packageName: String = "",     //应用包名
  @SerializedName("app_version") var appVersion: String = "",       //应用版本号
  @SerializedName("developer_name")var developerName:String = "" //应用开发者
)
