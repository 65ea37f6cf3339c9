/*
 * Fetches a page of withdrawal log entries by passing the service's request, the caller's observer
 * and a fixed api label to the inherited limitedApiSub.
 */
package com.dorrivik.guagua.game.service

import app.base.tag.ImmediateWithdrawApi
import app.model2.BaseResponse
import app.network.BaseApi
import com.dorrivik.guagua.game.bean.ImmediatelyWithdrawLog
import io.reactivex.Observer

object ImmediatelyWithdrawApi : BaseApi() {

    /**
     * Created once from the inherited retrofit() when the object initializes, then reused by every
     * call.
     */
    private val immediatelyWithdrawService = retrofit().create(ImmediateWithdrawApi::class.java)
    /**立即提现日志**/
    fun loadImmediatelyWithdrawLogs(pageNum: Int, pageSize: Int, observer: Observer<BaseResponse<ImmediatelyWithdrawLog>>) {
        limitedApiSub(
            ob = immediatelyWithdrawService.fetchImmediateWithdrawLogs(pageNum, pageSize),
            observer = observer,
            api = "loadImmediatelyWithdrawLogs"
        )
    }
}
