/*
 * Displays a cancellable dialog showing a coin reward; the view is inflated once in init and
 * setCoinNum updates its count text.
 */
package ad.task.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import com.dorrivik.haha.R

class AdResultDialog(private val activity: Activity) : Dialog(activity, R.style.base_dialog_theme) {
  private val coinNumView: TextView
  init {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_ad_result, null)
    coinNumView = view.findViewById<TextView>(R.id.tv_coin_num)
    setCanceledOnTouchOutside(true)
    setCancelable(true)
    setContentView(view)
  }

  fun setCoinNum(coinNum: Int) {
    // A value of 30 shows as +30, and -5 shows as +-5.
    coinNumView.text = "+" + coinNum
  }
}
