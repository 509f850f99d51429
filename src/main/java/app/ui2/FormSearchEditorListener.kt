/*
 * Handles the search key on a form search field. On IME_ACTION_SEARCH it sets the owning dialog's
 * defaultRange to true, hides the soft keyboard and closes the autocomplete dropdown.
 */
package app.ui2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData

class FormSearchEditorListener(val owner: WmaFilterDialog, val dropdownView: AutoCompleteTextView) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            owner.viewModel.defaultRange.setValue(true)
            MutableLiveData<Boolean>().setValue(false)
            val imm =
                view.context.getSystemService(
                    android.content.Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            dropdownView.dismissDropDown() // Dismiss the search dropdown
        }
        // Returns true for every action, so the event counts as consumed even when it is not a
        // search.
        return true
    }
}
