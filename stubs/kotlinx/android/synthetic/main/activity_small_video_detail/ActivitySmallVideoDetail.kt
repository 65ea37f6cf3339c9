// Stand-in for the Kotlin synthetic view accessors of layout activity_small_video_detail (the plugin is gone):
// each property finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.activity_small_video_detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.dorrivik.haha.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Throws if the fragment has no view or lacks the id, and looks the view up anew on every access;
 * Kotlin synthetics give null then and cache found views.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

val Fragment.refresh_layout: SmartRefreshLayout get() = find(R.id.refresh_layout)
val Fragment.view_pager: ViewPager2 get() = find(R.id.view_pager)
val Fragment.iv_user_head: ImageView get() = find(R.id.iv_user_head)
val Fragment.tv_user_name: TextView get() = find(R.id.tv_user_name)
val Fragment.tv_detail_title: TextView get() = find(R.id.tv_detail_title)
val Fragment.tv_praise: TextView get() = find(R.id.tv_praise)
val Fragment.hearts: TextView get() = find(R.id.hearts)
val Fragment.iv_praise: ImageView get() = find(R.id.iv_praise)
val Fragment.starImage: ImageView get() = find(R.id.starImage)
val Fragment.starLottie: LottieAnimationView get() = find(R.id.starLottie)
val Fragment.head_icon: ImageView get() = find(R.id.head_icon)
val Fragment.iv_box: ImageView get() = find(R.id.iv_box)
val Fragment.iv_more: ImageView get() = find(R.id.iv_more)
val Fragment.tv_redpack: TextView? get() = view?.findViewById(R.id.tv_redpack)
val Fragment.up_iv: ImageView? get() = view?.findViewById(R.id.up_iv)
val Fragment.next_tips_ll: LinearLayout? get() = view?.findViewById(R.id.next_tips_ll)
