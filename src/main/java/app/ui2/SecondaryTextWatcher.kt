/*
 * Forwards every edit of the watched field to viewModel.status as the whole current text, while
 * the before and after hooks do nothing.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher

class SecondaryTextWatcher(private val owner: ExemptReportFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        owner.viewModel.status.value = s.toString()

    }

    override fun afterTextChanged(s: Editable?) {
    }
}
