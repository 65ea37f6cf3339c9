/*
 * Shows a bottom sheet offering WeChat authorization login, a phone login screen, the user
 * agreement and privacy pages, and a close button. Click handlers are attached in onCreate, each
 * only if its view is found in the dialog_login layout. The WeChat path first requires the host
 * activity to be alive and storage permission to be held; without the permission it goes through a
 * permission dialog whose callback saves the device id and then calls launchWechatAuth.
 * launchWechatAuth checks the permission again and sends nothing if it is still missing.
 */
package com.dorrivik.guagua.customView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.system.util.PermissionUtil
import app.system.util.WeChatApiHolder
import app.init.AppInitializer
import f.p.a.t.webview.UrlOpener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrivik.guagua.AppApplication
import com.dorrivik.guagua.login.MobileLoginActivity
import com.dorrivik.guagua.walk.PermissionAlertDialogFragment
import com.dorrivik.haha.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils

/**
 * 快捷登录弹框
 */
class LoginBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    /**
     * Set only when the dialog's context is an Activity; with any other context it stays null.
     */
    private var activity: Activity? = null

    init {
        // Content is set in init, before onCreate runs, so the findViewById calls there can find
        // the layout's views.
        setContentView(R.layout.dialog_login)
        if (context is Activity) {
            activity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginBtn = findViewById<View>(R.id.login_ll)
        if (loginBtn != null) {
            loginBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Returning early here keeps a tap with no live activity from opening the
                    // permission dialog or sending a request; the sheet stays open in that case.
                    if (!ActivityUtils.isActivityAlive(activity)) return
                    if (!PermissionUtil.hasStoragePermissions()) {
                        PermissionAlertDialogFragment.newInstance(activity!!, object : Runnable {
                            override fun run() {
                                AppInitializer.saveDeviceId(activity!!)

                                // 发起微信授权登录
                                launchWechatAuth()
                            }
                        }).showFromContext()
                    } else {
                        launchWechatAuth()
                    }
                }
            })
        }
        // 手机号登录: the phone login screen in its plain mode (no mobile_login_type 1).
        val mobileLoginBut = findViewById<View>(R.id.mobile_login_layout)
        if (mobileLoginBut != null) {
            mobileLoginBut.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    context.startActivity(Intent(context, MobileLoginActivity::class.java))
                    // The dialog is dismissed after the activity is started, so the sheet closes
                    // as the phone login screen opens.
                    dismiss()
                }
            })
        }
        val clostBut = findViewById<View>(R.id.close_iv)
        if (clostBut != null) {
            clostBut.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@LoginBottomSheetDialog.dismiss()
                }
            })
        }
        val policyTv = findViewById<View>(R.id.user_policy)
        if(policyTv != null){
            policyTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val url = "https://static.example/mm/resources/agreement_happy.html"
                    UrlOpener.openWithSource(getContext() , url, "")
                }
            })
        }
        val privacyTv = findViewById<View>(R.id.privacy_policy)
        if(privacyTv != null){
            privacyTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val url = "https://static.example/mm/resources/privacy_happy.html"
                    UrlOpener.openWithSource(getContext() , url, "")
                }
            })
        }

        val titleTv = findViewById<TextView>(R.id.title)
        var app = AppApplication.getInstance()
        // The title text depends on isMineTabAvailable; if the title view is missing, neither
        // branch changes anything.
        if(app.isMineTabAvailable()) {
            if (titleTv != null) {
                titleTv.setText("登陆赚现金")
            }
        }else{
            if (titleTv != null) {
                titleTv.setText("快捷登录")
            }
        }
    }

    /**
     * 发起微信授权登录
     */
    private fun launchWechatAuth() {
        if (!PermissionUtil.hasStoragePermissions()) {
            return
        }

        // The just_bound_wechat flag is reset to false before each request is sent.
        SPUtils.getInstance().put("just_bound_wechat", false)
        // 发起微信授权登录请求
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The state field carries the send time in milliseconds as a string, so each request gets
        // a different value unless two are sent within the same millisecond.
        req.state = System.currentTimeMillis().toString()
        WeChatApiHolder.getInstance().getApi().sendReq(req)
        // The sheet closes right after sendReq is called; the login result is not handled in this
        // class.
        this@LoginBottomSheetDialog.dismiss()
    }
}
