/*
 * Copies each edit of the watched field into the view model's day value. Once the text reaches two
 * characters, it moves focus to the tag number field.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher

class TagNumberTextWatcher(private val fragment: ExemptReportFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.viewModel.day.value = s.toString()
        if (s?.length == 2) {
            fragment.binding.tagNumberEdt.requestFocus()
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
