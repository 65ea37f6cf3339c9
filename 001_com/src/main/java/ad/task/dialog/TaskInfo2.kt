/*
 * Carries one app-install task record: ad source, task id, app name, package and logo, install and
 * download flags, coin reward and a path.
 */
package ad.task.dialog

data class TaskInfo2 (
    var adFrom:Int = 0,//广告来源
    var taskId:Int = -1,//任务id
    var appName:String="",
    var appPackage:String="",
    var appLogo:String="",
    var isInstalled:Boolean=false,//是否已经安装
    var isDownload:Boolean=false,//是否已下载
    var coinNumber:Int = 0,//金币数量
    var path:String=""//路径
) {
    /**
     * Replaces the data-class default so the label reads TaskInfo, followed by all nine fields in
     * declaration order.
     */
    override fun toString(): String {
        return "TaskInfo(adFrom=$adFrom, taskId=$taskId, appName=$appName, appPackage=$appPackage, appLogo=$appLogo, isInstalled=$isInstalled, isDownload=$isDownload, coinNumber=$coinNumber, path=$path)"
    }
}
