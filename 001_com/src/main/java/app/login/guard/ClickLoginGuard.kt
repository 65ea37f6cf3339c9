/*
 * Wraps a click listener so that it runs only when the stored login state allows it, and opens
 * LoginMainActivity otherwise. The login status and tourist flag are read from SPUtils on every
 * click, so changes take effect without rebuilding the listener.
 */
package app.login.guard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import app.util.ClickUtils
import com.dorrivik.guagua.login.LoginMainActivity
import com.blankj.utilcode.util.SPUtils

class ClickLoginGuard private constructor(
    private val delegate: View.OnClickListener,
    private val requireLogin: Boolean,
    private val checkTourist: Boolean
) : View.OnClickListener {

    companion object Factory {
        fun create(delegate: View.OnClickListener, requireLogin: Boolean, checkTourist: Boolean): ClickLoginGuard {
            return ClickLoginGuard(delegate, requireLogin, checkTourist)
        }
    }

    override fun onClick(v: View?) {
        Log.e("ViewClickUtil", "ViewClickUtil")
        // This runs before any login check, so it also applies to clicks that get redirected.
        ClickUtils.disableForDefault(v)
        if (requireLogin) {
            val loginState = SPUtils.getInstance().getInt("login_status", -1)
            val isTourist = SPUtils.getInstance().getBoolean("login_isTourist", true)
            // 登录状态为0时放行，1、2时跳转登录页（-1 未存过，同 1）
            when (loginState) {
                0 -> {
                    if (checkTourist && isTourist) {
                        redirectToLogin(v?.context!!)
                    } else {
                        delegate.onClick(v)
                    }
                }

                -1, 1, 2 -> {
                    redirectToLogin(v?.context!!)
                }
            }
        } else {
            delegate.onClick(v)
        }
    }

    private fun redirectToLogin(context: Context) {
        // With a context that is not an Activity, no login page opens and the click is dropped.
        if (context is Activity) {
            val loginIntent = Intent(context, LoginMainActivity::class.java)
            context.startActivity(loginIntent)
        }
    }
}
