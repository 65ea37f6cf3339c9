/*
 * Click listener whose onClick ignores the view and does nothing, shared as one instance.
 */
package com.dorrivik.guagua.smallvideo

import android.view.View

/**
 * 等效于 v -> {}
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
