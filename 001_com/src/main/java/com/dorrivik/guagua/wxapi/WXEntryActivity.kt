/*
 * Receives WeChat SDK callbacks and turns a successful authorization into an app login. onCreate
 * and onNewIntent hand the launching intent to the SDK, which calls back onReq or onResp on this
 * activity. An auth response with errCode 0 starts loginWithCode. That chain exchanges the code
 * for a token, the token for user info, and the user info for a backend login. Work runs on the io
 * scheduler and results arrive on the main thread. The success and error handlers both finish the
 * activity, and share responses post a result event before closing.
 */
package com.dorrivik.guagua.wxapi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.dorrivik.guagua.login.api.LoginApi
import com.dorrivik.guagua.login.api.bean.LoginDataBean
import com.dorrivik.guagua.login.api.bean.WechatTokenInfo
import com.dorrivik.guagua.login.api.bean.WechatUserInfo
import com.dorrivik.network_api.errorhandler.ExceptionHandle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SPUtils
import app.event.RxEvent

import app.event.InitEvent
import app.event.EventHolder
import app.system.util.WeChatApiHolder
import app.apk.channel.UmengHelper
import app.util2.AppUtil
import app.network.BaseApi.ErrorTransformer
import app.model2.BaseResponse

import org.greenrobot.eventbus.EventBus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    @SuppressLint("CheckResult")
    fun loginWithCode(code: String) {
        // Each flatMap runs only after the previous request emits, so a failure at any stage skips
        // the later requests and goes straight to handleError.
        LoginApi.getInstance().getWechatToken(code)
                .flatMap { this.fetchUserInfo(it) }
                .flatMap { this.buildWechatLogin(it) }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ErrorTransformer())
                .subscribe({ this.handleLoginResponse(it) }) { this.handleError(it) }
    }

    fun fetchUserInfo(wechatTokenInfo: WechatTokenInfo): Observable<WechatUserInfo> {
        return LoginApi.getInstance().getWechatUserInfo(wechatTokenInfo)
    }

    fun handleError(e: Throwable) {
        // Only ResponseThrowable errors show their message in a toast. Other errors are just
        // printed, but the activity still finishes.
        if (e is ExceptionHandle.ResponseThrowable) {
            ToastUtils.showShort(e.message)
        }
        e.printStackTrace()
        finish()
    }

    fun handleLoginResponse(response: BaseResponse<LoginDataBean>) {
        val loginData = response.data
        // When the response carries no data, nothing is saved and no events are posted, yet the
        // activity still closes below.
        if (loginData != null) {
            AppUtil.saveLoginData(loginData)
            UmengHelper.onWxLogin(loginData.userId.toString())
            // EventHolder is posted before InitEvent tagged "wx entry", so subscribers see both
            // after the login data is already saved.
            EventBus.getDefault().post(EventHolder())
            EventBus.getDefault().post(InitEvent("wx entry"))
        }
        finish()
    }


    fun buildWechatLogin(wechatUserInfo: WechatUserInfo): Observable<BaseResponse<LoginDataBean>> {
        val unionId = wechatUserInfo.unionId
        val openId = wechatUserInfo.openId
        val headImgUrl = wechatUserInfo.headImgUrl
        val nickName = wechatUserInfo.nickname
        // Reads the "just_bound_wechat" preference, which defaults to false when it was never
        // written.
        val justBound = SPUtils.getInstance().getBoolean("just_bound_wechat", false)
        return LoginApi.getInstance().loginWithWechat(unionId, openId, headImgUrl, nickName, justBound)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent parses the SDK result out of the intent and dispatches it to onReq or
        // onResp.
        WeChatApiHolder.getInstance().api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent consistent with the result now being handled
        // when the activity is reused.
        setIntent(intent)
        WeChatApiHolder.getInstance().api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        Log.i("xxbdd", "WXEntryActivity xxxonReq:$baseReq")
    }

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            // An auth-type response that is not a SendAuth.Resp is ignored and leaves the activity
            // open.
            if (baseResp is SendAuth.Resp) {
                // Zero means the user authorized. Any other code, such as a cancel or denial,
                // closes without logging in.
                if (baseResp.errCode == 0) {
                    loginWithCode(baseResp.code)
                } else {
                    finish()
                }
            }
        } else if (baseResp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // The share's error code is not forwarded, so subscribers learn only that a share
            // returned, not whether it succeeded.
            val rxEvent = RxEvent(RxEvent.WX_SHARE_RESULT, null)
            EventBus.getDefault().post(rxEvent)
            finish()
        }
    }

}
