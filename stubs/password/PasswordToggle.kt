// Stand-in for the material library's PasswordToggleEndIconDelegate, which the served library keeps
// package-private: the password field of a TextInputLayout whose end icon shows or hides the
// password, and the refresh of that icon's state after a toggle.
package password

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

class PasswordToggle(private val textInputLayout: TextInputLayout) {
    val passwordField: EditText?
        get() = textInputLayout.editText

    fun refresh() {
        textInputLayout.refreshEndIconDrawableState()
    }
}
