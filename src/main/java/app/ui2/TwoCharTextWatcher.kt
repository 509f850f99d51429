/*
 * Copies each edit of an ExemptReportFragment's month field into its view model and moves focus to
 * the season field once exactly two characters are present.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher

class TwoCharTextWatcher(
    private val frag: ExemptReportFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) = Unit
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {
        frag.viewModel.month.setValue(chars.toString())
        if (chars != null && chars.length == 2) {
            frag.binding.seasonEdt.requestFocus()
        }
    }
}
