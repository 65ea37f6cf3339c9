/*
 * Shows the user's name, balance and a paged list of withdraw log entries. Pages are requested
 * through ImmediatelyWithdrawViewModel, which calls back onLogsLoaded or onLogsFailed. The
 * adapter's load-more footer asks for the next page, and pageNum only advances after a non-empty
 * page arrives.
 */
package com.dorrivik.guagua.game

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanxi.base.activity.MvvMActivity
import com.dorrivik.guagua.databinding.ActivityImmediatelyWithdrawLogBinding
import com.dorrivik.guagua.game.bean.ImmediatelyWithdrawItem
import com.dorrivik.guagua.game.bean.ImmediatelyWithdrawLog
import com.dorrivik.haha.R

class ImmediatelyWithdrawActivity :
    MvvMActivity<ActivityImmediatelyWithdrawLogBinding, ImmediatelyWithdrawViewModel>(),
    ImmediatelyWithdrawViewModel.LogCallback {
    private lateinit var logsAdapter: LogsAdapter
    private val pageSize = 20
    /**
     * Starts at 1 and is incremented in onLogsLoaded, so a failed or empty load asks for the same
     * page again.
     */
    private var pageNum = 1
    override fun reloadData() {}
    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_immediately_withdraw_log
    }

    override fun initData() {
        logsAdapter = LogsAdapter()
        binding.logs.setAdapter(logsAdapter)
        binding.logs.setLayoutManager(LinearLayoutManager(this))
        val loadMoreModule = logsAdapter.loadMoreModule
        loadMoreModule.isEnableLoadMore = true
        loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        // With auto load off, the next page loads only when the footer is tapped. It is also not
        // offered while the list is shorter than the screen.
        loadMoreModule.isAutoLoadMore = false
        loadMoreModule.preLoadNumber = 1
        loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadLogs(true)
            }
        })
        // The first request passes more = false, so its result replaces the list.
        loadLogs(false)
        binding.moneyIncomeBack.setOnClickListener { finish() }
    }

    override fun createViewModel(): ImmediatelyWithdrawViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ImmediatelyWithdrawViewModel::class.java)
    }

    private fun loadLogs(more: Boolean) {
        Log.d("immediately", "$pageNum, $pageSize")
        viewModel.loadLogs(pageNum, pageSize, more)
    }

    override fun onLogsLoaded(log: ImmediatelyWithdrawLog) {
        binding.name.text = log.name
        binding.balance.text = log.balance.toString() + "元"
        if (log.logs.isNotEmpty()) {
            pageNum++
            if (log.more) {
                logsAdapter.addData(log.logs.toMutableList())
                logsAdapter.loadMoreModule.loadMoreComplete()
            } else {
                logsAdapter.setNewData(log.logs.toMutableList())
            }
            // A short page ends paging. For example, 12 entries against a pageSize of 20 shows the
            // end footer.
            if (log.logs.size < pageSize) {
                logsAdapter.loadMoreModule.loadMoreEnd()
            }
        } else if (log.more) {
            logsAdapter.loadMoreModule.loadMoreEnd()
        }
        // Once hidden here, the list is never made visible again in this activity.
        if (logsAdapter.itemCount <= 0) {
            binding.logs.visibility = View.INVISIBLE
        }
    }

    override fun onLogsFailed() {
        // The footer offers a tap to load the page again.
        logsAdapter.loadMoreModule.loadMoreFail()
    }

    inner class LogsAdapter : BaseQuickAdapter<ImmediatelyWithdrawItem, BaseViewHolder>(
        R.layout.immediately_withdraw_log_item
    ), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ImmediatelyWithdrawItem) {
            // Amounts without a minus sign get the first color. A negative amount, or a null
            // amountText (contains gives null, not false), falls to main_color.
            if (item.amountText?.contains("-") == false) {
                holder.setTextColor(R.id.amount, ContextCompat.getColor(context, R.color.color_ffd9ab00))
            } else {
                holder.setTextColor(R.id.amount, ContextCompat.getColor(context, R.color.main_color))
            }
            holder.setText(R.id.amount, item.amountText + "元")
            holder.setText(R.id.date, item.createTime)
            holder.setText(R.id.desc, item.desc)
        }
    }
}
