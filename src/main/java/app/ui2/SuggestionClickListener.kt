/*
 * Handles a tap on an autocomplete suggestion. It sets the dialog view model's defaultRange to
 * true and, when a row view exists, closes the soft keyboard. The selection callbacks are left
 * empty.
 */
package app.ui2

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.lifecycle.MutableLiveData

class SuggestionClickListener(
    private val filterSheet: WmaFilterDialog,
    private val searchView: AutoCompleteTextView
) : AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        filterSheet.viewModel.defaultRange.value = true
        // Only when a list item view was tapped
        view?.let {
            MutableLiveData<Boolean>().value = false
            val imm =
                searchView.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 sets no hide restrictions, and the search field's window token names the
            // window whose keyboard is closed.
            imm.hideSoftInputFromWindow(searchView.windowToken, 0)
        }
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        //Blank Implementation
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        //Blank Implementation
    }

}
