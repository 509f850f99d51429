package app.ui2

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the filter's search text in step with the search field; the list is filtered when the
 * search is submitted.
 */
class SuggestedSearchViewWatcher(private val dialog: WmaFilterDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        dialog.viewModel.selectedFilter = s?.toString() ?: ""
    }
}
