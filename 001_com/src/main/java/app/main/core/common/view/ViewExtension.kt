/*
 * Kotlin and Java entry points that forward to app.login.guard.guardClickWith, wrapping a click
 * listener in a login guard.
 */
package app.main.core.common.view

import android.view.View
import app.login.guard.ClickLoginGuard

fun View.OnClickListener.guardClick(): View.OnClickListener = app.login.guard.guardClickWith(this)

@JvmOverloads
fun guardClickWith(delegate: View.OnClickListener, requireLogin: Boolean = true, checkTourist: Boolean = false): ClickLoginGuard =
    app.login.guard.guardClickWith(delegate, requireLogin, checkTourist)
