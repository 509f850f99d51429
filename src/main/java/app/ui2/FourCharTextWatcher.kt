/*
 * Copies each edit of an ExemptReportFragment's year field into its view model and moves focus to
 * the last-four-SSN field once exactly four characters are present.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher

class FourCharTextWatcher(
    private val frag: ExemptReportFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) = Unit
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {
        frag.viewModel.year.setValue(chars.toString())
        if (chars != null && chars.length == 4) {
            frag.binding.lastFourSSNExemptHarvest.requestFocus()
        }
    }
}
