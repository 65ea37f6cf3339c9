/*
 * Guards an RxJava Consumer<Unit> with the same stored login check as ClickLoginGuard. It calls
 * the wrapped consumer only when the check allows it, and otherwise starts LoginMainActivity from
 * the given context.
 */
package app.login.guard

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dorrivik.guagua.login.LoginMainActivity
import com.blankj.utilcode.util.SPUtils
import io.reactivex.functions.Consumer

class LoginGuardConsumer(
    private val delegate: Consumer<Unit>,
    private val context: Context,
    private val loginRequired: Boolean,
    private val allowTourist: Boolean
) : Consumer<Unit> {

    companion object Factory {
        fun create(delegate: Consumer<Unit>, context: Context, requireLogin: Boolean = true, allowTourist: Boolean = false): LoginGuardConsumer {
            return LoginGuardConsumer(delegate, context, requireLogin, allowTourist)
        }
    }

    override fun accept(t: Unit) {
        if (loginRequired) {
            val loginState = SPUtils.getInstance().getInt("login_status", -1)
            val isTourist = SPUtils.getInstance().getBoolean("login_isTourist", true)
            // 登录状态为0时放行，1、2时跳转登录页（-1 未存过，同 1）
            when (loginState) {
                0 -> {
                    // A stored 0 redirects when allowTourist is true and the tourist flag is set;
                    // that flag defaults to true if it was never stored. For example, allowTourist
                    // true with isTourist true opens the login page.
                    if (allowTourist && isTourist) {
                        redirectToLogin(context)
                    } else {
                        delegate.accept(t)
                    }
                }
                -1, 1, 2 -> {
                    redirectToLogin(context)
                }
            }
        } else {
            delegate.accept(t)
        }
    }

    private fun redirectToLogin(context: Context) {
        // Only an Activity context can start the login page; with any other context the event is
        // silently dropped.
        if (context is Activity) {
            val loginIntent = Intent(context, LoginMainActivity::class.java)
            context.startActivity(loginIntent)
        }
    }
}
