/*
 * Inflates the browser page layout through data binding and gives its main list a vertical linear
 * layout manager. The binding is a lateinit field, so it can only be read after onCreateView has
 * run.
 */
package com.dorrivik.guagua.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrivik.guagua.databinding.FragmentBrowserBinding
import com.dorrivik.haha.R

class BrowserFragment : Fragment() {
    private lateinit var binding: FragmentBrowserBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false keeps the inflated view detached, because the fragment manager adds the
        // returned root to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_browser, container, false)
        binding.mainList.layoutManager = LinearLayoutManager(context)
        return binding.root
    }
}
