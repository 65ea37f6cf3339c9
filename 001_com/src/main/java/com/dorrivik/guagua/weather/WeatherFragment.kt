/*
 * Fragment whose nullable view cache is emptied each time its view is destroyed.
 */
package com.dorrivik.guagua.weather

import androidx.fragment.app.Fragment

class WeatherFragment : Fragment() {
  var viewCache: HashMap<Any?, Any?>? = null


  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }

  fun clearViewCache() {
    // Does nothing while viewCache is still null.
    viewCache?.clear()
  }
}
