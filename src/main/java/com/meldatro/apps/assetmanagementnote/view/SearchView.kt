/*
 * Wraps the search_bar layout, which is inflated straight into this frame, and turns every edit of
 * its input into one callback that receives the whole current text.
 */
package com.meldatro.apps.assetmanagementnote.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.SearchBarBinding
import com.meldatro.apps.assetmanagementnote.R

/**
 * The search bar (layout search_bar): reports each change of the typed keyword, and its clear
 * button empties the input.
 */
class SearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding: SearchBarBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.search_bar, this, true)

    /**
     * Only one listener is kept, and a new one replaces it; edits made before any listener is set
     * are not reported.
     */
    private var onQueryChanged: ((String) -> Unit)? = null

    init {
        binding.setVariable(4, this)
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string.
                onQueryChanged?.invoke(s?.toString().orEmpty())
            }
        })
        // setText("") passes through the watcher, so clearing the input also reports an empty
        // keyword.
        binding.clearButton.setOnClickListener { binding.searchInput.setText("") }
    }

    fun setOnQueryChangedListener(listener: (String) -> Unit) {
        onQueryChanged = listener
    }
}
