/*
 * Provides a search box that sends its text to a SearchClickListener when the search key or button
 * is pressed, and refuses blank input with a toast. setClickListener must be called before any
 * search, and its isResult flag picks the mode. Outside a results screen, the box clears after
 * each search and the close button empties it; on a results screen, the text stays and close
 * finishes the activity. A text watcher shows the close button only while text is present, and a
 * layout listener hides the cursor unless the soft keyboard is up.
 */
package com.zalraren.downloadapp.kots.widget.search

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.zalraren.downloadapp.kots.view.search.SearchClickListener
import app.databinding.SearchEditTextBinding
import app.resources.LayoutIds
import app.resources.StringResIds

class SearchByTextEditText(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Set only through setClickListener and false until then.
     */
    private var isResult = false

    private val binding: SearchEditTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.widget_search_edittext,
        this,
        true
    )

    private lateinit var listener: SearchClickListener

    init {
        setupListeners()
    }

    private fun search() {
        val text = binding.searchEt.text

        // Whitespace-only text counts as empty and gets the toast instead of a search.
        if (!text.isBlank()) {
            notifySearch()
            hideKeyboard()
        } else {
            val string = context.getString(StringResIds.search_empty_query)
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
        }
    }

    private fun hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.searchEt.windowToken, 0)
    }

    private fun setupListeners() {
        // Runs on every layout pass, so cursor visibility follows the keyboard opening and
        // closing.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val searchEt = binding.searchEt
            val rootView = searchEt.rootView
            searchEt.isCursorVisible = isKeyboardVisible(rootView)
        }

        // Any editor action triggers a search, and returning true consumes the action.
        binding.searchEt.setOnEditorActionListener { _, _, _ ->
            search()
            true
        }

        binding.searchBtn.setOnClickListener {
            search()
        }

        binding.searchEt.addTextChangedListener(SearchTextWatcher(binding))

        binding.searchClose.setOnClickListener {
            // In result mode, close leaves the screen with no transition and needs an Activity
            // context. Otherwise it clears the text, and the watcher then hides the button.
            if (isResult) {
                (context as Activity).finish()
                (context as Activity).overridePendingTransition(0, 0)
            } else
                binding.searchEt.setText("")
        }
    }

    // the keyboard counts as shown when it hides more than 100dp of the window
    private fun isKeyboardVisible(rootView: View): Boolean {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)

        val dm = rootView.resources.displayMetrics
        // Pixels of the root view lying below the visible frame. At density 2.75 the threshold is
        // 275 px, so 300 px covered counts as a visible keyboard.
        val heightDiff = rootView.bottom - r.bottom
        return heightDiff > 100 * dm.density
    }

    private fun notifySearch() {
        // Passes this view's id along with the text, so one listener can tell several boxes apart.
        listener.onSearch(id, binding.searchEt.text.toString())

        // Only outside result mode is the box emptied after a search, with the close button hidden
        // to match.
        if (!isResult) {
            binding.searchEt.text.clear()
            binding.searchClose.visibility = INVISIBLE
        }
    }

    fun setClickListener(listener: SearchClickListener, isResult: Boolean) {
        this.listener = listener
        this.isResult = isResult
    }

    fun setSearchString(searchString: String) {
        val searchEt = binding.searchEt
        searchEt.setText(searchString)
        // Puts the cursor at the end; setText also fires the watcher, so a non-empty string shows
        // the close button.
        searchEt.setSelection(searchString.length)
    }

    /**
     * Toggles the close button on every change: visible for one or more characters, invisible at
     * zero.
     */
    class SearchTextWatcher(private val binding: SearchEditTextBinding) : TextWatcher {
        override fun afterTextChanged(s: Editable) {

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (binding.searchEt.length() > 0)
                binding.searchClose.visibility = VISIBLE
            else
                binding.searchClose.visibility = INVISIBLE
        }
    }
}
