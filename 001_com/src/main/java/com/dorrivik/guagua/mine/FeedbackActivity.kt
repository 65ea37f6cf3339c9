/*
 * Runs the feedback screen. The back button closes it. Submit sends the feedback field's text,
 * with a null contact, through MineApi's feedback call. A failure shows the error's message in a
 * short toast. Success shows a thank-you toast and closes the screen.
 */
package com.dorrivik.guagua.mine

import com.lanxi.base.activity.MvvMActivity
import com.lanxi.base.viewmodel.MvvmBaseViewModel
import com.dorrivik.guagua.databinding.ActivityFeedbackBinding
import com.dorrivik.guagua.mine.api.MineApi
import com.dorrivik.haha.R
import com.dorrivik.network_api.errorhandler.ExceptionHandle
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import app.model2.BaseResponse
import app.observer.BaseObserver

/**
 * 反馈意见界面
*/
class FeedbackActivity : MvvMActivity<ActivityFeedbackBinding,MvvmBaseViewModel<*,*>>(){
    override fun getBindingVariable(): Int {
        return 0
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_feedback
    }

    override fun createViewModel(): MvvmBaseViewModel<*, *>? {
        return null
    }

    override fun initData() {
        // Adds a top margin as tall as the status bar, so the title bar sits below it; the `!!`
        // throws if the binding or bar is absent.
        BarUtils.addMarginTopEqualStatusBarHeight(binding?.titleBar!!)
        binding?.backImg?.setOnClickListener {
            finish()
        }
        binding?.submit?.setOnClickListener {
            val contact = null
            // Null if the binding, field or text is missing; it is passed on unchanged.
            val content = binding?.feedbackEt?.text?.toString()
            MineApi.getInstance()
                .feedback(content,contact,object : BaseObserver<BaseResponse<Void>>(null) {
                    override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                        ToastUtils.showShort(e.message)
                    }

                    override fun onNext(t: BaseResponse<Void>) {
                        ToastUtils.showShort("提交成功，感谢您的反馈！")
                        // The screen closes only here, so after a failed submit the typed feedback
                        // stays in the field.
                        finish()
                    }
                })
        }
    }

    override fun reloadData() {

    }
}
