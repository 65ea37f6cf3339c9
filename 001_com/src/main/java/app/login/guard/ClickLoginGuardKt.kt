/*
 * Builds a ClickLoginGuard; @JvmOverloads gives Java callers overloads that leave out the trailing
 * defaults.
 */
package app.login.guard

import android.view.View

@JvmOverloads
fun guardClickWith(
    delegate: View.OnClickListener,
    requireLogin: Boolean = true, // 是否需要登录状态
    checkTourist: Boolean = false // 是否需要用户登录,默认是游客可以使用的，一些需要完成任务的地方就把这个参数设为true，游客就不能使用
): ClickLoginGuard {
    return ClickLoginGuard.create(delegate, requireLogin, checkTourist)
}
