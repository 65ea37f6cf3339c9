/*
 * Builds an ad task dialog with a title, logo, subtitle and a confirm button that switches between
 * a reward state and a downloading state. Callers set the texts and listeners, then call
 * showDownloading to grey the button and start an animated label, or showReward to restore it with
 * a new title. The downloading flag is shared by those two calls and the dots runnable, which
 * stops rescheduling itself once showReward clears the flag. The close icon notifies the confirm
 * listener before dismissing.
 */
package ad.task.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoader
import com.dorrivik.haha.R

class AdTaskDialog(private val activity: Activity, accept:Boolean = false) : Dialog(activity, R.style.base_dialog_theme) {
  private val titleView: TextView
  private val logoView: ImageView
  private val subtitleView: TextView
  private lateinit var sureText: TextView
  private val sureIcon: ImageView
  private val sureLayout: ViewGroup
  private val cancelView: ImageView
  private var confirmListener: View.OnClickListener? = null
  private var downloading = false
  /**
   * Goes up by one on each tick, and modulo 4 picks one of the four labels: a count of 5 gives 1,
   * two dots.
   */
  private var dotCount = 0
  // Cycles the dots of the downloading label every 500 ms until downloading stops
  private val dotsRunnable = object: Runnable {
    override fun run() {
      if (!downloading) {
        return
      }
      val n = dotCount++ % 4
      val s = when (n) {
        0 -> "下载中.   "
        1 -> "下载中..  "
        2 -> "下载中... "
        3 -> "下载中...."
        else -> "下载中.   "
      }
      sureText.text = s
      sureText.postDelayed(this, 500)
    }
  }
  init {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_ad_inner, null)
    titleView = view.findViewById(R.id.tv_title)
    logoView = view.findViewById(R.id.iv_app_logo)
    subtitleView = view.findViewById(R.id.tv_subtitle)
    sureText = view.findViewById(R.id.tv_sure)
    sureIcon = view.findViewById(R.id.iv_sure_image)
    sureLayout = view.findViewById(R.id.ll_sure)
    cancelView = view.findViewById(R.id.iv_cancel)
    // The confirm listener receives the cancel icon view, and the dialog calls it nowhere else.
    cancelView.setOnClickListener {
      confirmListener?.onClick(it)
      dismiss()
    }
    setContentView(view)
  }

  fun loadLogo(url: String) {
    // An empty url shows the bundled box icon and loads nothing.
    if (TextUtils.isEmpty(url)) {
      logoView.setImageResource(R.mipmap.ad_task_box)
    } else {
      ImageLoader.loadCroppedWithPlaceholder(activity, url, logoView)
    }
  }

  fun setConfirmListener(listener: View.OnClickListener) {
    confirmListener = listener
  }

  fun setSubtitle(subtitle: CharSequence) {
    subtitleView.text = subtitle
  }

  fun setSureClickListener(listener: View.OnClickListener) {
    sureLayout.setOnClickListener(listener)
  }

  fun showDownloading() {
    downloading = true
    sureText.isEnabled = false
    sureLayout.setBackgroundResource(R.drawable.shape_ad_task_grey)
    sureIcon.setImageResource(R.mipmap.ad_task_downloading)
    sureText.setTextColor(ContextCompat.getColor(context, R.color.gray_ad_downloading_text))
    // Posting runs the first tick on the UI thread, and each later tick schedules the next one
    // itself.
    sureText.post(dotsRunnable)
  }

  fun showReward(title: CharSequence) {
    // Clearing the flag first makes the next pending tick return without overwriting the new
    // title.
    downloading = false
    sureText.isEnabled = true
    sureText.text = title
    sureIcon.setImageResource(R.mipmap.ad_task_coin)
    sureLayout.setBackgroundResource(R.drawable.shape_ad_task_red)
    sureText.setTextColor(ContextCompat.getColor(context, R.color.white))
  }

  fun setTitleText(text: CharSequence) {
    titleView.text = text
  }
}
